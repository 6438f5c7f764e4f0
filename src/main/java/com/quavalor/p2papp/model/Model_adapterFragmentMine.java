/*
 * Mutable holder with no constructor arguments: imageId stays 0 and both strings stay null until
 * their setters run, and each getter returns whatever was last set.
 */
package com.quavalor.p2papp.model;

/** One cell of the account grid: icon, label and value. */
public class Model_adapterFragmentMine {
	private int imageId;
	private String leftString;
	private String rightString;

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public String getLeftString() {
		return leftString;
	}

	public void setLeftString(String leftString) {
		this.leftString = leftString;
	}

	public String getRightString() {
		return rightString;
	}

	public void setRightString(String rightString) {
		this.rightString = rightString;
	}
}
