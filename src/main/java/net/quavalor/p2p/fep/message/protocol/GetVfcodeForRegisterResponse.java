/*
 * Response to "getVfcodeForRegister" that carries a vfcode string back through a plain getter and
 * setter.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetVfcodeForRegisterResponse extends ResponseSupport {
	private String vfcode;
    public GetVfcodeForRegisterResponse(){
        setMessageId("getVfcodeForRegister");
    }
	public String getVfcode() {
		return vfcode;
	}

	public void setVfcode(String vfcode) {
		this.vfcode = vfcode;
	}
}
