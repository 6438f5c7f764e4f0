/*
 * Translates a numeric flow type code, given as a String, into its Chinese display label.
 */
package com.quavalor.p2papp.model;

import java.util.HashMap;

public class Model_flowType {
	
	public static String getValueOfType(String key){
		
		// Builds a fresh map on every call; an unknown key such as "0100", or null, returns null.
		HashMap<String, String> map = new HashMap<String, String>();
		
		map.put("100","充值");
		map.put("220","回收本金");
		map.put("230","回收利息");
		map.put("260","收到逾期罚息");
		map.put("300","借款成功");
		map.put("600","债权转让");
		map.put("650","流标");
		map.put("1100","提现");
		map.put("1200","偿还本息");
		map.put("1260","借款逾期罚息");
		map.put("1350","投标");
		map.put("1400","债权转让手续费");
		map.put("1500","借款手续费");
		map.put("1510","借款逾期滞纳金");
		map.put("1550","风险保证金");
		
		return map.get(key);
	}

	
}
