package com.quavalor.p2papp.model;

import java.util.HashMap;

/**
 * Reply of the balance query (PayAmountTask), read by Gson:
 * {"status":"…","msg":{"availableAmount":…,"freezeAmount":…,"bankcardNo":…,"bankcode":…,"description":…}}.
 */
public class QueryMoney {
	private String status;
	private HashMap<String, String> msg;

	public HashMap<String, String> getMsg() {
		return msg;
	}
}
