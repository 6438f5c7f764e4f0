/*
 * Request that holds the automatic-investing settings: the amount per investment, rate and term
 * bounds, reserved profit, reserved cash and a credit level. All eight fields are Strings with
 * plain getters and setters, and this class does no parsing, unit conversion or validation of
 * them. The constructor sets the message id "submitAutoInvest".
 */
package net.quavalor.p2p.fep.message.protocol;

public class SubmitAutoInvestRequest extends RequestSupport {
	/**
	 * 每次投资金额
	 */
	private String amountPerInvest;
	/**
	 * 标的利率
	 */
	private String annualInterestRateMin;
	/**
	 * Upper rate bound, set separately from the minimum; nothing here checks that the minimum does
	 * not exceed it.
	 */
	private String annualInterestRateMax;
	/**
	 * 标的期限
	 */
	private String repayTermMin;
	/**
	 * Upper term bound, paired with repayTermMin and likewise not compared with it in this class.
	 */
	private String repayTermMax;
	/**
	 * 预留每期净收益
	 */
	private String reserveNetProfit;
	/**
	 * 账户预留资金
	 */
	private String reservedCash;
	/**
	 * 投资风险
	 */
	private String creditlevel;

	/**
	 * Its id matches SubmitAutoInvestResponse, while SubmitAutoInvestRuleResponse uses the
	 * separate id "submitAutoInvestRule".
	 */
	public SubmitAutoInvestRequest() {
		super();
		setMessageId("submitAutoInvest");
	}

	public String getAmountPerInvest() {
		return amountPerInvest;
	}

	public void setAmountPerInvest(String amountPerInvest) {
		this.amountPerInvest = amountPerInvest;
	}

	public String getAnnualInterestRateMin() {
		return annualInterestRateMin;
	}

	public void setAnnualInterestRateMin(String annualInterestRateMin) {
		this.annualInterestRateMin = annualInterestRateMin;
	}

	public String getAnnualInterestRateMax() {
		return annualInterestRateMax;
	}

	public void setAnnualInterestRateMax(String annualInterestRateMax) {
		this.annualInterestRateMax = annualInterestRateMax;
	}

	public String getRepayTermMin() {
		return repayTermMin;
	}

	public void setRepayTermMin(String repayTermMin) {
		this.repayTermMin = repayTermMin;
	}

	public String getRepayTermMax() {
		return repayTermMax;
	}

	public void setRepayTermMax(String repayTermMax) {
		this.repayTermMax = repayTermMax;
	}

	public String getReserveNetProfit() {
		return reserveNetProfit;
	}

	public void setReserveNetProfit(String reserveNetProfit) {
		this.reserveNetProfit = reserveNetProfit;
	}

	public String getReservedCash() {
		return reservedCash;
	}

	public void setReservedCash(String reservedCash) {
		this.reservedCash = reservedCash;
	}

	public String getCreditlevel() {
		return creditlevel;
	}

	public void setCreditlevel(String creditlevel) {
		this.creditlevel = creditlevel;
	}
}
