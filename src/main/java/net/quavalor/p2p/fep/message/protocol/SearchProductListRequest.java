/*
 * Request that carries one type string; the constructor sets the message id "searchProductList"
 * before any field is filled.
 */
package net.quavalor.p2p.fep.message.protocol;

public class SearchProductListRequest extends RequestSupport {

	private String type;

	public SearchProductListRequest() {
		super();
		setMessageId("searchProductList");
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
