/*
 * Request tagged "getVfcodeForTradepass" at construction that also carries a phonenumber string,
 * null until setPhonenumber is called.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetVfcodeForTradepassRequest extends RequestSupport {
	public GetVfcodeForTradepassRequest(){
        setMessageId("getVfcodeForTradepass");
    }
	private String phonenumber;

	public String getPhonenumber() {
		return phonenumber;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}
}
