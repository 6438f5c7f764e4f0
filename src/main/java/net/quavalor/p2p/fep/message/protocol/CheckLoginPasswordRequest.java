/*
 * Request tagged checkLoginPassword when it is constructed. Its only payload is one loginpassword
 * string, which stays null until set.
 */
package net.quavalor.p2p.fep.message.protocol;

/**
 * 登录密码检测
 *
 */
public class CheckLoginPasswordRequest extends RequestSupport{

	public CheckLoginPasswordRequest() {
		setMessageId("checkLoginPassword");
	}

	private String loginpassword;

	public String getLoginpassword() {
		return loginpassword;
	}

	public void setLoginpassword(String loginpassword) {
		this.loginpassword = loginpassword;
	}

}
