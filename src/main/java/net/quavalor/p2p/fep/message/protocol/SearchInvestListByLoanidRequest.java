/*
 * Lists the investments for one loan; construction tags it "searchInvestListByLoanid", and the
 * Integer loanid stays null until set.
 */
package net.quavalor.p2p.fep.message.protocol;

public class SearchInvestListByLoanidRequest extends RequestSupport
{
	public SearchInvestListByLoanidRequest()
	{
		setMessageId("searchInvestListByLoanid");
	}

	private Integer loanid;

	public Integer getLoanid() {
		return loanid;
	}

	public void setLoanid(Integer loanid) {
		this.loanid = loanid;
	}
}
