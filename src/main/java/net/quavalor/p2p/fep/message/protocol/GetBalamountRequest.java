/*
 * Request for the getBalamount message; its only payload is type, a free String that stays null
 * unless set.
 */
package net.quavalor.p2p.fep.message.protocol;

/**
 * 获取账户余额请求
 */
public class GetBalamountRequest extends RequestSupport{
	public GetBalamountRequest() {
		setMessageId("getBalamount");
	}

	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
