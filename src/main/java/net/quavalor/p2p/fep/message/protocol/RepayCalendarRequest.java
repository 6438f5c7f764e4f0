/*
 * Request tagged "repayCalendar" carrying a single date string set by the caller.
 */
package net.quavalor.p2p.fep.message.protocol;

public class RepayCalendarRequest extends RequestSupport {
    private String date;

    public RepayCalendarRequest() {
        setMessageId("repayCalendar");
    }

    public void setDate(String date) {
        this.date = date;
    }
}
