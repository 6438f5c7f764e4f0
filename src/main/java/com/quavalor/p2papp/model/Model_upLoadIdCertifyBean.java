/*
 * Tracks one certification image: whether it is loaded, whether it has been uploaded, its local
 * path and its picture name.
 */
package com.quavalor.p2papp.model;

import android.graphics.Bitmap;

public class Model_upLoadIdCertifyBean {

	/**
	 * The false flags and empty strings mean an instance from the no-argument constructor returns
	 * non-null values from every getter.
	 */
	private boolean isLoaded = false;
	
	private boolean hasUploaded = false;
	
	private String imgPath = "";
	
	private String picName = "";

	public boolean isLoaded() {
		return isLoaded;
	}

	public void setLoaded(boolean isLoaded) {
		this.isLoaded = isLoaded;
	}

	public boolean isHasUploaded() {
		return hasUploaded;
	}

	public void setHasUploaded(boolean hasUploaded) {
		this.hasUploaded = hasUploaded;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getPicName() {
		return picName;
	}

	public void setPicName(String picName) {
		this.picName = picName;
	}

	/**
	 * Overwrites the four defaults with the arguments, so a null path or name passed here stays
	 * null.
	 */
	public Model_upLoadIdCertifyBean(boolean isLoaded, boolean hasUploaded,
			String imgPath, String picName, boolean isDeleteIconShow,Bitmap bm) {
		super();
		this.isLoaded = isLoaded;
		this.hasUploaded = hasUploaded;
		this.imgPath = imgPath;
		this.picName = picName;
	}

	public Model_upLoadIdCertifyBean() {

	};

}
