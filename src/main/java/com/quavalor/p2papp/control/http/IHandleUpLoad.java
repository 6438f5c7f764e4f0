/*
 * Receives reply text together with a flag saying whether the upload succeeded.
 */
package com.quavalor.p2papp.control.http;

/** 处理回调socket返回值
  */
public interface IHandleUpLoad{
	public void isReturnSuccess(String resStr,boolean isSuccesed);
}
