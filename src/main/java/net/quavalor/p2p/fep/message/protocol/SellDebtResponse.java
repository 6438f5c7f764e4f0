/*
 * Response with no fields of its own; construction sets the message id "sellDebt".
 */
package net.quavalor.p2p.fep.message.protocol;

public class SellDebtResponse extends ResponseSupport {

    public SellDebtResponse() {
        super();
        setMessageId("sellDebt");
    }
}
