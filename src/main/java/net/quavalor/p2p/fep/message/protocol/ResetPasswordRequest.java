/*
 * Password reset request tagged "resetPassword": it carries a phonenumber, a vfcode and the new
 * password, each set by the caller and none read back in this class.
 */
package net.quavalor.p2p.fep.message.protocol;

public class ResetPasswordRequest extends RequestSupport {
    private String phonenumber;
    private String vfcode;
    private String password;

    public ResetPasswordRequest() {
        setMessageId("resetPassword");
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setVfcode(String vfcode) {
        this.vfcode = vfcode;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
