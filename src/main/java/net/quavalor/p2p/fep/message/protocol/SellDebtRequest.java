/*
 * Request tagged "sellDebt": debtid is an int that is 0 if never set, while discount is text.
 */
package net.quavalor.p2p.fep.message.protocol;

public class SellDebtRequest extends RequestSupport {
    private int debtid;
    private String discount;

    public SellDebtRequest() {
        setMessageId("sellDebt");
    }

    public void setDebtid(int debtid) {
        this.debtid = debtid;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
