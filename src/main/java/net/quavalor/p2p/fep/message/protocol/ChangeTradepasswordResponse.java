/*
 * Response tagged changeTradepassword, the id its request also sets; it has no fields.
 */
package net.quavalor.p2p.fep.message.protocol;

/**
 * 交易密码修改回应
 *
 */
public class ChangeTradepasswordResponse extends ResponseSupport{

	public ChangeTradepasswordResponse() {
		setMessageId("changeTradepassword");
	}

}
