/*
 * Response tagged checkRegister in its constructor; it declares no fields.
 */
package net.quavalor.p2p.fep.message.protocol;

/**
 检测注册回应
 *
 */
public class CheckRegisterResponse extends ResponseSupport{

	public CheckRegisterResponse() {
		setMessageId("checkRegister");
	}

}
