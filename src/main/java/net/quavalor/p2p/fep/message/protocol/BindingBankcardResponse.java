/*
 * Response tagged bindingBankcard by its constructor, with no fields of its own.
 */
package net.quavalor.p2p.fep.message.protocol;

/**
*绑定银行卡回应
*/
public class BindingBankcardResponse extends ResponseSupport{

	public BindingBankcardResponse() {
		setMessageId("bindingBankcard");
	}

}
