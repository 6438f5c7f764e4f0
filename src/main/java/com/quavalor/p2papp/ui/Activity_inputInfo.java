/*
 * Collects a loan application's title, amount, term, rate, description and loan type, checks each
 * value against limits carried in the "map" intent extra, and submits them as one
 * SubmitBorrowRequest. onCreate fills the loan-type arrays, starts a background fetch of borrow
 * input info, wires the fields, and builds the request object that the spinner listener and the
 * Next button's click handler both write into. The activity is itself the TextWatcher for all five
 * fields, so Next is enabled only while every field holds non-blank text. A successful submission
 * shows a toast and finishes the activity, and a failure leaves the form open for retry.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_loanType;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.system.AppConstants;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.util.CommonUtil;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import net.quavalor.p2p.fep.message.protocol.SearchInputBorrowInfoRequest;
import net.quavalor.p2p.fep.message.protocol.SearchInputBorrowInfoResponse;
import net.quavalor.p2p.fep.message.protocol.SubmitBorrowRequest;

/**
 * Registered as the text listener of every input field. The three TextWatcher callbacks below keep
 * the Next button's enabled state in step with the fields.
 */
public class Activity_inputInfo extends Activity_base implements
		TextWatcher{

	Spinner sp1, sp2;
	Button btnNext;

	EditText etTitle, etTerm, etInterest, etDiscript,etAmount;
	/**
	 * Filled only by a successful reply to startRequestBorrowInputInfo, so it stays null until
	 * then and after any failure.
	 */
	SearchInputBorrowInfoResponse searchInputBorrowInfoResponse;


	// 借款类型名称（显示用）
	String[] typeNames;
	// 借款类型ID，与str1一一对应
	String[] typeIds;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_input_info);
		setTitleText("借款信息填写");
		setTitleBack();

		// Must run before the spinner adapter is built, because it fills typeNames and typeIds.
		initLoanTypeDatas();
		// Holds this product's limits: amount bounds, term bounds and unit, rate bounds, and the
		// product id under key "id". It is read for the hints below and read again for validation
		// on each click.
		@SuppressWarnings("unchecked")
		final HashMap<String, String> map = (HashMap<String, String>) getIntent().getSerializableExtra(
				"map");
		// 发送借款信息获取请求，在startRequestBorrowInputInfo里面设置searchInputBorrowInfoResponse请求结果值
		startRequestBorrowInputInfo();

		etTitle = (EditText) findViewById(R.id.etTitle);
		etTerm = (EditText) findViewById(R.id.etTerm);
		etInterest = (EditText) findViewById(R.id.etInterest);
		etDiscript = (EditText) findViewById(R.id.etDiscript);
		etAmount = (EditText) findViewById(R.id.etAmount);
		etTitle.addTextChangedListener(this);
		etTerm.addTextChangedListener(this);
		etInterest.addTextChangedListener(this);
		etDiscript.addTextChangedListener(this);
		etAmount.addTextChangedListener(this);

		sp1 = (Spinner) findViewById(R.id.sp1);

		btnNext = (Button) findViewById(R.id.btnNext);
		// Next starts disabled, and the TextWatcher callbacks are the only code here that enables
		// it.
		btnNext.setBackgroundResource(R.drawable.dengdai);
		btnNext.setEnabled(false);
		
		etAmount.setHint(map.get("amountlimitb")+"元~"+map.get("amountlimite")+"元");
		etTerm.setHint(map.get("borrowtermb")+"~"+map.get("borrowterme") +map.get("termunit"));

		etInterest.setHint(CommonUtil.getTwoPoint(map.get("interestrateb")) +"%~"+CommonUtil.getTwoPoint(map.get("interestratee"))+"%");
		// One request object lives for the whole screen and is shared by the spinner listener and
		// the click handler. Fields set during a rejected attempt stay set until the next click
		// overwrites them.
		final SubmitBorrowRequest rbr = new SubmitBorrowRequest();
		// The adapter shows typeNames, whose indexes line up with typeIds.
		ArrayAdapter<String> loanTypeAdapter = new ArrayAdapter<String>(this, R.layout.spinner, typeNames);
		loanTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp1.setAdapter(loanTypeAdapter);
		sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// typeIds has the same order and length as typeNames, so the spinner position maps
				// straight to the type id. A Spinner also reports its initial selection, so the
				// first visible type is set without user action.
				rbr.setBorrowtype(typeIds[position]);
				
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Validation runs in field order: title, amount, term, rate, description. It stops at the
		// first failing check with a hint dialog, and each passing check copies its value into rbr
		// before the next check runs.
		btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//标题的判断
				if(StringUtil.isBlank(etTitle.getText().toString())){
					DialogUtil.showHintDialog(Activity_inputInfo.this, "请输入标题");
				}else{
					String title =etTitle.getText().toString() ;
					// Length is counted in Java chars, so a 3-char or 21-char title is rejected
					// and 4 to 20 chars pass.
					if(title.length()>20||title.length()<4){
						DialogUtil.showHintDialog(Activity_inputInfo.this, "借款标题必须为4~20个字符");
					}else{
						// Only the first character is tested, so "3abc" is rejected while "abc3"
						// passes.
						if(title.charAt(0)>='0'&&title.charAt(0)<='9'){
							DialogUtil.showHintDialog(Activity_inputInfo.this, "借款标题不能以数字开头");
						}else{
							rbr.setTitle(etTitle.getText().toString());
							if(StringUtil.isBlank(etAmount.getText().toString())){
								DialogUtil.showHintDialog(Activity_inputInfo.this, "请输入借款金额");
							}else{
								String amountStr = etAmount.getText().toString();
								// The amount is parsed as an int for the multiple-of-1000 test
								// below, while the range check receives the original string.
								int amount = Integer.parseInt(amountStr);
								String beginAmount = map.get("amountlimitb");
								String endAmount = map.get("amountlimite");
								// A true result from noBetweenTwo sends the user the bounds in a
								// hint, and the chain stops here.
								if(CommonUtil.noBetweenTwo(beginAmount, endAmount, amountStr)){
									DialogUtil.showHintDialog(Activity_inputInfo.this, "借款金额在"+beginAmount+"~"+endAmount+"之间");
								}else{
									// Example: 5000 passes, while 5500 leaves a remainder of 500
									// and is rejected.
									if(amount%1000!=0){
										DialogUtil.showHintDialog(Activity_inputInfo.this, "借款金额必须是1000的整数倍");
									}else{
										rbr.setAmount(Double.valueOf(amountStr));
										if(StringUtils.isBlank(etTerm.getText().toString())){
											DialogUtil.showHintDialog(Activity_inputInfo.this, "请输入借款期限");
										}else{
											String term = etTerm.getText().toString();
											
											String beginTerm = map.get("borrowtermb");
											String endTerm = map.get("borrowterme");
											if(CommonUtil.noBetweenTwo(beginTerm, endTerm, term)){
												String termunit = map.get("termunit");
												// Only the message text changes here; a unit of 月 is
												// shown as 个月 in the hint.
												if(termunit.equals("月")){
													termunit = "个月";
												}
												DialogUtil.showHintDialog(Activity_inputInfo.this, "借款期限在"+beginTerm+"~"+endTerm+termunit+ "之间");
											}else{
												// 期限单位：1为天，其余为3
												int termUnitFlag = 1;
												if(!map.get("termunit").contains("天")){
													termUnitFlag = 3;
												}
												// The term is sent as the typed string, and the unit
												// travels separately as the flag.
												rbr.setTermcount(term);
												rbr.setTermunit(""+termUnitFlag);
												if(StringUtils.isBlank(etInterest.getText().toString())){
													DialogUtil.showHintDialog(Activity_inputInfo.this, "请输入借款利率");
												}else{
													String interest = etInterest.getText().toString();
													// The rate bounds pass through getTwoPoint both here
													// and in the hint built in onCreate, so the error
													// message matches the hint the user saw.
													String beginInterest = CommonUtil.getTwoPoint(map.get("interestrateb"));
													String endInterest = CommonUtil.getTwoPoint(map.get("interestratee"));
													if(CommonUtil.noBetweenTwo(beginInterest, endInterest, interest)){
														DialogUtil.showHintDialog(Activity_inputInfo.this, "借款利率在"+beginInterest+"%~"+endInterest+"%之间");
													}else{
														rbr.setAnnualinterestrate(Double.valueOf(interest));
														if(StringUtils.isBlank(etDiscript.getText().toString())){
															DialogUtil.showHintDialog(Activity_inputInfo.this, "请输入借款描述");
														}else{
															String discript = etDiscript.getText().toString();
															// The description's length is turned into a string
															// so it can go through the same range check as the
															// numeric fields, with bounds "10" and "200".
															if(CommonUtil.noBetweenTwo("10", "200", discript.length()+"")){
																DialogUtil.showHintDialog(Activity_inputInfo.this, "借款描述必须为10~200之间的字符");
															}else{
													// 填写产品类型
													rbr.setProducttype(map.get("id"));
													rbr.setDescription(etDiscript.getText().toString());
													 //开始借款申请请求		
													DialogUtil.showLoading(Activity_inputInfo.this);
													RequestManagerZK requestManager = new RequestManagerZK();
													// The current user's session id is read from the
													// application object at send time and attached just
													// before the request goes out.
													rbr.setSessionId(ZKBCApplication
															.getInstance().getP2pUser().sessionId);
													requestManager.startHttpRequest(
															Activity_inputInfo.this, rbr,
															new RequestManagerZK.IResponseCallBack() {

																@Override
																public void onSuccess(
																		Model_responseResult response) {
																	// Each of the three callbacks closes the loading
																	// dialog opened just before the request.
																	DialogUtil.dismisLoading();
																	Toast.makeText(Activity_inputInfo.this.getApplicationContext(),
																				 "提交申请成功,等待后台审核", Toast.LENGTH_SHORT).show();
																	// The screen closes only after the server accepts
																	// the application.
																	Activity_inputInfo.this.finish();
																}

																 
																@Override
															public void onFailure(Model_responseResult response) {
																	DialogUtil.dismisLoading();
																	DialogUtil.showHintDialog(Activity_inputInfo.this, "提交申请失败,请重试!");
																}

																// failure() receives no response object, unlike
																// onFailure, and shows the same retry hint.
																@Override
																public void failure() {
																	DialogUtil.dismisLoading();
																	DialogUtil.showHintDialog(Activity_inputInfo.this, "提交申请失败,请重试!");
																}

															});
															}
														}
												}
											}
										}
									}
								}
									}
								
							}
							
						}
						
					}
					
					}
				
			}
		});
		
	}

	/**
	 * Builds the parallel typeNames and typeIds arrays from AppConstants.loanTypeMaps, keeping
	 * only entries whose isShow() is true, in list order. If that list is null, the method returns
	 * early and both arrays stay unset.
	 */
	private void initLoanTypeDatas() {
		ArrayList<Model_loanType> loanTypeMaps = AppConstants.loanTypeMaps;
		if (loanTypeMaps == null){
			return;
		}
		ArrayList<String> names = new ArrayList<>();
		ArrayList<String> ids = new ArrayList<>();
		for (Model_loanType model : loanTypeMaps){
			if (model.isShow()){
				names.add(model.getType());
				ids.add(model.getId());
			}
		}
		// Both arrays are sized from the filtered lists, so index i in each refers to the same
		// loan type.
		typeNames = new String[names.size()];
		typeIds = new String[ids.size()];
		names.toArray(typeNames);
		ids.toArray(typeIds);
	}

	

	/**
	 * Requests the borrow input info for the current session and stores the reply in
	 * searchInputBorrowInfoResponse. The request is asynchronous; onCreate carries on building the
	 * form without waiting.
	 */
	private void startRequestBorrowInputInfo() {
		final SearchInputBorrowInfoRequest request = new SearchInputBorrowInfoRequest();
		request.setSessionId(ZKBCApplication.getInstance().getP2pUser()
				.getSessionId());
		// The loading dialog stays up until one of the callbacks below dismisses it.
		DialogUtil.showLoading(this);
		RequestManagerZK rm = new RequestManagerZK();
		rm.setListFlag("picList");
		rm.startHttpRequest(this, request, new RequestManagerZK.IResponseCallBack() {

			@Override
			public void onSuccess(Model_responseResult response) {
				// The loading dialog opened on line 248 is dismissed here and in the failure callbacks.
				searchInputBorrowInfoResponse = response.searchInputBorrowInfoResponse;
				DialogUtil.dismisLoading();
			}

			@Override
			public void onFailure(Model_responseResult response) {
				DialogUtil.dismisLoading();
				DialogUtil.showHintDialog(Activity_inputInfo.this, "获取借款信息失败,请重试!");
			}

			@Override
			public void failure() {
				DialogUtil.dismisLoading();
				DialogUtil.showHintDialog(Activity_inputInfo.this, "获取借款信息失败,请重试!");
			}
		});

	}

	@Override
	protected void initView() {
	}


	@Override
	protected void initListener() {
	}


	/**
	 * Runs last of the three callbacks for each edit. It re-enables Next only when all fields are
	 * non-blank; otherwise the disable done in beforeTextChanged stands.
	 */
	@Override
	public void afterTextChanged(Editable s) {
			// The non-short-circuit & evaluates every check, but the result is the same as with
			// &&.
			if (StringUtils.isNotBlank(etTitle.getText().toString())
					& StringUtils.isNotBlank(etAmount.getText().toString())
					& StringUtils.isNotBlank(etTerm.getText().toString())
					& StringUtils.isNotBlank(etInterest.getText().toString())
					& StringUtils.isNotBlank(etInterest.getText().toString())
					& StringUtils.isNotBlank(etDiscript.getText().toString())) {
				btnNext.setBackgroundResource(R.drawable.btn_bottom_selector);
				btnNext.setEnabled(true);
			}

	}

	/**
	 * Disables Next at the start of every edit in any field, so an enabled button is switched off
	 * until the later callbacks confirm that all fields are filled.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		btnNext.setBackgroundResource(R.drawable.dengdai);
		btnNext.setEnabled(false);

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Disables the button if any field is blank, and the block below re-enables it when none
		// is. After this method, the button's state matches the fields.
		if (StringUtils.isBlank(etTitle.getText().toString())
				|| StringUtils.isBlank(etAmount.getText().toString())
				|| StringUtils.isBlank(etTerm.getText().toString())
				|| StringUtils.isBlank(etInterest.getText().toString())
				|| StringUtils.isBlank(etInterest.getText().toString())
				|| StringUtils.isBlank(etDiscript.getText().toString())) {
			btnNext.setBackgroundResource(R.drawable.dengdai);
			btnNext.setEnabled(false);
		}
		if (StringUtils.isNotBlank(etTitle.getText().toString())
				& StringUtils.isNotBlank(etAmount.getText().toString())
				& StringUtils.isNotBlank(etTerm.getText().toString())
				& StringUtils.isNotBlank(etInterest.getText().toString())
				& StringUtils.isNotBlank(etInterest.getText().toString())
				& StringUtils.isNotBlank(etDiscript.getText().toString())) {
			btnNext.setBackgroundResource(R.drawable.btn_bottom_selector);
			btnNext.setEnabled(true);
		}
	}
}
