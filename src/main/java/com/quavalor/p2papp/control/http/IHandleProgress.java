/*
 * Receives an integer progress value while an operation runs.
 */
package com.quavalor.p2papp.control.http;

/** 处理进度
  */
public interface IHandleProgress{
	public void updateProgress(Integer progress);
}
