/*
 * Request for getLoanCreditMateria carrying one free-form type String, which stays null unless
 * set.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetLoanCreditMateriaRequest extends RequestSupport{
	public GetLoanCreditMateriaRequest() {
		setMessageId("getLoanCreditMateria");
	}

	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
