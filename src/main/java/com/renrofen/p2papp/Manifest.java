/*
 * Holds permission-name string constants in a nested permission class, in the layout of Android's
 * generated Manifest.
 */
package com.renrofen.p2papp;

/** 自定义显示的权限
 */
public final class Manifest {
  
	public static final class permission {
    
		public static final String JPUSH_MESSAGE = "com.renrofen.p2papp.permission.JPUSH_MESSAGE";
		public static final String FUIOU_PAY = "com.fuiou.permission.FUIOU_PAY";
	}
	
}
