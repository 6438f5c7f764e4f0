/*
 * Collects an enterprise loan application and sends it as a SubmitLoanForENTRequest. The product's
 * limits come in the "companyData" intent extra; init parses the amount, rate and term ranges from
 * it, shows them as hints and keeps them in fields the submit handler checks against. The activity
 * watches every input as a TextWatcher and enables the submit button only while all nine required
 * fields hold text. On click the fields are checked in a fixed order, the first failure is
 * reported, and only when every check passes is the request filled in and sent.
 */
package com.quavalor.p2papp.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.StringUtil;
import com.quavalor.p2papp.util.ZUtils;

import java.util.HashMap;

import net.quavalor.p2p.fep.message.protocol.SubmitLoanForENTRequest;

public class Activity_invest extends Activity_base implements TextWatcher {
	String[] termNames = new String[] { "请选择", "1个月", "2个月", "3个月", "6个月",
			"9个月", "12个月", "24个月", "36个月", };
	/**
	 * Each entry is the month count for the label at the same index in termNames. 0 pairs with
	 * the "请选择" placeholder.
	 */
	int num[] = new int[] { 0, 1, 2, 3, 6, 9, 12, 24, 36, };

	private EditText etTerm;
	private HashMap<String, String> data;
	/**
	 * Inclusive lower bound for the interest rate, with interestratee as the upper bound; both
	 * keep only the integer part of the product values.
	 */
	private int interestrateb;
	private int interestratee;
	/**
	 * Inclusive lower bound for the amount, with amountlimite as the upper bound; both keep only
	 * the integer part.
	 */
	private int amountlimitb;

