/*
 * Response with no fields; the constructor sets the message id "submitFinancialInfo".
 */
package net.quavalor.p2p.fep.message.protocol;

public class SubmitFinancialInfoResponse extends ResponseSupport {

    public SubmitFinancialInfoResponse() {
        super();
        setMessageId("submitFinancialInfo");
    }
}
