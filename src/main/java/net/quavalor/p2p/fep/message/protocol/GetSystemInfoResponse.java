/*
 * Response to "getSystemInfo" that carries the aboutmeurl and csphonenumber strings, each with a
 * plain getter and setter. Both stay null until set.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetSystemInfoResponse extends ResponseSupport {
	private String aboutmeurl;
	private String csphonenumber;
    public GetSystemInfoResponse(){
        setMessageId("getSystemInfo");
    }
	public String getAboutmeurl() {
		return aboutmeurl;
	}
	public void setAboutmeurl(String aboutmeurl) {
		this.aboutmeurl = aboutmeurl;
	}
	public String getCsphonenumber() {
		return csphonenumber;
	}
	public void setCsphonenumber(String csphonenumber) {
		this.csphonenumber = csphonenumber;
	}
}