	private int amountlimite;
	/**
	 * Unit appended to the term bounds in the range message: "个月" for month-based products,
	 * otherwise the raw termunit text.
	 */
	private String termUnitStr;
	EditText etInterest;
	EditText etPhonenumber;
	EditText etUse;
	EditText etIdcardno;
	EditText etName;
	Button btnSubmit;
	EditText etAmount;
	EditText etRegcode;
	EditText etRepresentative;
	EditText etCity;
	EditText etRepayfrom;
	/**
	 * Inclusive term bounds in the product's unit, parsed straight from borrowtermb and
	 * borrowterme.
	 */
	private int termb;
	private int terme;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_invest);
		setTitleText("借款");
		setTitleBack();
		init();
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initListener() {
		
	}

	private void init() {
		data = (HashMap<String, String>) getIntent().getSerializableExtra(
				"companyData");
		// Created once and captured by the click listener, so every submit overwrites the fields
		// of this same request object.
		final SubmitLoanForENTRequest rlfr = new SubmitLoanForENTRequest();

		etRepayfrom = (EditText) this.findViewById(R.id.etRepayfrom);
		etUse = (EditText) this.findViewById(R.id.etUse);
		etTerm = (EditText) this.findViewById(R.id.etTerm);
		TextView tvTermUnit = (TextView) this.findViewById(R.id.tvTermUnit);
		// A termunit containing 月 is normalized to 个月 for both the label and the message; one
		// containing 天 only changes the label, and termUnitStr keeps the original text.
		termUnitStr = data.get("termunit");
		if (termUnitStr.contains("月")) {
			tvTermUnit.setText("个月");
			termUnitStr = "个月";
		} else if (termUnitStr.contains("天")) {
			tvTermUnit.setText("天");
		}
		etAmount = (EditText) this.findViewById(R.id.etAmount);
		etInterest = (EditText) this.findViewById(R.id.etInterest);
		etCity = (EditText) this.findViewById(R.id.etCity);
		etPhonenumber = (EditText) this.findViewById(R.id.etPhonenumber);
		etIdcardno = (EditText) this.findViewById(R.id.etIdcardno);
		etRepresentative = (EditText) this.findViewById(R.id.etRepresentative);
		etRegcode = (EditText) this.findViewById(R.id.etRegcode);
		etName = (EditText) this.findViewById(R.id.etName);
		etRepayfrom.addTextChangedListener(this);
		etUse.addTextChangedListener(this);

		final String productId = data.get("id");

		// Takes the text before the first '.', so "5000.00" gives 5000; the value needs a '.' for
		// this substring to work.
		amountlimitb = Integer.valueOf(data.get("amountlimitb").substring(0,
				data.get("amountlimitb").indexOf(".")));

		amountlimite = Integer.valueOf(data.get("amountlimite").substring(0,
				data.get("amountlimite").indexOf(".")));
		etAmount.setHint(amountlimitb + "-" + amountlimite);
		etAmount.addTextChangedListener(this);
		etInterest.addTextChangedListener(this);
		// 借款利率大小
		interestrateb = Integer.valueOf(data.get("interestrateb").substring(0,
				data.get("interestrateb").indexOf(".")));
		interestratee = Integer.valueOf(data.get("interestratee").substring(0,
				data.get("interestratee").indexOf(".")));
		// The term bounds are parsed whole, so these values must be plain integers without a
		// decimal part.
		termb = Integer.valueOf(data.get("borrowtermb"));
		terme = Integer.valueOf(data.get("borrowterme"));
		etTerm.setHint(termb + "-" + terme);
		etInterest.setHint(interestrateb + "-" + interestratee);
		etCity.addTextChangedListener(this);

		etPhonenumber.addTextChangedListener(this);

		etIdcardno.addTextChangedListener(this);
		etRepresentative.addTextChangedListener(this);
		etRegcode.addTextChangedListener(this);
		etName.addTextChangedListener(this);

		btnSubmit = (Button) this.findViewById(R.id.btnSubmit);
		// The button starts disabled with the red background; EnabledTrue swaps in the selector
		// drawable once all nine fields have text.
		btnSubmit.setBackgroundColor(getResources().getColor(
				R.color.btn_mideum_red));
		btnSubmit.setEnabled(false);
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The nested checks stop at the first failure, so only one message shows at a
				// time. The order is name, registration number, legal person, ID number, phone,
				// city, amount, rate, term, purpose, then repayment source.
				if (StringUtils.isBlank(etName.getText().toString())) {
					DialogUtil
							.showHintDialog(Activity_invest.this, "请输入企业名称");
				} else if (StringUtils.isBlank(etRegcode.getText().toString())) {
					DialogUtil.showHintDialog(Activity_invest.this, "请输入注册号");
				} else if (StringUtils.isBlank(etRepresentative.getText()
						.toString())) {
					DialogUtil.showHintDialog(Activity_invest.this, "请输入法人");
				} else {
					String id = etIdcardno.getText().toString().trim();
					if (StringUtils.isBlank(id.toString())) {
						DialogUtil.showHintDialog(Activity_invest.this,
								"请输入身份证号");
					} else if (!StringUtil.isLegalIdNum(id)) {
						ZUtils.customToast(Activity_invest.this, "无效的身份证号");
					} else {
						String phone = etPhonenumber.getText().toString()
								.trim();
						if (StringUtils.isBlank(phone)) {
							DialogUtil.showHintDialog(Activity_invest.this,
									"请输入电话");
						} else if (!StringUtil.isLegalPhoneNum(phone)) {
							DialogUtil.showHintDialog(Activity_invest.this,
									"无效手机号码");
						} else if (StringUtils.isBlank(etCity.getText()
								.toString())) {
							DialogUtil.showHintDialog(Activity_invest.this,
									"请输入所在城市");

						} else {
							String amount = etAmount.getText().toString()
									.trim();

							if (StringUtils.isBlank(amount)) {
								DialogUtil.showHintDialog(Activity_invest.this,
										"请输入借款金额");
							} else if (!(Integer.valueOf(amount) >= amountlimitb && Integer
									.valueOf(amount) <= amountlimite)) {
								ZUtils.customToast(Activity_invest.this, "借款金额范围 "
										+ amountlimitb + "-" + amountlimite);
							} else if (Integer.valueOf(amount) % 1000 != 0) {
								ZUtils.customToast(Activity_invest.this,
										"借款金额必须是1000的倍数");
							} else {
								String interest = etInterest.getText()
										.toString().trim();
								if (StringUtils.isBlank(interest)) {
									DialogUtil.showHintDialog(
											Activity_invest.this, "请输入借款利率");
								} else if (Double.valueOf(interest) < Double
										.valueOf(interestrateb)
										|| Double.valueOf(interest) > Double
												.valueOf(interestratee)) {
									ZUtils.customToast(Activity_invest.this,
											"借款利率范围 " + interestrateb + "%-"
													+ interestratee + "%");
								} else {
									String term = etTerm.getText().toString()
											.trim();
									if (StringUtils.isBlank(term)) {
										DialogUtil.showHintDialog(
												Activity_invest.this, "请输入借款期限");
									} else if (Integer.valueOf(term) < termb
											|| Integer.valueOf(term) > terme) {
										ZUtils.customToast(Activity_invest.this,
												"借款期限范围 " + termb + termUnitStr
														+ "-" + terme
														+ termUnitStr);
									} else {
										if (StringUtils.isBlank(etUse.getText()
												.toString())) {
											DialogUtil.showHintDialog(
													Activity_invest.this,
													"请输入借款用途");
										} else if (etUse.getText().toString()
												.length() < 10) {
											DialogUtil.showHintDialog(
													Activity_invest.this,
													"借款用途最少输入10个字符");
										} else {
											if (StringUtils
													.isBlank(etRepayfrom
															.getText()
															.toString())) {
												DialogUtil
														.showHintDialog(
																Activity_invest.this,
																"请输入还款来源");
											} else if (etRepayfrom.getText()
													.toString().length() < 10) {
												DialogUtil
														.showHintDialog(
																Activity_invest.this,
																"还款来源最少输入10个字符");
											} else {
												// use, name and the other fields are sent as typed,
												// while term and interest are the trimmed copies
												// checked above.
												rlfr.setUse(etUse.getText()
														.toString());
												rlfr.setTerm(term);
												rlfr.setInterestrate(interest);
												rlfr.setProductid(productId);// productid
												rlfr.setName(etName.getText()
														.toString());
												rlfr.setAmount(etAmount
														.getText().toString());
												rlfr.setCity(etCity.getText()
														.toString());
												rlfr.setIdcardno(etIdcardno
														.getText().toString());
												rlfr.setPhonenumber(etPhonenumber
														.getText().toString());
												rlfr.setRegcode(etRegcode
														.getText().toString());
												rlfr.setRepayfrom(etRepayfrom
														.getText().toString());
												rlfr.setRepresentative(etRepresentative
														.getText().toString());
												startRequestSubmitQY(rlfr);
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

	private void startRequestSubmitQY(SubmitLoanForENTRequest rlfr) {
		rlfr.setSessionId("");
		DialogUtil.showLoading(this);
		RequestManagerZK rm = new RequestManagerZK();
		// On success a dialog confirms the application, and its button closes the activity;
		// onFailure shows an input-format message whose button also closes the activity.
		rm.startHttpRequest(this, rlfr, new RequestManagerZK.IResponseCallBack() {
			@Override
			public void onSuccess(Model_responseResult response) {
				DialogUtil.dismisLoading();
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Activity_invest.this)
						.setTitle("温馨提示")
						.setMessage("申请成功，我们会尽快与您联系，请耐心等待，谢谢！")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
										finish();

									}
								});
				// Not cancelable, so back cannot dismiss it; 确定 is the only way out, and it
				// finishes the activity.
				builder.setCancelable(false);
				builder.show();
			}

			@Override
			public void onFailure(Model_responseResult response) {

				new AlertDialog.Builder(Activity_invest.this)
						.setTitle("温馨提示")
						.setMessage("输入格式错误，请检查后重新提交申请")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
										finish();

									}
								}).show();
			}

			@Override
			public void failure() {
				DialogUtil.dismisLoading();

			}
		});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Runs the disable check and then the enable check, so the button ends up disabled if any
	 * field is blank and enabled otherwise; afterTextChanged repeats the enable check.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Enabledfalse();
		EnabledTrue();
	}

	@Override
	public void afterTextChanged(Editable s) {
		EnabledTrue();
	}

	/**
	 * The non-short-circuit & evaluates all nine blank checks, but the result matches &&: true
	 * only when every field has text.
	 */
	private void EnabledTrue() {
		if (StringUtils.isNotBlank(this.etRepayfrom.getText().toString())
				& (StringUtils.isNotBlank(this.etUse.getText().toString()))
				& (StringUtils.isNotBlank(this.etAmount.getText().toString()))
				& (StringUtils.isNotBlank(this.etCity.getText().toString()))
				& (StringUtils.isNotBlank(this.etPhonenumber.getText()
						.toString()))
				& (StringUtils.isNotBlank(this.etIdcardno.getText().toString()))
				& (StringUtils.isNotBlank(this.etRepresentative.getText()
						.toString()))
				& (StringUtils.isNotBlank(this.etRegcode.getText().toString()))
				& (StringUtils.isNotBlank(this.etName.getText().toString()))) {
			this.btnSubmit.setBackgroundResource(R.drawable.btn_bottom_selector);
			this.btnSubmit.setEnabled(true);
		}
	}

	@SuppressLint("ResourceAsColor")
	private void Enabledfalse() {
		if (StringUtils.isBlank(this.etRepayfrom.getText().toString())
				|| (StringUtils.isBlank(this.etUse.getText().toString()))
				|| (StringUtils.isBlank(this.etAmount.getText().toString()))
				|| (StringUtils.isBlank(this.etCity.getText().toString()))
				|| (StringUtils.isBlank(this.etPhonenumber.getText()
						.toString()))
				|| (StringUtils.isBlank(this.etIdcardno.getText().toString()))
				|| (StringUtils.isBlank(this.etRepresentative.getText()
						.toString()))
				|| (StringUtils.isBlank(this.etRegcode.getText().toString()))
				|| (StringUtils.isBlank(this.etName.getText().toString()))) {
			this.btnSubmit.setBackgroundColor(getResources().getColor(
					R.color.btn_mideum_red));

			this.btnSubmit.setEnabled(false);

		}
	}

}
