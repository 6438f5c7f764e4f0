/*
 * Request for the withdrawcash message, tagged with that id by its constructor, carrying the
 * amount as a String, the pay password and a vcode, each set through a setter only.
 */
package net.quavalor.p2p.fep.message.protocol;

public class WithdrawcashRequest extends RequestSupport {
    private String amount;
    private String paypassword;
    private String vcode;

    public WithdrawcashRequest() {
        setMessageId("withdrawcash");
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPaypassword(String paypassword) {
        this.paypassword = paypassword;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
