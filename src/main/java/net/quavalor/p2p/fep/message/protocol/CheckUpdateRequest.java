/*
 * Request tagged checkUpdate that carries the app version and the device type, width and height.
 * All four are plain strings, so the sizes are sent as text, and this class neither checks nor
 * parses any of them.
 */
package net.quavalor.p2p.fep.message.protocol;

public class CheckUpdateRequest extends RequestSupport{
	
	private String deviceheight;

	private String devicetype;

	private String devicewidth;

	private String version;

	public CheckUpdateRequest() {
		setMessageId("checkUpdate");
	}

	public String getDeviceheight() {
		return deviceheight;
	}

	public void setDeviceheight(String deviceheight) {
		this.deviceheight = deviceheight;
	}

	public String getDevicetype() {
		return devicetype;
	}

	public void setDevicetype(String devicetype) {
		this.devicetype = devicetype;
	}

	public String getDevicewidth() {
		return devicewidth;
	}

	public void setDevicewidth(String devicewidth) {
		this.devicewidth = devicewidth;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
