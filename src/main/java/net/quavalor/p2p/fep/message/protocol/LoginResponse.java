/*
 * Login response with no extra fields; construction sets message id "login".
 */
package net.quavalor.p2p.fep.message.protocol;

public class LoginResponse extends ResponseSupport {
	public LoginResponse() {
		setMessageId("login");
	}
}
