/*
 * Response with no fields; the constructor sets the message id "submitLoanForENT".
 */
package net.quavalor.p2p.fep.message.protocol;

public class SubmitLoanForENTResponse extends ResponseSupport {

	public SubmitLoanForENTResponse() {
		super();
		setMessageId("submitLoanForENT");
	}
}
