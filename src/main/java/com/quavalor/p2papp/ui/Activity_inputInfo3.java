/*
 * Collects three contacts for the signed-in user (family, work and other), each with a relation, a
 * name and a phone number, then loads any saved values and sends edits back to the server.
 * onCreate wires three spinners from paired label and code arrays, and each selection writes its
 * code into one shared SubmitContactInfoRequest. It then fetches the saved contact info with the
 * user's session id and fills the form. The complete button checks every field in a fixed order,
 * copies the names and phones into the same request, and calls submitInfo, which closes the screen
 * with result 0 on success.
 */
package com.quavalor.p2papp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.util.CommonUtil;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.StringUtil;
import com.quavalor.p2papp.util.ZUtils;

import java.util.HashMap;

import net.quavalor.p2p.fep.message.protocol.GetContactInfoRequest;
import net.quavalor.p2p.fep.message.protocol.SubmitContactInfoRequest;

public class Activity_inputInfo3 extends Activity_base implements TextWatcher {
	/**
	 * Each label array pairs with the code array below it by index: spinner position i shows
	 * names[i] and sends sip[i]. For example, picking position 1 on sp1 sends "200". The two
	 * arrays must keep the same length and order, because the selection listeners and
	 * showContactInfo both rely on that pairing.
	 */
	String[] relationNames1 = { "父母", "配偶", "子女" };
	String[] relationSip1 = { "100", "200", "300" };
	String[] relationNames2 = { "同事" };
	String[] relationSip2 = { "700" };
	String[] relationNames3 = { "朋友", "亲属", "其他" };
	String[] relationSip3 = { "500", "600", "900" };

