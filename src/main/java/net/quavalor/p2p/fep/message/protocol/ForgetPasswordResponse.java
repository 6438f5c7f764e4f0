/*
 * Response tagged forgetPassword, matching its request's id; it has no fields.
 */
package net.quavalor.p2p.fep.message.protocol;

/**
*忘记密码回应
*/
public class ForgetPasswordResponse extends ResponseSupport{

	public ForgetPasswordResponse() {
		setMessageId("forgetPassword");
	}

}
