/*
 * Repayment calendar response; construction sets message id "repayCalendar", nothing else.
 */
package net.quavalor.p2p.fep.message.protocol;

public class RepayCalendarResponse extends ResponseSupport {
	public RepayCalendarResponse() {
		setMessageId("repayCalendar");
	}
}
