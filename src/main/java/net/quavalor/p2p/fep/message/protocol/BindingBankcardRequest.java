/*
 * Bank card binding request: the constructor fixes the message id to "bindingBankcard", and the
 * caller fills bank code, bank name and card number through setters before the object is sent;
 * only the code and name can be read back.
 */
package net.quavalor.p2p.fep.message.protocol;

public class BindingBankcardRequest extends RequestSupport {
    private String bankcode;
    private String bankname;
    private String bankcardno;

    public BindingBankcardRequest() {
        setMessageId("bindingBankcard");
    }

    public String getBankcode() {
        return bankcode;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setBankcardno(String bankcardno) {
        this.bankcardno = bankcardno;
    }
}
