/*
 * Registration request tagged "register": the caller fills loginname, password, phonenumber and
 * vfcode, plus unionid and tokentype. Only loginname and password have getters, so they are the
 * only values other code can read back from a built request.
 */
package net.quavalor.p2p.fep.message.protocol;

public class RegisterRequest extends RequestSupport {
    /**
     * unionid and tokentype stay null when the caller does not set them.
     */
    private String unionid;
    private String tokentype;
    private String loginname;
    private String password;
    private String phonenumber;
    private String vfcode;

    public RegisterRequest() {
        setMessageId("register");
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setTokentype(String tokentype) {
        this.tokentype = tokentype;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setVfcode(String vfcode) {
        this.vfcode = vfcode;
    }
}
