/*
 * Recharge request tagged "recharge". The amount is carried as a String, so no numeric check or
 * scale is applied here.
 */
package net.quavalor.p2p.fep.message.protocol;

public class RechargeRequest extends RequestSupport {
	public RechargeRequest() {
		setMessageId("recharge");
	}

	private String amount;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

}
