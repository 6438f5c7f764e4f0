/*
 * Reset-password response; construction sets message id "resetPassword", nothing else.
 */
package net.quavalor.p2p.fep.message.protocol;

public class ResetPasswordResponse extends ResponseSupport {
	public ResetPasswordResponse() {
		setMessageId("resetPassword");
	}
}
