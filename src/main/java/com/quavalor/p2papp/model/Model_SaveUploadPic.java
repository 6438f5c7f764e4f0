/*
 * Keeps upload picture names per group id in two shared static maps, keyed "0" to "4" like the
 * IDCARD to NOWWORK constants.
 */
package com.quavalor.p2papp.model;

import java.util.ArrayList;
import java.util.HashMap;

public class Model_SaveUploadPic {
	/**
	 * 保存上传图片的名字<br/>
	 * key:上传图片的组Id，如 0：表示身份组<br/>
	 * value:该组对应着的图片名字集合。<br/>
	 */
	public static HashMap<String, ArrayList<String>> arrPicName = null;
	/**
	 * 保存上传图片的名字<br/>
	 * key:上传图片的组Id，如 0：表示身份组<br/>
	 * value:该组对应着的图片名字集合。<br/>
	 */
	public static HashMap<String, ArrayList<String>> arrMapName = new HashMap<String, ArrayList<String>>();
	public static final String IDCARD = "0";
	public static final String CREDIT = "1";
	public static final String SALARY = "2";
	public static final String NOWCITY = "3";
	public static final String NOWWORK = "4";

	/**
	 * arrMapName静态代码块初始化值
	 */
	static {
		// Seeds each of the five group keys with a null list, so callers must create the list
		// before adding names to a group.
		for (int i = 0; i < 5; i++) {
			arrMapName.put(i + "", null);
		}
		// Runs after the field initializer set arrPicName to null, so once the class is loaded it
		// holds an empty map.
		arrPicName = new HashMap<String, ArrayList<String>>();

	}

	public static HashMap<String, ArrayList<String>> getArrMapName() {
		return arrMapName;
	}

	public static HashMap<String, ArrayList<String>> getArrPicName() {
		return arrPicName;
	}

}
