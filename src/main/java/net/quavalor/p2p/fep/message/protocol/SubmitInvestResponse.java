/*
 * Response with no fields; the constructor sets the message id "submitInvest".
 */
package net.quavalor.p2p.fep.message.protocol;

public class SubmitInvestResponse  extends ResponseSupport {

    public SubmitInvestResponse() {
        super();
        setMessageId("submitInvest");
    }
}
