/*
 * Response with no fields, tagged "submitAutoInvestRule", which is not "submitAutoInvest".
 */
package net.quavalor.p2p.fep.message.protocol;

public class SubmitAutoInvestRuleResponse extends ResponseSupport {

	public SubmitAutoInvestRuleResponse() {
		super();
		setMessageId("submitAutoInvestRule");
	}
}
