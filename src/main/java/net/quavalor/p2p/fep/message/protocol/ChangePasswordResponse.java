/*
 * Response tagged changePassword by its constructor; it has no fields of its own.
 */
package net.quavalor.p2p.fep.message.protocol;

/**
*登录密码修改回应
*/
public class ChangePasswordResponse extends ResponseSupport{

	public ChangePasswordResponse() {
		setMessageId("changePassword");
	}

}
