/*
 * Response tagged calculateDebt, sharing the id of CalculateDebtRequest, that returns two Double
 * values, debtamount and fee; each is null unless set.
 */
package net.quavalor.p2p.fep.message.protocol;

/**
*计算债权回应
*/
public class CalculateDebtResponse extends ResponseSupport{

	private Double debtamount;

	private Double fee;

	public CalculateDebtResponse() {
		setMessageId("calculateDebt");
	}

	public Double getDebtamount() {
		return debtamount;
	}

	public void setDebtamount(Double debtamount) {
		this.debtamount = debtamount;
	}

	public Double getFee() {
		return fee;
	}

	public void setFee(Double fee) {
		this.fee = fee;
	}

}
