/*
 * Shows one borrower's profile. onCreate reads loanId and borrowId from the intent extras, binds
 * the text views and immediately sends a borrower request. On success, fields of the response map
 * are written into the views; education codes are turned into labels, and province and city codes
 * are looked up through Model_proviceCityConfig. Both failure callbacks dismiss the loading dialog
 * and show a toast.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_proviceCityConfig;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.StringUtil;

import java.util.HashMap;

import net.quavalor.p2p.fep.message.protocol.GetBorrowerRequest;

public class Activity_loanDetail extends Activity_base implements View.OnClickListener {
	
	private String loanId;
	private String borrowId;
	
	private TextView tv_userid;
	private TextView tv_sex;
	private TextView tv_age;
	private TextView tv_edu;
	private TextView tv_mar;
	private TextView tv_son;
	private TextView tv_hometown;
	private TextView tv_add;
	private TextView tv_add_city;
	private TextView tv_income;
	private TextView tv_mortgage;
	private TextView tv_na;
	private TextView tv_mortgage_car;
	private TextView tv_bmaterial;
	private TextView tv_cmaterial;
	private TextView tv_dmaterial;
	private TextView tv_ematerial;
	private TextView tv_fmaterial;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loan_detail_activty);
		// Both extras are expected: getExtras() must be non-null, and borrowId must later parse as
		// an integer in startRequest.
		loanId = getIntent().getExtras().getString("loanId");
		borrowId = getIntent().getExtras().getString("borrowId");
		setTitleText("借款人详情");
		setTitleBack();
		// 显示借款人信息
		showDetail();
		initView();
		initListener();
	}
	/**
	 * 请求借款人信息
	 */
	private void startRequest() {
		GetBorrowerRequest mGetBorrowerRequest = new GetBorrowerRequest();
		mGetBorrowerRequest.setLoanid(loanId);
		// parseInt throws NumberFormatException when borrowId is null or not numeric, before the
		// loading dialog is shown.
		mGetBorrowerRequest.setBorrowid(Integer.parseInt(borrowId));
		DialogUtil.showLoading(this);
		RequestManagerZK rm = new RequestManagerZK();
		rm.startHttpRequest(getApplicationContext(), mGetBorrowerRequest, new RequestManagerZK.IResponseCallBack() {
			private HashMap<String, String> hashMap;
			@Override
			public void onSuccess(Model_responseResult response) {
				hashMap = response.responseMap;
				// The views are filled before the dialog is dismissed, so the user never sees
				// empty fields without the dialog.
				initData(hashMap);
				DialogUtil.dismisLoading();
				
			}
			@Override
			public void onFailure(Model_responseResult response) {
				DialogUtil.dismisLoading();
				Toast.makeText(Activity_loanDetail.this, "加载失败", Toast.LENGTH_SHORT).show();
				
			}
			@Override
			public void failure() {
				DialogUtil.dismisLoading();
				Toast.makeText(Activity_loanDetail.this, "加载失败", Toast.LENGTH_SHORT).show();
				
			}
		});
	}
	
	/**
	 * 设置数据
	 *
	 * @param hashMap 借款人信息
	 */
	protected void initData(HashMap<String, String> hashMap) {
		String id = hashMap.get("id");
		tv_userid.setText(id);
		String  gender = hashMap.get("gender");
		tv_sex.setText(gender);
		String age = hashMap.get("age");
		tv_age.setText(age);
		String edu = hashMap.get("education");
		// Codes "10" to "90" become education labels; any other value, including null, is shown
		// unchanged.
		if("10".equals(edu)){
			edu = "小学";
		}else if("20".equals(edu)){
			edu = "初中";
		}else if("30".equals(edu)){
			edu = "中专";
		}else if("40".equals(edu)){
			edu = "高中";
		}else if("50".equals(edu)){
			edu = "大专";
		}else if("60".equals(edu)){
			edu = "本科";
		}else if("70".equals(edu)){
			edu = "硕士";
		}else if("80".equals(edu)){
			edu = "博士";
		}else if("90".equals(edu)){
			edu = "其他";
		}
		tv_edu.setText(edu);
		String marr = hashMap.get("maritalstatus");
		tv_mar.setText(marr);
		String child = hashMap.get("childstatus");
		tv_son.setText(child);
		
		String home = hashMap.get("hometowncity");
		// hometowncity is looked up as a city code for tv_hometown, and hometown as a province
		// code for tv_add.
		String cityValue = Model_proviceCityConfig.getCityValue(home);
		tv_hometown.setText(cityValue);
		
		String hometown = hashMap.get("hometown");
		String provinceValue = Model_proviceCityConfig.getProvinceValue(hometown);
		tv_add.setText(provinceValue);
		String city = hashMap.get("nowcity");
		// The current city is looked up and shown only when it is not blank; otherwise tv_add_city
		// keeps the text from its layout.
		if(StringUtil.isNotBlank(city)){
			String nowCityValue = Model_proviceCityConfig.getCityValue(city);
			tv_add_city.setText(nowCityValue);
		}
		String income = hashMap.get("monthlyincome");
		// The 元 suffix is appended to whatever string the map holds, without checking it.
		tv_income.setText(income+"元");
		String house =  hashMap.get("housestatus");
		String houseLoan =  hashMap.get("monthlyhouseloan");
		tv_mortgage.setText(house);
		String car =  hashMap.get("carstatus");
		String carLoan =  hashMap.get("monthlycarloan");
		tv_mortgage_car.setText(car);
		
		// Material fields b through f are each copied verbatim into their own view.
		String bmaterial = hashMap.get("bmaterial");
		tv_bmaterial.setText(bmaterial);
		String cmaterial = hashMap.get("cmaterial");
		tv_cmaterial.setText(cmaterial);
		String dmaterial = hashMap.get("dmaterial");
		tv_dmaterial.setText(dmaterial);
		String ematerial = hashMap.get("ematerial");
		tv_ematerial.setText(ematerial);
		String fmaterial = hashMap.get("fmaterial");
		tv_fmaterial.setText(fmaterial);
		
	}
	
	/**
	 * 初始化控件并加载网络数据
	 */
	private void showDetail() {
		tv_userid = (TextView) findViewById(R.id.tv_userid);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_age = (TextView) findViewById(R.id.tv_age);
		tv_edu = (TextView) findViewById(R.id.tv_edu);
		tv_mar = (TextView) findViewById(R.id.tv_mar);
		tv_son = (TextView) findViewById(R.id.tv_son);
		tv_hometown = (TextView) findViewById(R.id.tv_hometown);
		tv_add = (TextView) findViewById(R.id.tv_add);
		tv_add_city = (TextView) findViewById(R.id.tv_add_city);
		tv_income = (TextView) findViewById(R.id.tv_income);
		tv_mortgage = (TextView) findViewById(R.id.tv_mortgage);
		tv_mortgage_car = (TextView) findViewById(R.id.tv_mortgage_car);
		
		tv_bmaterial = (TextView) findViewById(R.id.tv_bmaterial);
		tv_cmaterial = (TextView) findViewById(R.id.tv_cmaterial);
		tv_dmaterial = (TextView) findViewById(R.id.tv_dmaterial);
		tv_ematerial = (TextView) findViewById(R.id.tv_ematerial);
		tv_fmaterial = (TextView) findViewById(R.id.tv_fmaterial);
		startRequest();
	}
	@Override
	public void onClick(View v) {
		v.getId();
	}
	@Override
	protected void initView() {
		
		
	}
	@Override
	protected void initListener() {
	}
}
