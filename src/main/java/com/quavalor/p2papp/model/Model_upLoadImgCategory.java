/*
 * Names an upload image category by id and display name; the no-argument constructor leaves both
 * null, and the two-argument one stores them unchanged.
 */
package com.quavalor.p2papp.model;

public class Model_upLoadImgCategory {

	private String  uuidString;
	private String categoryNameString;

	public String getUuidString() {
		return uuidString;
	}

	public void setUuidString(String uuidString) {
		this.uuidString = uuidString;
	}

	public String getCategoryNameString() {
		return categoryNameString;
	}

	public void setCategoryNameString(String categoryNameString) {
		this.categoryNameString = categoryNameString;
	}

	public Model_upLoadImgCategory() {

	};

	public Model_upLoadImgCategory(String uuidString,
			String categoryNameString) {
		super();
		this.uuidString = uuidString;
		this.categoryNameString = categoryNameString;
	}

}
