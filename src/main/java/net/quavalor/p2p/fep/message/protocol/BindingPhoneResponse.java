/*
 * Response tagged bindingPhone by its constructor, with no fields of its own.
 */
package net.quavalor.p2p.fep.message.protocol;

/**
 * 绑定手机
 *
 */
public class BindingPhoneResponse extends ResponseSupport{

	public BindingPhoneResponse() {
		setMessageId("bindingPhone");
	}


}
