/*
 * Carries one parsed server reply as public fields: status code and message, raw or mapped
 * payloads, and optional typed protocol responses, with no methods, so callers fill and read it
 * directly.
 */
package com.quavalor.p2papp.model;

import java.util.HashMap;
import java.util.List;

import net.quavalor.p2p.fep.message.protocol.CalendaDateResponse;
import net.quavalor.p2p.fep.message.protocol.GetAutoInvestResponse;
import net.quavalor.p2p.fep.message.protocol.GetLoanForENTResponse;
import net.quavalor.p2p.fep.message.protocol.GetStatDataResponse;
import net.quavalor.p2p.fep.message.protocol.SearchInputBorrowInfoResponse;

public class Model_responseResult {
	public String messageId;
	public String sessionId;
	public int statusCode; // 返回码
	public String statusMessage; // 返回信息
	public HashMap<String, String> responseMap;
	public List<HashMap<String, String>> responseListMap;
	public GetLoanForENTResponse getLoanForENTResponse;
	public GetAutoInvestResponse autoInvestResponse;
	public CalendaDateResponse calendaDateResponse;
	public GetStatDataResponse getStatDataResponse;
	public SearchInputBorrowInfoResponse searchInputBorrowInfoResponse;
	/**
	 * realContent starts as an empty string, while the other references start null and statusCode
	 * starts at 0.
	 */
	public String realContent = "";
	public String totalRows; // 总行数
	public String repayCalendar; // 还款日历json数据
	
}
