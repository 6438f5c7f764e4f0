/*
 * Response tagged buyDebt, the same id BuyDebtRequest sets; it has no fields.
 */
package net.quavalor.p2p.fep.message.protocol;

/**
 * 购买债权回应
 * 
 */
public class BuyDebtResponse extends ResponseSupport{

	public BuyDebtResponse() {
		setMessageId("buyDebt");
	}

	 

}
