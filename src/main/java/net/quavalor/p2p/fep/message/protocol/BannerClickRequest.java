/*
 * Request tagged uBannerClick when it is constructed, carrying a single uuid string.
 */
package net.quavalor.p2p.fep.message.protocol;

public class BannerClickRequest extends RequestSupport{
	private String uuid;

	public BannerClickRequest() {
		setMessageId("uBannerClick");
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
}
