/*
 * Request tagged buyDebt when it is constructed; its only payload is debtid, an Integer that stays
 * null until set.
 */
package net.quavalor.p2p.fep.message.protocol;

/**
 * 下单购买债权
 *
 */
public class BuyDebtRequest extends RequestSupport{

	private Integer debtid;

	public BuyDebtRequest() {
		setMessageId("buyDebt");
	}

	public Integer getDebtid() {
		return debtid;
	}

	public void setDebtid(Integer debtid) {
		this.debtid = debtid;
	}
	
	
}
