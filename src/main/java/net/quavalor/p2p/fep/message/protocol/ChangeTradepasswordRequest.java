/*
 * Request tagged changeTradepassword by its constructor, which only sets the message id, so its
 * place ahead of the fields changes nothing. It carries three strings, password, tradepassword and
 * vfcode, each null until set.
 */
package net.quavalor.p2p.fep.message.protocol;

/**
 * 修改交易密码
 *
 */
public class ChangeTradepasswordRequest extends RequestSupport{

	public ChangeTradepasswordRequest() {
		setMessageId("changeTradepassword");
	}

	private String password;

	private String tradepassword;

	private String vfcode;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTradepassword() {
		return tradepassword;
	}

	public void setTradepassword(String tradepassword) {
		this.tradepassword = tradepassword;
	}

	public String getVfcode() {
		return vfcode;
	}

	public void setVfcode(String vfcode) {
		this.vfcode = vfcode;
	}

}
