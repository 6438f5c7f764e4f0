/*
 * Request message whose constructor sets the id agreeBorrow and which carries one loanid string.
 */
package net.quavalor.p2p.fep.message.protocol;

/**
 * 委托-出借确定申请
 *
 */
public class AgreeBorrowRequest extends RequestSupport{

	private String loanid;

	public AgreeBorrowRequest() {
		setMessageId("agreeBorrow");
	}

	public String getLoanid() {
		return loanid;
	}

	public void setLoanid(String loanid) {
		this.loanid = loanid;
	}

}
