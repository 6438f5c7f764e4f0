/*
 * Repay response with no extra fields; construction sets message id "repay".
 */
package net.quavalor.p2p.fep.message.protocol;

public class RepayResponse extends ResponseSupport{
	public RepayResponse(){
		setMessageId("repay");
	}
}
