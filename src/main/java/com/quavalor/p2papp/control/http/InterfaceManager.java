package com.quavalor.p2papp.control.http;

/** 接口缓存类
  */
public class InterfaceManager{
	
	/** 处理回调*/
	public static IHandleResponse 	iHandle;
	/** 处理图片上传回调*/
	public static IHandleUpLoad 	iHandlPic;
	/** 处理图片上传进度回调*/
	public static IHandleProgress 	iHandPro;
	
}
