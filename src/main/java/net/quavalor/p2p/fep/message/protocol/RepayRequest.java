/*
 * Repay request tagged "repay" that names a loan by an Integer loanid and the instalment by
 * phasenumber, which is kept as a String.
 */
package net.quavalor.p2p.fep.message.protocol;

public class RepayRequest extends RequestSupport{
	public RepayRequest(){
		setMessageId("repay");
	}
	//期数
	private String phasenumber;

	public String getPhasenumber() {
		return phasenumber;
	}

	public void setPhasenumber(String phasenumber) {
		this.phasenumber = phasenumber;
	}

	public Integer getLoanid() {
		return loanid;
	}

	public void setLoanid(Integer loanid) {
		this.loanid = loanid;
	}

	/**
	 * Declared after its accessors, which does not matter in Java; the field stays null until
	 * setLoanid is called.
	 */
	private Integer loanid;
}