	Spinner sp1;
	Spinner sp2;
	Spinner sp3;
	EditText etHomeName, etHomeTel;
	EditText etWorkName, etWorkTel;
	EditText etOtherName, etOtherTel;
	Button btnComplete;
	private InputMethodManager im;
	/**
	 * Built once in onCreate and filled from several places. The spinner listeners set the
	 * relation fields, the complete button sets the names and phones, and submitInfo adds the
	 * session id just before sending.
	 */
	SubmitContactInfoRequest submitContactInfoRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_info3);
		setTitleText("联系人信息填写");
		setTitleBack();

		submitContactInfoRequest = new SubmitContactInfoRequest();

		sp1 = (Spinner) findViewById(R.id.sp1);
		sp2 = (Spinner) findViewById(R.id.sp2);
		sp3 = (Spinner) findViewById(R.id.sp3);

		etHomeName = (EditText) findViewById(R.id.etHomeName);
		etHomeTel = (EditText) findViewById(R.id.etHomeTel);

		etWorkName = (EditText) findViewById(R.id.etWorkName);
		etWorkTel = (EditText) findViewById(R.id.etWorkTel);

		etOtherName = (EditText) findViewById(R.id.etOtherName);
		etOtherTel = (EditText) findViewById(R.id.etOtherTel);

		ArrayAdapter<String> aa1 = new ArrayAdapter<String>(this,
				R.layout.spinner, relationNames1);
		aa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp1.setAdapter(aa1);
		sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// position comes from aa1, which holds relationNames1, so it is always a valid
				// index into relationSip1 while both arrays keep the same length.
				submitContactInfoRequest.setContactrelation1(relationSip1[position]); // 家庭联系人关系
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		ArrayAdapter<String> aa2 = new ArrayAdapter<String>(this,
				R.layout.spinner, relationNames2);
		aa2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp2.setAdapter(aa2);
		sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				submitContactInfoRequest.setContactrelation2(relationSip2[position]);// 工作联系人关系
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		ArrayAdapter<String> aa3 = new ArrayAdapter<String>(this,
				R.layout.spinner, relationNames3);
		aa3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp3.setAdapter(aa3);
		sp3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				submitContactInfoRequest.setContactrelation3(relationSip3[position]); // 其他联系人关系
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		btnComplete = (Button) findViewById(R.id.btnComplete);

		// 查询联系人信息

		GetContactInfoRequest getContactInfoRequest = new GetContactInfoRequest();
		// The session id is read from the application's current user, so a logged-in user must be
		// present when this screen opens.
		getContactInfoRequest.setSessionId(ZKBCApplication.getInstance()
				.getP2pUser().getSessionId());
		// The loading dialog is dismissed in each callback below.
		DialogUtil.showLoading(this);
		// The fetch starts after all three listeners are set. When showContactInfo later changes a
		// spinner's selection, the change goes through onItemSelected, so the restored relation
		// code also lands in the submit request.
		RequestManagerZK requestManagerZK = new RequestManagerZK();
		requestManagerZK.startHttpRequest(this, getContactInfoRequest,
				new RequestManagerZK.IResponseCallBack() {
					@Override
					public void onSuccess(Model_responseResult result) {
						DialogUtil.dismisLoading();
						HashMap<String, String> contactInfoMap = result.responseMap;
						showContactInfo(contactInfoMap);

					}

					// Maps each saved relation code back to a spinner position by comparing it
					// with the code array. For example, "600" for contactrelation3 selects
					// position 1 of sp3. A blank code or one not found in the array leaves that
					// spinner where it was. The name and phone fields are filled straight from the
					// map keys.
					private void showContactInfo(
							HashMap<String, String> contactInfoMap) {
						String strRelation1 = contactInfoMap
								.get("contactrelation1");
						String strRelation2 = contactInfoMap
								.get("contactrelation2");
						String strRelation3 = contactInfoMap
								.get("contactrelation3");

						if (StringUtils.isNotBlank(strRelation1)) {
							if (strRelation1.equals(relationSip1[0])) {
								sp1.setSelection(0);
							} else if ((strRelation1.equals(relationSip1[1]))) {
								sp1.setSelection(1);
							} else if ((strRelation1.equals(relationSip1[2]))) {
								sp1.setSelection(2);
							}
						}

						// The work spinner has only one option, so a match can only select
						// position 0.
						if (StringUtils.isNotBlank(strRelation2)) {
							if (strRelation2.equals(relationSip2[0])) {
								sp2.setSelection(0);
							}
						}

						if (StringUtils.isNotBlank(strRelation3)) {
							if (strRelation3.equals(relationSip3[0])) {
								sp3.setSelection(0);
							} else if (strRelation3.equals(relationSip3[1])) {
								sp3.setSelection(1);
							} else if (strRelation3.equals(relationSip3[2])) {
								sp3.setSelection(2);
							}
						}

						etHomeName.setText(contactInfoMap.get("contactname1"));
						etHomeTel.setText(contactInfoMap.get("contacttel1"));

						etWorkName.setText(contactInfoMap.get("contactname2"));
						etWorkTel.setText(contactInfoMap.get("contacttel2"));

						etOtherName.setText(contactInfoMap.get("contactname3"));
						etOtherTel.setText(contactInfoMap.get("contacttel3"));

					}

					// Both failure callbacks dismiss the loading dialog opened before the request
					// and show the same retry hint. The form stays open and editable either way.
					@Override
					public void onFailure(Model_responseResult result) {
						DialogUtil.dismisLoading();
						DialogUtil.showHintDialog(Activity_inputInfo3.this,
								"获取联系人信息失败，请重试");
					}

					@Override
					public void failure() {
						DialogUtil.dismisLoading();
						DialogUtil.showHintDialog(Activity_inputInfo3.this,
								"获取联系人信息失败，请重试");
					}
				});

		btnComplete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击完成后
				String strHomeName = etHomeName.getText().toString();
				String strHomeTel = etHomeTel.getText().toString();

				String strWorkName = etWorkName.getText().toString();
				String strWorkTel = etWorkTel.getText().toString();

				String strOtherName = etOtherName.getText().toString();
				String strOtherTel = etOtherTel.getText().toString();

				// The checks run in order: family name (blank, then legal), family phone (blank,
				// then format), then the same four for work, then for other. Only the first
				// failing check shows its hint, and nothing is sent. isLegalName returns true for
				// a good name, while isFailPhoneNumber returns true for a bad number, which is why
				// only the name checks are negated.
				if (StringUtils.isBlank(strHomeName)) {
					DialogUtil.showHintDialog(Activity_inputInfo3.this,
							"请输入家庭联系人姓名");
				} else if (!CommonUtil.isLegalName(strHomeName)) {
					DialogUtil.showHintDialog(Activity_inputInfo3.this,
							"家庭联系人姓名格式有误");
				} else if (StringUtils.isBlank(strHomeTel)) {
					DialogUtil.showHintDialog(Activity_inputInfo3.this,
							"请输入家庭联系人手机号");
				} else if (CommonUtil.isFailPhoneNumber(strHomeTel)) {
					DialogUtil.showHintDialog(Activity_inputInfo3.this,
							"家庭联系人手机号格式有误");
				} else if (StringUtils.isBlank(strWorkName)) {
					DialogUtil.showHintDialog(Activity_inputInfo3.this,
							"请输入工作联系人姓名");
				} else if (!CommonUtil.isLegalName(strWorkName)) {
					DialogUtil.showHintDialog(Activity_inputInfo3.this,
							"工作联系人姓名格式有误");
				} else if (StringUtils.isBlank(strWorkTel)) {
					DialogUtil.showHintDialog(Activity_inputInfo3.this,
							"请输入工作联系人手机号");
				} else if (CommonUtil.isFailPhoneNumber(strWorkTel)) {
					DialogUtil.showHintDialog(Activity_inputInfo3.this,
							"工作联系人手机号格式有误");
				} else if (StringUtils.isBlank(strOtherName)) {
					DialogUtil.showHintDialog(Activity_inputInfo3.this,
							"请输入其他联系人姓名");
				} else if (!CommonUtil.isLegalName(strOtherName)) {
					DialogUtil.showHintDialog(Activity_inputInfo3.this,
							"其他联系人姓名格式有误");
				} else if (StringUtil.isBlank(strOtherTel)) {
					DialogUtil.showHintDialog(Activity_inputInfo3.this,
							"请输入其他联系人手机号");
				} else if (CommonUtil.isFailPhoneNumber(strOtherTel)) {
					DialogUtil.showHintDialog(Activity_inputInfo3.this,
							"其他联系人手机号格式有误");
				} else {

					// Values are copied into the shared request only after every check passes. A
					// rejected attempt leaves the request's previous names and phones unchanged.
					submitContactInfoRequest.setContactname1(strHomeName); // 家庭联系人姓名
					submitContactInfoRequest.setContactname2(strWorkName); // 工作联系人姓名
					submitContactInfoRequest.setContactname3(strOtherName); // 其他联系人姓名
					submitContactInfoRequest.setContacttel1(strHomeTel); // 家庭联系人电话
					submitContactInfoRequest.setContacttel2(strWorkTel); // 工作联系人电话
					submitContactInfoRequest.setContacttel3(strOtherTel); // 其他联系人电话

					submitInfo();
				}
			}
		});

	}

	// 提交信息
	private void submitInfo() {

		// Shows a loading dialog, stamps the current session id onto the shared request and sends
		// it. On success it shows a toast, sets result code 0 for the caller and finishes. On
		// either failure it dismisses the dialog and keeps the activity open, so the user can
		// press complete again with the same request.
		DialogUtil.showLoading(this);
		submitContactInfoRequest.setSessionId(ZKBCApplication.getInstance()
				.getP2pUser().sessionId);
		RequestManagerZK rm = new RequestManagerZK();
		rm.startHttpRequest(this, submitContactInfoRequest,
				new RequestManagerZK.IResponseCallBack() {

					@Override
					public void onSuccess(Model_responseResult result) {
						DialogUtil.dismisLoading();
						ZUtils.customToast(Activity_inputInfo3.this, "提交数据成功");
						setResult(0);
						finish();
					}

					@Override
					public void onFailure(Model_responseResult result) {
						DialogUtil.dismisLoading();
						DialogUtil.showHintDialog(Activity_inputInfo3.this,
								"提交数据失败，请重试");
					}

					@Override
					public void failure() {
						DialogUtil.dismisLoading();
						DialogUtil.showHintDialog(Activity_inputInfo3.this,
								"提交数据失败，请重试");
					}
				});
	}

	/**
	 * Left empty; all view lookup and wiring happens in onCreate.
	 */
	@Override
	protected void initView() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 1001 from a child activity is handled. It is passed up with its data to
		// this screen's caller, and then this screen closes. Any other result code is ignored
		// here.
		if (resultCode == 1001) {
			setResult(resultCode, data);
			finish();
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

		// Every text edit reported to this watcher sets the complete button's background to the
		// dengdai drawable. The other two watcher callbacks do nothing.
		btnComplete.setBackgroundResource(R.drawable.dengdai);

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	private void EnabledTrue() {

		// Uses the non-short-circuit &, so all six fields are read even after one is blank. The
		// button's background is set and the button enabled only when every field is non-blank.
		// This method never disables the button.
		if (StringUtils.isNotBlank(etHomeName.getText().toString())

		& StringUtils.isNotBlank(etHomeTel.getText().toString())

		& StringUtils.isNotBlank(etWorkName.getText().toString())

		& StringUtils.isNotBlank(etWorkTel.getText().toString())

		& StringUtils.isNotBlank(etOtherName.getText().toString())

		& StringUtils.isNotBlank(etOtherTel.getText().toString())) {

			btnComplete
					.setBackgroundResource(R.drawable.btn_bottom_selector);
			btnComplete.setEnabled(true);
		}
	}

	private void Enabledfalse() {
		// If any of the six fields is blank, the background is switched to the dengdai drawable.
		// The enabled state is left as it is.
		if (StringUtils.isBlank(etHomeName.getText().toString())
				|| StringUtils.isBlank(etHomeTel.getText().toString())
				|| StringUtils.isBlank(etWorkName.getText().toString())
				|| StringUtils.isBlank(etWorkTel.getText().toString())
				|| StringUtils.isBlank(etOtherName.getText().toString())
				|| StringUtils.isBlank(etOtherTel.getText().toString())) {
			btnComplete.setBackgroundResource(R.drawable.dengdai);
		}
	}
}
