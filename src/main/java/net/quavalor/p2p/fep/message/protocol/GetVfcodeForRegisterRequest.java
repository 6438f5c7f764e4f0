/*
 * Request tagged "getVfcodeForRegister" at construction that also carries a phonenumber string,
 * null until setPhonenumber is called.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetVfcodeForRegisterRequest extends RequestSupport {
    public GetVfcodeForRegisterRequest(){
        setMessageId("getVfcodeForRegister");
    }

	private String phonenumber;

	public String getPhonenumber() {
		return phonenumber;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}
}
