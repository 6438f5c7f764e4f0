/*
 * Loan-detail request tagged "searchLoanDetail". Unlike the repay and invest-list requests, it
 * holds loanid as a String, not an Integer.
 */
package net.quavalor.p2p.fep.message.protocol;

public class SearchLoanDetailRequest extends RequestSupport{
	public SearchLoanDetailRequest(){
		setMessageId("searchLoanDetail");
	}
	//标id
	private String loanid;

	public String getLoanid() {
		return loanid;
	}

	public void setLoanid(String loanid) {
		this.loanid = loanid;
	}
}
