/*
 * Links a user id to a category id under its own uuid, as a plain holder whose setters and
 * constructors only assign fields.
 */
package com.quavalor.p2papp.model;

public class Model_userAndCategory {
	
	
	private String uuid;
	private String categoryIdString;
	private String userIdString;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getCategoryIdString() {
		return categoryIdString;
	}

	public void setCategoryIdString(String categoryIdString) {
		this.categoryIdString = categoryIdString;
	}

	public String getUserIdString() {
		return userIdString;
	}

	public void setUserIdString(String userIdString) {
		this.userIdString = userIdString;
	}

	public Model_userAndCategory() {
	}

	/**
	 * Arguments map in order uuid, category id, user id; swapping the last two still compiles
	 * since all three are Strings.
	 */
	public Model_userAndCategory(String uuid, String categoryIdString,
			String userIdString) {
		super();
		this.uuid = uuid;
		this.categoryIdString = categoryIdString;
		this.userIdString = userIdString;
	}

	
	
}
