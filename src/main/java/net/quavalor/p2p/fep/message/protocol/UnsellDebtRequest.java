/*
 * Request for the unsellDebt message, naming the debt by an int id set through its setter.
 */
package net.quavalor.p2p.fep.message.protocol;

public class UnsellDebtRequest extends RequestSupport {
    private int debtid;

    public UnsellDebtRequest() {
        setMessageId("unsellDebt");
    }

    public void setDebtid(int debtid) {
        this.debtid = debtid;
    }
}
