/*
 * Request tagged "getVfcodeForResetPassword" at construction that also carries a phonenumber
 * string, which stays null until setPhonenumber is called.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetVfcodeForResetPasswordRequest extends RequestSupport {
    public GetVfcodeForResetPasswordRequest() {
        setMessageId("getVfcodeForResetPassword");
    }

    private String phonenumber;

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }
}
