/*
 * Request tagged forgetPayPassword when it is constructed that carries two strings, newpaypass and
 * verifycode. Both start null and are filled only through their setters.
 */
package net.quavalor.p2p.fep.message.protocol;

/**
 * 忘记交易密码
 * 
 */
public class ForgetPayPasswordRequest extends RequestSupport {

	public ForgetPayPasswordRequest() {
		setMessageId("forgetPayPassword");
	}

	private String newpaypass;

	private String verifycode;

	public String getNewpaypass() {
		return newpaypass;
	}

	public void setNewpaypass(String newpaypass) {
		this.newpaypass = newpaypass;
	}

	public String getVerifycode() {
		return verifycode;
	}

	public void setVerifycode(String verifycode) {
		this.verifycode = verifycode;
	}

}
