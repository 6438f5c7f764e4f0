/*
 * Request tagged forgetPassword when it is constructed; its only payload is the mobile string,
 * which is null until set.
 */
package net.quavalor.p2p.fep.message.protocol;

/**
 * 忘记密码
 *
 */
public class ForgetPasswordRequest extends RequestSupport{

	public ForgetPasswordRequest() {
		setMessageId("forgetPassword");
	}

	private String mobile;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

    
	
	
	
}
