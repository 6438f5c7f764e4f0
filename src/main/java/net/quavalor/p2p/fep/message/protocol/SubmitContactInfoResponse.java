/*
 * Response with no fields, tagged "submitContactInfo", unlike the SubmitConectInfoResponse id.
 */
package net.quavalor.p2p.fep.message.protocol;

public class SubmitContactInfoResponse extends ResponseSupport {

    public SubmitContactInfoResponse() {
        super();
        setMessageId("submitContactInfo");
    }
}
