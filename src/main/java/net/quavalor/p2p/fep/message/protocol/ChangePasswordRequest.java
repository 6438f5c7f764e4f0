/*
 * Password change request tagged "changePassword"; the caller sets loginname, origpassword and
 * newpassword, which have setters only, so the object is filled once and then sent.
 */
package net.quavalor.p2p.fep.message.protocol;

public class ChangePasswordRequest extends RequestSupport {
    private String loginname;
    private String origpassword;
    private String newpassword;

    public ChangePasswordRequest() {
        setMessageId("changePassword");
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public void setOrigpassword(String origpassword) {
        this.origpassword = origpassword;
    }

    public void setNewpassword(String newpassword) {
        this.newpassword = newpassword;
    }
}
