/*
 * Recharge response with no extra fields; construction sets message id "recharge".
 */
package net.quavalor.p2p.fep.message.protocol;

public class RechargeResponse extends ResponseSupport {

	public RechargeResponse() {
		setMessageId("recharge");
	}
}
