/*
 * Response with no fields; the constructor sets the message id "submitBorrow".
 */
package net.quavalor.p2p.fep.message.protocol;

public class SubmitBorrowResponse extends ResponseSupport {

    public SubmitBorrowResponse() {
        super();
        setMessageId("submitBorrow");
    }
}
