/*
 * Request that carries one loan id; the constructor sets the message id "submitAddClosely", the
 * same id that SubmitAddCloselyResponse uses.
 */
package net.quavalor.p2p.fep.message.protocol;

public class SubmitAddCloselyRequest extends RequestSupport {

	private String loanid;

	public SubmitAddCloselyRequest() {
        super();
        setMessageId("submitAddClosely");
    }

	public String getLoanid() {
		return loanid;
	}

	public void setLoanid(String loanid) {
		this.loanid = loanid;
	}
}
