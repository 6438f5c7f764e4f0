/*
 * Request for getEmailBoundVilidCode carrying one email address as a String; there is no format
 * check here, so it is sent as given.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetEmailBoundVilidCodeRequest extends RequestSupport{
    public GetEmailBoundVilidCodeRequest() {
        setMessageId("getEmailBoundVilidCode");
    }

    /**
     * 电子邮件
     */
    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
    
}
