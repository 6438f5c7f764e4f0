/*
 * Request tagged calculateDebt that carries a debt id and diccountrate. Both are boxed types, so
 * each stays null until its setter is called.
 */
package net.quavalor.p2p.fep.message.protocol;

/**
 * 计算债权金额
 * 
 */
public class CalculateDebtRequest extends RequestSupport {

	private Integer debtid;

	private Double diccountrate;

	public CalculateDebtRequest() {
		setMessageId("calculateDebt");
	}

	public Integer getDebtid() {
		return debtid;
	}

	public void setDebtid(Integer debtid) {
		this.debtid = debtid;
	}

	public Double getDiccountrate() {
		return diccountrate;
	}

	public void setDiccountrate(Double diccountrate) {
		this.diccountrate = diccountrate;
	}

}
