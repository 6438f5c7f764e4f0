/*
 * Phone binding request whose constructor fixes the message id to "bindingPhone"; the caller sets
 * phonenumber and vfcode before it is sent.
 */
package net.quavalor.p2p.fep.message.protocol;

public class BindingPhoneRequest extends RequestSupport {
    private String phonenumber;
    private String vfcode;

    public BindingPhoneRequest() {
        setMessageId("bindingPhone");
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setVfcode(String vfcode) {
        this.vfcode = vfcode;
    }
}
