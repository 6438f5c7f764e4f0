/*
 * Response with no fields, tagged "submitAutoInvest" to pair with its request.
 */
package net.quavalor.p2p.fep.message.protocol;

public class SubmitAutoInvestResponse extends ResponseSupport {

	public SubmitAutoInvestResponse() {
		super();
		setMessageId("submitAutoInvest");
	}
}
