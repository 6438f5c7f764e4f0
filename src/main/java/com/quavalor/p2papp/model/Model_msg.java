/*
 * Message record whose id, type, send time and content are fixed at construction; only the read
 * flag can change afterwards.
 */
package com.quavalor.p2papp.model;

public class Model_msg {
	private final String id;
	private final String messagetype;
	private final String sendtime;
	/**
	 * isread is the only non-final field, so setIsread can change the flag on an object already
	 * built; it stays a String as given.
	 */
	private String isread;
	private final String content;

	public Model_msg(String id, String messagetype, String sendtime, String isread, String content) {
		this.id = id;
		this.messagetype = messagetype;
		this.sendtime = sendtime;
		this.isread = isread;
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public String getMessagetype() {
		return messagetype;
	}

	public String getSendtime() {
		return sendtime;
	}

	public String getIsread() {
		return isread;
	}

	public void setIsread(String isread) {
		this.isread = isread;
	}

	public String getContent() {
		return content;
	}
}
