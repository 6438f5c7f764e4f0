/*
 * Groups request path fragments as private string constants; GET_VIPEXCLUSIVE_LIST is a format
 * pattern whose two %d slots take integer arguments.
 */
package com.quavalor.p2papp.control.http.url;

/**
 * F 地址片段
 */
public class DataRequestUtils {

	private static final String GET_COMMODITIES = "/film/commodities";

	private static final String GET_CREATE_ORDER = "/order/prepay";

	private static final String GET_HOMEPAGE_COLUMN_LIST = "/v3/channel/";

	private static final String GET_VIPEXCLUSIVE_LIST = "/v3/vipexclusive/360?series_id=%d&aid=%d";

	/**
	 * 文件分割符号
	 */
	private static final String FILE_SEPARATOR = "/";

}
