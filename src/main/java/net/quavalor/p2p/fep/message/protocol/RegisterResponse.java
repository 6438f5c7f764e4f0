/*
 * Register response with no extra fields; construction sets message id "register".
 */
package net.quavalor.p2p.fep.message.protocol;

public class RegisterResponse extends ResponseSupport{
	public RegisterResponse(){
		setMessageId("register");
	}
}
