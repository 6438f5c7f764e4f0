/*
 * Response tagged checkUpdate, matching CheckUpdateRequest, with one pkgurl string that is null
 * unless set.
 */
package net.quavalor.p2p.fep.message.protocol;

public class CheckUpdateResponse extends ResponseSupport{

	private String pkgurl;

	public CheckUpdateResponse() {
		setMessageId("checkUpdate");
	}

	public String getPkgurl() {
		return pkgurl;
	}

	public void setPkgurl(String pkgurl) {
		this.pkgurl = pkgurl;
	}




	
	
	
}
