/*
 * Request for the submitInvest message, tagged with that id by its constructor, whose setters take
 * the amount as a double, the loan id, the red-money id and the pay password.
 */
package net.quavalor.p2p.fep.message.protocol;

public class SubmitInvestRequest extends RequestSupport {
    private double investamount;
    private String loanid;
    private String redmoneyid;
    private String paypassword;

    public SubmitInvestRequest() {
        setMessageId("submitInvest");
    }

    public void setInvestamount(double investamount) {
        this.investamount = investamount;
    }

    public void setLoanid(String loanid) {
        this.loanid = loanid;
    }

    public void setRedmoneyid(String redmoneyid) {
        this.redmoneyid = redmoneyid;
    }

    public void setPaypassword(String paypassword) {
        this.paypassword = paypassword;
    }
}
