/*
 * Screen where the user enters employment details (company name, kind, job title, region, address,
 * phone, department and join date) and submits them to the server. One SubmitWorkInfoRequest
 * instance collects the values: the spinner listeners, the region picker's result, the server
 * prefill and the submit handler all write into it. onCreate wires the views, fills checkMap, then
 * starts requestWorkInfo so the form is prefilled from the server. The region row opens
 * Activity_city, and onActivityResult stores the returned codes and shows a shortened label. The
 * next button validates the fields in a fixed order, copies them into the request and sends it.
 */
package com.quavalor.p2papp.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_proviceCityConfig;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.StringUtil;
import com.quavalor.p2papp.util.ViewUtil;
import com.quavalor.p2papp.util.ZUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.quavalor.p2p.fep.message.protocol.GetWorkInfoRequest;
import net.quavalor.p2p.fep.message.protocol.SearchInputBorrowInfoResponse;
import net.quavalor.p2p.fep.message.protocol.SubmitBorrowRequest;
import net.quavalor.p2p.fep.message.protocol.SubmitWorkInfoRequest;

public class Activity_inputInfo2 extends Activity_base implements TextWatcher {

	/**
	 * Shared request object; it must exist before the listeners and callbacks below run, since all
	 * of them write into it.
	 */
	SubmitWorkInfoRequest submitWorkInfoRequest;
	EditText etCorpName;
	TableRow trEar03;
	TextView tvEar03;
	EditText etCorpAddress;
	TextView tvInTime;
	TableRow trEar04;
	EditText etCorpTel;
	TableRow row;
	Button btnNext;
	EditText etDepartment;
	View view;
	boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_info2);
		this.setTitleText("工作信息填写");
		this.setTitleBack();
		// Created before any listener is attached, so spinner callbacks fired during setup never
		// see a null request.
		submitWorkInfoRequest = new SubmitWorkInfoRequest();
		SearchInputBorrowInfoResponse searchInputBorrowInfoResponse = (SearchInputBorrowInfoResponse) getIntent()
				.getSerializableExtra("searchInputBorrowInfoResponse");
		sp1 = (Spinner) this.findViewById(R.id.sp1);
		sp2 = (Spinner) this.findViewById(R.id.sp2);
		etCorpName = (EditText) this.findViewById(R.id.etCorpName);
		etCorpAddress = (EditText) this.findViewById(R.id.etCorpAddress);
		etCorpTel = (EditText) this.findViewById(R.id.etCorpTel);
		etDepartment = (EditText) this.findViewById(R.id.etDepartment);
		view = this.findViewById(R.id.view);
		tvEar03 = (TextView) this.findViewById(R.id.tvEar03);
		trEar03 = (TableRow) this.findViewById(R.id.trEar03);
		// Opens the province/city/county picker with request code 7; the chosen codes come back
		// through onActivityResult with result code 3.
		trEar03.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("trEar03", "Ear03");
				// The current codes are passed only once a province is set, so the picker can
				// start from the previous choice. On a first visit no map is sent.
				if (StringUtil.isNotBlank(submitWorkInfoRequest.getCorpprovice())) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("provice", submitWorkInfoRequest.getCorpprovice());
					map.put("city", submitWorkInfoRequest.getCorpcity());
					map.put("country", submitWorkInfoRequest.getCorpcounty());
					intent.putExtra("map", map);
				}
				intent.setClass(Activity_inputInfo2.this, Activity_city.class);
				startActivityForResult(intent, 7);
			}
		});
		trEar04 = (TableRow) this.findViewById(R.id.trEar04);
		tvInTime = (TextView) this.findViewById(R.id.tvInTime);
		ViewUtil.setDatePickerButton(this, tvInTime, trEar04);
		// Must run before the submit button can be pressed, because the blank-field loop looks up
		// its hint texts in checkMap.
		initMap();
		ArrayAdapter<String> aa1 = new ArrayAdapter<String>(this, R.layout.spinner, corpKinds);
		aa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		sp1.setAdapter(aa1);
		sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				// The server code is 1-based, so the array order in corpKinds fixes the meaning of
				// each code: position 2 is sent as "3".
				submitWorkInfoRequest.setCorpkind(position + 1 + "");

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

		ArrayAdapter<String> aa2 = new ArrayAdapter<String>(this, R.layout.spinner, jobTitles);
		aa2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp2.setAdapter(aa2);
		sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				// Same 1-based mapping as corpkind, using the order of jobTitles.
				submitWorkInfoRequest.setTitle(position + 1 + "");

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

		// 房子状况
		ArrayAdapter<String> aa3 = new ArrayAdapter<String>(this, R.layout.spinner, houseStatuses);
		aa3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


		// 有无车状况
		ArrayAdapter<String> aa4 = new ArrayAdapter<String>(this, R.layout.spinner, carStatuses);
		aa4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		
		btnNext = (Button) this.findViewById(R.id.btnNext);

		
		// Starts the prefill request. Its callback overwrites the fields, the spinner positions
		// and the region codes.
		requestWorkInfo();
		btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String corpname = etCorpName.getText().toString().trim();
				// Company name is optional here, but if present it must be 4 to 18 characters
				// after trimming. A blank name is caught later by the checkMap loop.
				if (StringUtil.isNotBlank(corpname) && (corpname.length() < 4 || corpname.length() > 18)) {
					DialogUtil.showHintDialog(Activity_inputInfo2.this, "公司名称为4-18位字符(无空格)");
					return;
				}

				String inTime = tvInTime.getText().toString().trim();
				if (StringUtil.isBlank(inTime)) {
					DialogUtil.showHintDialog(Activity_inputInfo2.this, "进入公司时间不能为空");
					return;
				}



				String corpAddress = etCorpAddress.getText().toString().trim();
				// Address length is checked before blankness, so "ab" triggers the range hint
				// while an empty field triggers the "please enter" hint.
				if (StringUtil.isNotBlank(corpAddress) && (corpAddress.length() < 4 || corpAddress.length() > 64)) {
					DialogUtil.showHintDialog(Activity_inputInfo2.this, "详细地址为非空4-64位字符");
					return;
				}
				if (StringUtil.isBlank(corpAddress)) {
					DialogUtil.showHintDialog(Activity_inputInfo2.this, "请输入详细地址");
					return;
				}

				String corpTel = etCorpTel.getText().toString().trim();
				if (StringUtil.isBlank(corpTel)) {
					DialogUtil.showHintDialog(Activity_inputInfo2.this, "单位电话不能为空");
					return;
				}

				String department = etDepartment.getText().toString().trim();
				// Department follows the same pattern as the address: first the 4 to 18 length
				// range, then a required check.
				if (StringUtil.isNotBlank(department) && (department.length() < 4 || department.length() > 18)) {
					DialogUtil.showHintDialog(Activity_inputInfo2.this, "所在部门为4-18位字符");
					return;
				}

				if (StringUtil.isBlank(department)) {
					DialogUtil.showHintDialog(Activity_inputInfo2.this, "请输入所在部门");
					return;
				}

				// These checks run after the specific ones above. They also cover the company name
				// and tvEar03, which no earlier check requires. tvEar03 stays blank until a region
				// is picked or prefilled.
				int[] key = new int[] { R.id.etCorpName, R.id.tvEar03,
						R.id.etCorpAddress, R.id.etCorpTel, R.id.etDepartment };
				for (int i = 0; i < key.length; i++) {

					View vw = findViewById(key[i]);
					String text = "";
					if (vw instanceof TextView) {
						text = ((TextView) vw).getText().toString();
					} else {
						text = ((EditText) vw).getText().toString();
					}
					if (StringUtil.isBlank(text)) {
						DialogUtil.showHintDialog(Activity_inputInfo2.this,
								checkMap.get(key[i]));
						return;
					}
				}
				submitWorkInfoRequest.setCorpname(corpname);
				submitWorkInfoRequest.setOfficejoindate(inTime);

				submitWorkInfoRequest.setCorpaddress(corpAddress);
				submitWorkInfoRequest.setCorptel(corpTel);
				submitWorkInfoRequest.setDepartment(department);
				// The loading dialog is dismissed in each of the three callbacks, so every outcome
				// clears it.
				DialogUtil.showLoading(Activity_inputInfo2.this);
				submitWorkInfoRequest.setSessionId(ZKBCApplication
						.getInstance().getP2pUser().sessionId);
				RequestManagerZK request = new RequestManagerZK();
				request.startHttpRequest(Activity_inputInfo2.this,
						submitWorkInfoRequest,
						new RequestManagerZK.IResponseCallBack() {
							@Override
							public void onSuccess(
									Model_responseResult response) {
								DialogUtil.dismisLoading();
								ZUtils.customToast(Activity_inputInfo2.this,
										"提交数据成功");
								// Result code 0 tells the caller the work info was saved.
								setResult(0);
								finish();
							}

							@Override
							public void onFailure(
									Model_responseResult response) {
								DialogUtil.dismisLoading();
								DialogUtil.showHintDialog(
										Activity_inputInfo2.this,
										"提交数据失败，请重试");
							}

							@Override
							public void failure() {
								DialogUtil.dismisLoading();
								DialogUtil.showHintDialog(
										Activity_inputInfo2.this,
										"提交数据失败，请重试");
							}
						});

			}
		});

	}

	/**
	 * Fetches the saved work info for the current session and fills the form. Only failure() shows
	 * an error; onFailure just hides the loading dialog and leaves the fields as they are.
	 */
	private void requestWorkInfo() {
		GetWorkInfoRequest request = new GetWorkInfoRequest();
		request.setSessionId(ZKBCApplication.getInstance().getP2pUser()
				.getSessionId());
		RequestManagerZK requestManagerZK = new RequestManagerZK();
		DialogUtil.showLoading(this);
		requestManagerZK.startHttpRequest(this, request,
				new RequestManagerZK.IResponseCallBack() {
					@Override
					public void onSuccess(Model_responseResult response) {
						DialogUtil.dismisLoading();
						HashMap<String, String> responseMap = response.responseMap;
						etCorpName.setText(responseMap.get("corpname"));
						// The server's corpkind is 1-based and the spinner is 0-based. "3" selects
						// position 2 ("民营"). A blank value selects position 0, as in
						// showWorkInfoView.
						sp1.setSelection(Integer
								.parseInt(StringUtils.isBlank(responseMap
										.get("corpkind")) ? "0" : "" + (Integer
										.parseInt(responseMap.get("corpkind"))
										- 1)));
						 // The raw city code is shown briefly and then replaced by the composed
						 // label below.
						 tvEar03.setText(responseMap.get("corpcity"));
						 String provicevalue="";
						 String cityvalue="";
						 String countryvalue="";
						 // Each code is copied into submitWorkInfoRequest, so resubmitting without
						 // reopening the picker keeps the saved region. A missing code leaves its
						 // name as "".
						 if (responseMap.get("corpprovice")!=null) {
							provicevalue=Model_proviceCityConfig.getProvinceValue(responseMap.get("corpprovice"));
							submitWorkInfoRequest
							.setCorpprovice(responseMap.get("corpprovice"));
						 }
						 if (responseMap.get("corpcity")!=null) {
							 cityvalue=Model_proviceCityConfig.getCityValue(responseMap.get("corpcity"));
							 submitWorkInfoRequest
							 .setCorpcity(responseMap.get("corpcity"));
						 }
						 if (responseMap.get("corpcounty")!=null) {
							countryvalue=Model_proviceCityConfig.getCountryValue(responseMap.get("corpcounty"));
							submitWorkInfoRequest
							.setCorpcounty(responseMap.get("corpcounty"));
						 }
						 
						 // A combined name length of 10 or more is cut to the first 10 characters
						 // plus "...", for example 3+3+4 characters. That branch keeps the city
						 // name even when it repeats the province.
						 if (provicevalue.length()+cityvalue.length()+countryvalue.length()>=10) {
							 tvEar03.setText((provicevalue+cityvalue+countryvalue).substring(0, 10)+"...");
						 }else{
							 // When the province and city names match, the city is dropped so the
							 // name is not shown twice.
							 if (provicevalue.equals(cityvalue)) {
								 
								 tvEar03.setText(provicevalue+countryvalue);
							 }else{
								 tvEar03.setText(provicevalue+cityvalue+countryvalue);
							 }
							 
						 }
						 
						 
						etCorpAddress.setText(responseMap.get("corpaddress"));
						etCorpTel.setText(responseMap.get("corptel"));
						etDepartment.setText(responseMap.get("department"));
						// Title uses the same 1-based to 0-based conversion as corpkind. A
						// non-numeric value would make parseInt throw inside the callback.
						sp2.setSelection(Integer
								.parseInt(StringUtils.isBlank(responseMap
										.get("title")) ? "0" : ""
										+ (Integer.parseInt(responseMap
												.get("title")) - 1)));
						tvInTime.setText(responseMap.get("officejoindate"));

					}

					@Override
					public void onFailure(Model_responseResult response) {
						DialogUtil.dismisLoading();
					}

					@Override
					public void failure() {
						DialogUtil.dismisLoading();
						DialogUtil.showHintDialog(Activity_inputInfo2.this, "获取工作信息失败，请重试");
					}
				});
	}


	private void setProviceCityCountry(SubmitBorrowRequest request,
			SearchInputBorrowInfoResponse searchInputBorrowInfoResponse) {

	}
	/**
	 * Fills the form from a SearchInputBorrowInfoResponse. Null region codes are turned into ""
	 * before the name lookups. This method also attaches the text watchers that drive the button
	 * state.
	 */
	private void showWorkInfoView(
			SearchInputBorrowInfoResponse searchInputBorrowInfoResponse) {
		String corpProvice = searchInputBorrowInfoResponse.getCorpprovice() == null ? "":searchInputBorrowInfoResponse.getCorpprovice();
		String corpCity = searchInputBorrowInfoResponse.getCorpcity() == null ? "":searchInputBorrowInfoResponse.getCorpcity();
		String corpCountry = searchInputBorrowInfoResponse.getCorpcounty() == null ? "":searchInputBorrowInfoResponse.getCorpcounty();
		
		if (Model_proviceCityConfig.getProvinceValue(corpProvice).equals(Model_proviceCityConfig.getCityValue(corpCity))) {
			String address = Model_proviceCityConfig.getProvinceValue(corpProvice) + Model_proviceCityConfig.getCountryValue(corpCountry);
			// This truncates only above 10 characters, while requestWorkInfo and onActivityResult
			// truncate at exactly 10 as well.
			if (address.length() > 10) {
				tvEar03.setText(address.substring(0, 10) + "...");
			}else{
				tvEar03.setText(address);
			}
		}else{
			String address = Model_proviceCityConfig.getProvinceValue(corpProvice) + Model_proviceCityConfig.getCityValue(corpCity)
					+ Model_proviceCityConfig.getCountryValue(corpCountry);
			if (address.length() > 10) {
				tvEar03.setText(address.substring(0, 10) + "...");
			}else{
				tvEar03.setText(address);
			}
		}

		tvInTime.setText(searchInputBorrowInfoResponse.getOfficejoindate());
		etCorpAddress.setText(searchInputBorrowInfoResponse.getCorpaddress());
		etCorpName.setText(searchInputBorrowInfoResponse.getCorpname());
		etCorpTel.setText(searchInputBorrowInfoResponse.getCorptel());
		etDepartment.setText(searchInputBorrowInfoResponse.getDepartment());

		// Watchers are added after the setText calls, so the prefill itself does not fire the
		// TextWatcher methods.
		etCorpAddress.addTextChangedListener(this);
		etCorpName.addTextChangedListener(this);
		etCorpTel.addTextChangedListener(this);
		etDepartment.addTextChangedListener(this);

		// Calling both helpers sets the button state from the current text: disabled if any of the
		// four fields is blank, enabled if all are filled.
		Enabledfalse();

		EnabledTrue();
		// 公司性质
		sp1.setSelection(Integer
				.parseInt(StringUtils.isBlank(searchInputBorrowInfoResponse
						.getCorpkind()) ? "1"
						: searchInputBorrowInfoResponse.getCorpkind()) - 1);

		sp2.setSelection(Integer
				.parseInt(StringUtils.isBlank(searchInputBorrowInfoResponse
						.getTitle()) ? "1" : searchInputBorrowInfoResponse
						.getTitle()) - 1);
		if (StringUtils.isNotBlank(searchInputBorrowInfoResponse
				.getHousestatus())
				&& Integer.parseInt(searchInputBorrowInfoResponse
						.getHousestatus()) == 2) {

		}

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initListener() {

	}

	/**
	 * Position i in corpKinds and jobTitles is sent to the server as i+1, so reordering these
	 * arrays changes the codes that are submitted.
	 */
	String[] corpKinds = { "机关及事业单位", "国营", "民营", "三资企业", "其他" }, jobTitles = {
			"管理、技术、行政岗位", "销售岗位", "其他基层服务岗位" }, houseStatuses = { "无房", "有房无贷款",
			"有房有贷款" }, carStatuses = { "无车", "有车" };
	Spinner sp1, sp2;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The resultCode test comes first, so a cancelled picker that returns null data never
		// reaches data.getStringExtra.
		if (resultCode == 3
				&& StringUtils.isNotBlank(data.getStringExtra("address"))) {
			String address = data.getStringExtra("address");
			// pcc holds the province code, the city code and an optional county code, in that
			// order.
			ArrayList<String> strs = data.getStringArrayListExtra("pcc");
			submitWorkInfoRequest.setCorpprovice(strs.get(0));
			submitWorkInfoRequest.setCorpcity(strs.get(1));
			// With only two entries the county is cleared to "", so an old county is not sent with
			// a new city.
			switch (strs.size()) {
			case 2:
				submitWorkInfoRequest.setCorpcounty("");
				break;

			default:
				submitWorkInfoRequest.setCorpcounty(strs.get(2));
				break;
			}
			if (address.length() >= 10) {
				tvEar03.setText(address.substring(0, 10) + "...");
			} else {
				tvEar03.setText(address);
			}
		}

		// Result 1001 is passed on to this screen's caller with the same data, and this screen
		// closes.
		if (resultCode == 1001) {
			this.setResult(resultCode, data);
			finish();
		}
	}

	// 输入框监听
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// The button is disabled before every edit, and onTextChanged and afterTextChanged then
		// decide whether to enable it again.
		btnNext.setBackgroundResource(R.drawable.dengdai);
		btnNext.setEnabled(false);
	}

	// 输入框监听
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Disables the button if any field is blank, then enables it if all four are non-blank.
		// One of the two always applies.
		Enabledfalse();

		EnabledTrue();
	}

	// 输入框监听
	public void afterTextChanged(Editable s) {
		EnabledTrue();

	}

	// 判断输入框是否输入
	private void EnabledTrue() {
		// The non-short-circuit & evaluates all four checks, but the result equals using &&: the
		// button is enabled only when all four fields are non-blank.
		if (StringUtils.isNotBlank(etCorpName.getText().toString())
				& StringUtils.isNotBlank(etCorpAddress.getText().toString())
				& StringUtils.isNotBlank(etCorpTel.getText().toString())
				& StringUtils.isNotBlank(etDepartment.getText().toString()))

		{
			btnNext.setBackgroundResource(R.drawable.btn_bottom_selector);
			btnNext.setEnabled(true);
		}
	}

	/**
	 * The inverse of EnabledTrue: any blank field among the four disables the button and shows the
	 * waiting background.
	 */
	private void Enabledfalse() {
		if (StringUtils.isBlank(etCorpName.getText().toString())

		|| StringUtils.isBlank(etCorpAddress.getText().toString())
				|| StringUtils.isBlank(etCorpTel.getText().toString())
				|| StringUtils.isBlank(etDepartment.getText().toString())

		) {

			btnNext.setBackgroundResource(R.drawable.dengdai);
			btnNext.setEnabled(false);
		}
	}

	/**
	 * Maps a view id to the hint shown when that view is blank during the submit loop. The keys
	 * must match the ids in that loop's key array.
	 */
	@SuppressLint("UseSparseArrays")
	private Map<Integer, String> checkMap = new HashMap<Integer, String>();

	private void initMap() {

		checkMap.put(R.id.etCorpName, "请输入公司名称");
		checkMap.put(R.id.tvEar03, "请选择公司所在省市县");
		checkMap.put(R.id.etCorpAddress, "请输入公司详细地址");
		checkMap.put(R.id.etCorpTel, "请输入公司电话");
		checkMap.put(R.id.etDepartment, "请输入所在部门");
	}

}
