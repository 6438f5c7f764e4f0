/*
 * Login request whose constructor fixes the message id to "login"; loginname, password and
 * deviceid are filled through setters only and are never read back in this class.
 */
package net.quavalor.p2p.fep.message.protocol;

public class LoginRequest extends RequestSupport {
    private String loginname;
    private String password;
    private String deviceid;

    public LoginRequest() {
        setMessageId("login");
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
