/*
 * Reads the postUrl setting once at class load; getUrlHost returns that cached value.
 */
package com.quavalor.p2papp.control.http.url;

import com.quavalor.p2papp.util.CommonUtil;

/**
 * F获取网络地址
 */
public class DataHostUtils {

	private final static String URL_HOST = CommonUtil.getValue("postUrl");

	public static String getUrlHost() {

		return URL_HOST;
	}
}
