/*
 * Describes one uploaded image record: its id, URL, category id, integer status and owning user
 * id, with plain getters and setters.
 */
package com.quavalor.p2papp.model;

public class Model_upLoadImg {

	private String uuidString;
	private String url;
	private String categoryIdString;
	private int status;
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Assigns every field from its argument without checks, so null strings and any status value
	 * are kept as given.
	 */
	public Model_upLoadImg(String uuidString, String url,
			String categoryIdString, int status, String userId) {
		super();
		this.uuidString = uuidString;
		this.url = url;
		this.categoryIdString = categoryIdString;
		this.status = status;
		this.userId = userId;
	}

	/**
	 * Leaves the strings null and status 0 until the setters run.
	 */
	public Model_upLoadImg() {
	};

	public String getUuidString() {
		return uuidString;
	}

	public void setUuidString(String uuidString) {
		this.uuidString = uuidString;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCategoryIdString() {
		return categoryIdString;
	}

	public void setCategoryIdString(String categoryIdString) {
		this.categoryIdString = categoryIdString;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
