/*
 * Request that carries a single loan id string; constructing it sets the message id
 * "searchLoanphaseList".
 */
package net.quavalor.p2p.fep.message.protocol;

public class SearchLoanphaseListRequest extends RequestSupport {

	private String loanid;

	public SearchLoanphaseListRequest() {
        super();
        setMessageId("searchLoanphaseList");
    }

	public String getLoanid() {
		return loanid;
	}

	public void setLoanid(String loanid) {
		this.loanid = loanid;
	}
}
