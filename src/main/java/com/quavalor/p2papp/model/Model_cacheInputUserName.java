/*
 * Pairs an id string with a content string; the no-argument constructor leaves both null until a
 * setter assigns them, and the other constructor stores its arguments unchanged.
 */
package com.quavalor.p2papp.model;

public class Model_cacheInputUserName {

	private String uuidString;
	private String contentString;

	public String getUuidString() {
		return uuidString;
	}

	public void setUuidString(String uuidString) {
		this.uuidString = uuidString;
	}

	public String getContentString() {
		return contentString;
	}

	public void setContentString(String contentString) {
		this.contentString = contentString;
	}

	public Model_cacheInputUserName(String uuidString, String contentString) {
		super();
		this.uuidString = uuidString;
		this.contentString = contentString;
	}

	public Model_cacheInputUserName() {

	};

}
