package com.quavalor.p2papp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.model.Model_proviceCityConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 地区选择: province, city and county spinners over Model_proviceCityConfig's data. The caller
 * names its row by the extra trEar01, trEar02 or trEar03, which becomes the result code 1, 2 or 3;
 * the result carries "address" (the names) and "pcc" (the codes: province, city and, when the city
 * has counties, county). An optional "map" {provice, city, country} of codes preselects.
 */
public class Activity_city extends Activity_base implements AdapterView.OnItemSelectedListener {

	private Spinner province_spinner, city_spinner, county_spinner;
	private TextView display_edit;
	private JSONArray provinces, cities, counties;
	private HashMap<String, String> preset;
	private int resultCode;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		setTitleText("选择地区");
		setTitleBack();
		Intent intent = getIntent();
		resultCode = intent.hasExtra("trEar01") ? 1 : intent.hasExtra("trEar02") ? 2 : 3;
		preset = (HashMap<String, String>) intent.getSerializableExtra("map");
		if (preset == null) {
			preset = new HashMap<String, String>();
		}
		initView();
		initListener();
	}

	@Override
	protected void initView() {
		province_spinner = (Spinner) findViewById(R.id.province_spinner);
		city_spinner = (Spinner) findViewById(R.id.city_spinner);
		county_spinner = (Spinner) findViewById(R.id.county_spinner);
		display_edit = (TextView) findViewById(R.id.display_edit);
		provinces = Model_proviceCityConfig.getChildren(null);
		fill(province_spinner, provinces, preset.get("provice"));
		showCities();
	}

	@Override
	protected void initListener() {
		province_spinner.setOnItemSelectedListener(this);
		city_spinner.setOnItemSelectedListener(this);
		county_spinner.setOnItemSelectedListener(this);
		findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> pcc = new ArrayList<String>();
				pcc.add(code(provinces, province_spinner));
				pcc.add(code(cities, city_spinner));
				String county = code(counties, county_spinner);
				if (county != null) {
					pcc.add(county);
				}
				Intent data = new Intent();
				data.putExtra("address", address());
				data.putStringArrayListExtra("pcc", pcc);
				setResult(resultCode, data);
				finish();
			}
		});
	}

	/**
	 * A spinner's listener also fires for the selection made in code; the lists are only rebuilt
	 * when the parent really changed, so the preselection survives.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (parent == province_spinner
				&& Model_proviceCityConfig.getChildren(code(provinces, province_spinner)) != cities) {
			showCities();
		} else if (parent == city_spinner
				&& Model_proviceCityConfig.getChildren(code(cities, city_spinner)) != counties) {
			showCounties();
		}
		display_edit.setText(address());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	private void showCities() {
		cities = Model_proviceCityConfig.getChildren(code(provinces, province_spinner));
		fill(city_spinner, cities, preset.remove("city"));
		showCounties();
	}

	private void showCounties() {
		counties = Model_proviceCityConfig.getChildren(code(cities, city_spinner));
		fill(county_spinner, counties, preset.remove("country"));
		display_edit.setText(address());
	}

	/** Province, then the city unless it repeats the province (北京市北京市), then the county. */
	private String address() {
		String province = Model_proviceCityConfig.getProvinceValue(code(provinces, province_spinner));
		String city = Model_proviceCityConfig.getCityValue(code(cities, city_spinner));
		return province + (city.equals(province) ? "" : city)
				+ Model_proviceCityConfig.getCountryValue(code(counties, county_spinner));
	}

	private void fill(Spinner spinner, JSONArray list, String selected) {
		ArrayList<String> names = new ArrayList<String>();
		int position = 0;
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			names.add(item.optString("name"));
			if (item.optString("code").equals(selected)) {
				position = i;
			}
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner, names);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setSelection(position);
	}

	/** The code of the spinner's selected row, or null when the list is empty. */
	private static String code(JSONArray list, Spinner spinner) {
		JSONObject item = list == null ? null : list.optJSONObject(spinner.getSelectedItemPosition());
		return item == null ? null : item.optString("code");
	}
}
