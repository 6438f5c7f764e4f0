/*
 * Request with message id "boundEmailByCode" carrying an email address and a verifycode, both set
 * by the caller and never read back here.
 */
package net.quavalor.p2p.fep.message.protocol;

public class BoundEmailByCodeRequest extends RequestSupport {
    private String email;
    private String verifycode;

    public BoundEmailByCodeRequest() {
        setMessageId("boundEmailByCode");
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setVerifycode(String verifycode) {
        this.verifycode = verifycode;
    }
}
