package com.quavalor.p2papp.model;

import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.util.CommonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Region codes (GB/T 2260) to names, from the asset provice_city.json: an array of provinces, each
 * {code, name, sub}, whose sub holds its cities and a city's sub its counties. Loaded once.
 */
public class Model_proviceCityConfig {

	public static final String FILE = "provice_city.json";

	private static HashMap<String, String> names;
	/** The children of a code; the null key holds the provinces. */
	private static HashMap<String, JSONArray> children;

	public static String getProvinceValue(String code) {
		return getName(code);
	}

	public static String getCityValue(String code) {
		return getName(code);
	}

	public static String getCountryValue(String code) {
		return getName(code);
	}

	/**
	 * The provinces for null, the cities of a province or the counties of a city; an empty array
	 * when the code has none.
	 */
	public static JSONArray getChildren(String code) {
		load();
		JSONArray list = children.get(code);
		return list == null ? new JSONArray() : list;
	}

	/** "" for a null or unknown code, so callers can join and compare names. */
	private static String getName(String code) {
		load();
		String name = code == null ? null : names.get(code.trim());
		return name == null ? "" : name;
	}

	private static synchronized void load() {
		if (names != null) {
			return;
		}
		names = new HashMap<String, String>();
		children = new HashMap<String, JSONArray>();
		try {
			byte[] data = CommonUtil.getData(ZKBCApplication.getInstance(), FILE);
			put(null, new JSONArray(new String(data, "UTF-8")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void put(String parent, JSONArray list) throws JSONException {
		children.put(parent, list);
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.getJSONObject(i);
			String code = item.getString("code");
			names.put(code, item.getString("name"));
			if (item.has("sub")) {
				put(code, item.getJSONArray("sub"));
			}
		}
	}
}
