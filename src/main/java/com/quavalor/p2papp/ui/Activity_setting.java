/*
 * Shows the logged-in user's account security settings (masked phone, ID number, email and bound
 * bank card) and sends each row's tap to the matching screen for certification, password change,
 * gesture lock or card binding and unbinding. onCreate calls init, which finds the views, reads
 * the gesture-lock flag from preferences and then calls initData; initData calls initView for the
 * bank card row. On each resume, unless SH has been set to 1, refresh asks the server for the card
 * number and bank code, stores them on the shared user object and redraws the card row. Screens
 * started for a result report back through onActivityResult, matched by the request-code fields.
 */
package com.quavalor.p2papp.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.peldelor.huifu_ServiceUrl;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.model.QueryMoney;
import com.quavalor.p2papp.model.UserP2P;
import com.quavalor.p2papp.service.PayAmountTask;
import com.quavalor.p2papp.service.PayAmountTask.PayAmountCallBack;
import com.quavalor.p2papp.system.AppConstants;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.StringUtil;
import com.quavalor.p2papp.util.ZUtils;

/**
 * 
 * 安全设置
 * 
 */
public class Activity_setting extends Activity_base implements OnClickListener {
	// 客户手机号，邮箱，身份证号
	private String phonenumber, email, idcardnumber;
	/**
	 * Stays 0 until a card change is confirmed or reported with status "1". While it is 1,
	 * onResume skips refresh, so the card row keeps the review text and is not redrawn from server
	 * data.
	 */
	private int SH = 0;
	// 绑定手机号
	private LinearLayout ll_mobile_certificate;
	// 绑定邮箱
	private LinearLayout ll_mail_bind;
	private TextView tv_mobile_certificate, tv_mail_bind, tv_identity_certificate,
			tv_ishas_register, tv_phone_number, tv_mail_number, tv_business_password_set,
			tv_mail_hasbind, tv_title, tv_identity_certificate_realname;

	// 绑定的邮箱,绑定的手机号码
	private LinearLayout ll_mail_number;
	private LinearLayout ll_telephone_number;
	// 安全登录密码重置
	private LinearLayout ll_login_password_reset;
	private View view_2;
	private Button btn_back;
	// 手机认证、邮箱绑定的请求码
	private int REQUEST_CODE_PHONE = 0;
	private int REQUEST_CODE_MAIL = 1;
	/**
	 * onActivityResult checks these codes. Code 4 is used for the card change that needs review,
	 * and code 5 for the direct unbind.
	 */
	private static final int REQUEST_CODE_BIND = 2;
	private static final int REQUEST_CODE_LLZFADDBANKCARD = 4;
	private static final int UNREQUEST_CODE_BIND = 5;
	private TextView tv_payment_name;
	private TextView tv_has_identify_tel;

	// 邮箱绑定
	private LinearLayout rl_safeset_mailbond;
	// 手机认证
	private LinearLayout rl_safeset_mobilecertify;
	// 实名认证
	private LinearLayout ll_safeset_personcertify;
	// 登录密码设置
	private LinearLayout ll_safeset_loginpwd;

	// 手势设置密码
	private LinearLayout ll_safeset_gesturepwd, ll_set_gesture;
	/**
	 * Set in init from whether a gesture-lock entry exists in the "saved_PWD" preferences.
	 */
	private boolean isGestureSet = false;
	private LinearLayout ll_safeset_tradePwd;
	private LinearLayout llBankCardInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_set);

		setTitleText("账户设置");
		setTitleBack();
		init();
		initListener();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs on first start, because onResume follows onCreate, so the card row is fetched
		// from the server right after initView draws it from cached user data.
		if (SH == 0)
			refresh();

	}

	/**
	 * Runs PayAmountTask. On success the callback copies "bankcardNo" and "bankcode" from the
	 * response's msg map onto the shared user object, so later taps on the card row read these
	 * fresh values. It needs initView to have assigned tvBindBankCardNow, llBankCardInfo and
	 * rlMyBankCard first.
	 */
	public void refresh() {
		PayAmountCallBack callBack = new PayAmountCallBack() {
			@Override
			public void onSuccess(QueryMoney response) {
				// 刷新
				DialogUtil.dismisLoading();
				ZKBCApplication.getInstance().getP2pUser()
						.setCardno(response.getMsg().get("bankcardNo"));
				ZKBCApplication.getInstance().getP2pUser()
						.setBankid(response.getMsg().get("bankcode"));
				// With a card on file, unbind status 1 shows "审核中" and disables the row. Any other
				// status shows the bank code and the masked card number. With no card, the row
				// shows "未绑卡" and stays clickable, so a tap leads to binding.
				if (StringUtil.isNotBlank(ZKBCApplication.getInstance().getP2pUser().getCardno())) {

					if (ZKBCApplication.getInstance().getP2pUser()
							.getUnBindStatus() == 1) {
						tvBindBankCardNow.setVisibility(View.VISIBLE);
						llBankCardInfo.setVisibility(View.GONE);
						tvBindBankCardNow.setText("审核中");
						rlMyBankCard.setClickable(false);
					} else {
						llBankCardInfo.setVisibility(View.VISIBLE);
						tvBindBankCardNow.setVisibility(View.GONE);
						rlMyBankCard.setClickable(true);
						((TextView) findViewById(R.id.tvBankCardName))
								.setText(ZKBCApplication.getInstance().getP2pUser()
										.getBankid());
						((TextView) findViewById(R.id.tvBankCardNo)).setText(
								StringUtil.blurBankCardNo(ZKBCApplication.getInstance()
										.getP2pUser().getCardno()));
					}

				} else {
					tvBindBankCardNow.setVisibility(View.VISIBLE);
					llBankCardInfo.setVisibility(View.GONE);
					tvBindBankCardNow.setText("未绑卡");
				}

			}

			@Override
			public void onFailure() {

				// Failure only hides the loading dialog, and the card row keeps what initView
				// drew.
				DialogUtil.dismisLoading();

			}
		};
		PayAmountTask mTask = new PayAmountTask(this, false, callBack);
		mTask.execute();
	}

	/**
	 * 
	 * 关联，初始化，事件监听
	 */
	private void init() {
		// Every lookup here depends on setContentView having already loaded activity_account_set,
		// which is why onCreate calls init after it.
		ll_safeset_gesturepwd = (LinearLayout) findViewById(R.id.ll_safeset_gesturepwd);
		ll_safeset_gesturepwd.setOnClickListener(this);
		rl_safeset_mobilecertify = (LinearLayout) findViewById(R.id.rl_safeset_mobilecertify);
		ll_safeset_personcertify = (LinearLayout) findViewById(R.id.ll_safeset_personcertify);
		rl_safeset_mailbond = (LinearLayout) findViewById(R.id.rl_safeset_mailbond);
		ll_safeset_loginpwd = (LinearLayout) findViewById(R.id.ll_safeset_loginpwd);

		rl_safeset_mobilecertify.setOnClickListener(this);
		ll_safeset_personcertify.setOnClickListener(this);
		rl_safeset_mailbond.setOnClickListener(this);
		ll_safeset_loginpwd.setOnClickListener(this);

		ll_set_gesture = (LinearLayout) findViewById(R.id.ll_set_gesture);

		tv_mobile_certificate = (TextView) findViewById(R.id.tv_mobile_certificate);
		ll_mobile_certificate = (LinearLayout) findViewById(R.id.ll_mobile_certificate);
		tv_identity_certificate = (TextView) findViewById(R.id.tv_identity_certificate);
		tv_ishas_register = (TextView) findViewById(R.id.tv_ishas_register);
		tv_mail_bind = (TextView) findViewById(R.id.tv_mail_bind);
		ll_mail_bind = (LinearLayout) findViewById(R.id.ll_mail_bind);
		ll_safeset_tradePwd = (LinearLayout) findViewById(R.id.ll_safeset_tradePwd);
		// The trade-password row is made visible only when PAYTYPE is "hftx", but its click
		// listener is attached in every case.
		if (AppConstants.PAYTYPE.equals("hftx")) {
			ll_safeset_tradePwd.setVisibility(View.VISIBLE);
		}

		ll_safeset_tradePwd.setOnClickListener(this);

		ll_login_password_reset = (LinearLayout) findViewById(R.id.ll_login_password_reset);

		ll_mail_number = (LinearLayout) findViewById(R.id.ll_mail_number);
		view_2 = findViewById(R.id.view_2);
		tv_mail_hasbind = (TextView) findViewById(R.id.tv_mail_hasbind);
		tv_phone_number = (TextView) findViewById(R.id.tv_phone_number);
		tv_mail_number = (TextView) findViewById(R.id.tv_mail_number);
		tv_payment_name = (TextView) findViewById(R.id.tv_payment_name);
		tv_has_identify_tel = (TextView) findViewById(R.id.tv_has_identify_tel);
		ll_telephone_number = (LinearLayout) findViewById(R.id.ll_telephone_number);
		tv_identity_certificate_realname = (TextView) findViewById(R.id.tv_identity_certificate_realname);
		// 获取登录用户信息
		UserP2P user = ZKBCApplication.getInstance().getP2pUser();

		// The gesture lock is looked up under the key loginname + "," + loginPwd. For example,
		// login "abc" with password "123" gives the key "abc,123". Any non-null stored value
		// counts as set.
		SharedPreferences preferences = getSharedPreferences("saved_PWD",
				Context.MODE_PRIVATE);
		String lock = preferences.getString(
				user.getLoginname() + "," + user.getLoginPwd(), null);
		if (lock != null) {
			isGestureSet = true;
		} else {
			isGestureSet = false;
		}

		// hasSetGesturePwd simply mirrors isGestureSet.
		if (isGestureSet == false) {
			hasSetGesturePwd = false;
		} else {
			hasSetGesturePwd = true;
		}

		// Called last, because initData writes into the text views found above.
		initData();

	}

	/** 是否设置了登录密码 */
	boolean hasSetLoginPwd;

	/** 是否设置了手机验证 */
	boolean hasSetMobileCertify;

	/** 是否绑定了邮箱或进行了邮箱验证 */
	boolean hasSetMailBind;

	/** 是否设置了实名信息认证 */
	boolean hasSetPersonCertify;

	/** 是否设置了手势密码 */
	boolean hasSetGesturePwd;

	/** 是否设置了托管账户 */
	boolean hasSetHuanxunPay;

	/**
	 * 初始化界面,控制状态
	 */
	private void initData() {

		// Assigns the card row fields and click listener that refresh, onClick and
		// onActivityResult rely on later.
		initView();
		
		UserP2P user = ZKBCApplication.getInstance().getP2pUser();
		// 获取客户的身份证号
		idcardnumber = user.getIdcardnumber();
		// 获取客户的邮箱
		email = user.getEmail();
		phonenumber = user.getPhonenumber();
		// 手机验证认证状态
		tv_mobile_certificate.setText("未认证");
		// The label defaults to "未认证" and is replaced by the masked number only when a non-blank
		// phone number is on file. The email label below follows the same pattern.
		if (StringUtils.isNotBlank(phonenumber)) {

			tv_mobile_certificate.setText(StringUtil.blurPhoneNo(phonenumber));

		}

		// 身份证认证状态
		tv_identity_certificate.setText("未认证");
		// A present ID number shows masked and greyed, with the real name. Without one, isrealname
		// "2" shows the under-review text, matching the toast branch in onClick.
		if (StringUtils.isNotBlank(idcardnumber)) {
			tv_identity_certificate.setText(StringUtil.blurIdCardNo(idcardnumber));
			tv_identity_certificate.setTextColor(getResources().getColor(R.color.gray4));
			tv_identity_certificate_realname.setText(user.getRealname());
		} else if (user.getIsrealname().equals("2")) {
			tv_identity_certificate.setText("审核中");
		}
		tv_mail_bind.setText("未绑定");
		// 邮箱绑定状态
		if (StringUtils.isNotBlank(email)) {
			tv_mail_bind.setText(StringUtil.blurMail(email));
			tv_mail_bind.setTextColor(getResources().getColor(R.color.gray4));
		}

	}

	/**
	 * 按钮点击事件处理
	 */
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		// A default intent is created up front so the login-password branch only has to set its
		// target class.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.rl_safeset_mobilecertify:
				// The certification screen opens only when no phone is on file. certifyFlag 0
				// selects SMS verification, and REQUEST_CODE_PHONE sends the result back to
				// initData.
				if (StringUtils.isBlank(phonenumber)) {

					intent = new Intent(this, Activity_mailAndPhoneCertify.class);
					// 0:手机短信验证
					intent.putExtra("certifyFlag", 0);
					startActivityForResult(intent, REQUEST_CODE_PHONE);

				}

				break;
			case R.id.ll_safeset_personcertify:

				// The isrealname string is parsed to an Integer. 0 opens ID certification, 2 shows
				// a toast, and any other value does nothing.
				Integer mIsrealname = Integer.valueOf(ZKBCApplication.getInstance()
						.getP2pUser().getIsrealname());
				switch (mIsrealname) {
					case 0:
						startActivity(new Intent(this, Activity_iDCertify.class));
						break;

					case 2:
						ZUtils.customToast(getContext(), "您的身份认证审核中");
						break;

					default:
						break;
				}

				break;
			case R.id.rl_safeset_mailbond:
				// 邮箱未绑定时进入邮箱绑定
				if (StringUtils.isBlank(email)) {

					intent = new Intent(this, Activity_mailAndPhoneCertify.class);
					// 邮箱绑定
					intent.putExtra("certifyFlag", 1);
					startActivityForResult(intent, REQUEST_CODE_MAIL);

				}
				break;
			case R.id.ll_safeset_loginpwd:
				// 登录密码重置
				intent.setClass(getApplicationContext(), Activity_resetPassword2.class);
				startActivity(intent);

				break;
			case R.id.ll_safeset_gesturepwd:
				// The gesture screen is started and this activity is finished, so it leaves the
				// back stack.
				intent = new Intent(getApplicationContext(), SetGestureLockActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.rlMyBankCard:
				// These values come from the intent that started this screen. They are forwarded
				// only when there is no card and the unbind status is 2.
				final String bankCardNo = getIntent().getStringExtra("bankCardNo");
				final String bankMobile = getIntent().getStringExtra("bankMobile");
				// Both no-card branches open Activity_bankCard and finish this screen. They differ
				// only in whether the incoming extras or empty strings are passed on.
				if (StringUtils.isEmpty(ZKBCApplication.getInstance().getP2pUser()
						.getCardno())) {
					if (ZKBCApplication.getInstance().getP2pUser().getUnBindStatus() == 2) {
						intent = new Intent(this, Activity_bankCard.class);
						intent.putExtra("bankCardNo", bankCardNo);
						intent.putExtra("bankMobile", bankMobile);
						startActivity(intent);
						finish();
					} else {
						intent = new Intent(this, Activity_bankCard.class);
						intent.putExtra("bankCardNo", "");
						intent.putExtra("bankMobile", "");
						startActivity(intent);
						finish();
					}
				} else {
					// The balance string is parsed as a double. A value of zero or below offers a
					// direct unbind, for example "0.00" gives 0 <= 0. A positive value such as
					// "12.5" shows the review-based change dialog instead.
					if (Double.parseDouble(ZKBCApplication.getInstance().getP2pUser()
							.getBalance()) <= 0) {
						CustomDialog.Builder builder;
						builder = new CustomDialog.Builder(Activity_setting.this);
						builder.setMessage("\u662F\u5426\u8981\u89E3\u7ED1\u94F6\u884C\u5361\uFF1F");
						builder.setNegativeButton("\u5426",
								new android.content.DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
						builder.setPositiveButton("\u662F",
								new android.content.DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// The URL is built by appending the sessionId. The card
										// row is switched to its unbound look before the web
										// screen opens, and the result returns under
										// UNREQUEST_CODE_BIND.
										String postUrl = huifu_ServiceUrl.UNBINDBANKCARD
												+ "sessionId="
												+ ZKBCApplication.getInstance().getP2pUser().sessionId;
										llBankCardInfo.setVisibility(View.GONE);
										tvBindBankCardNow.setVisibility(View.VISIBLE);
										Intent intent = new Intent(getContext(),
												ThirdWebActivity_CKT.class);
										intent.putExtra("url", postUrl);
										intent.putExtra(
												"titleName",
												"解绑提现银行卡");
										startActivityForResult(intent, UNREQUEST_CODE_BIND);

										dialog.dismiss();

									}
								});
						builder.create().show();
					} else {

						CustomDialog.Builder builder = new CustomDialog.Builder(Activity_setting.this);
						builder.setTitle("温馨提示：");
						builder.setMessage("\u4E3A\u4E86\u4FDD\u969C\u60A8\u7684\u8D44\u91D1\u5B89\u5168\uFF0C\u4ECE\u98CE\u9669\u65B9\u9762\u8003\u8651\uFF0C\u516C\u53F8\u98CE\u63A7\u90E8\u95E8\u6709\u4E25\u8C28\u7684\u6362\u5361\u6D41\u7a0B\uFF0C\u9700\u8981\u60A8\u63D0\u4F9B\u76F8\u5E94\u7684\u5BA1\u6838\u8D44\u6599\u8FDB\u884C\u6362\u7ED1\uFF0C\u5177\u4F53\u8D44\u6599\u53CA\u64CD\u4F5C\u6D41\u7A0B\u5BA2\u670D\u4F1A\u53CA\u65F6\u548C\u60A8\u8054\u7CFB\uFF0C\u8C22\u8C22\u60A8\u7684\u5408\u4F5C\uFF01");
						builder.setNegativeButton("\u5426",
								new android.content.DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {

										dialog.dismiss();
									}
								});
						builder.setPositiveButton("\u662F",
								new android.content.DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										String postUrl = huifu_ServiceUrl.TRY_UNBINDBANKCARD
												+ "sessionId="
												+ ZKBCApplication.getInstance().getP2pUser().sessionId;
										// SH is set to 1 before the web screen starts, so the
										// onResume on return skips refresh and does not overwrite
										// the "审核中" label. The row is also made unclickable until
										// the screen is recreated.
										SH = 1;
										tvBindBankCardNow.setText("审核中");
										rlMyBankCard.setClickable(false);
										llBankCardInfo.setVisibility(View.GONE);
										tvBindBankCardNow.setVisibility(View.VISIBLE);
										Intent intent = new Intent(getContext(),
												ThirdWebActivity_CKT.class);
										intent.putExtra("url", postUrl);
										intent.putExtra(
												"titleName",
												"解绑提现银行卡");
										startActivityForResult(intent,
												REQUEST_CODE_LLZFADDBANKCARD);
										dialog.dismiss();
									}
								});
						builder.create().show();
					}
				}

				break;
			case R.id.ll_safeset_tradePwd:
				// 修改支付密码
				String postUrl = huifu_ServiceUrl.CHANGEBANKCARD + "sessionId="
						+ ZKBCApplication.getInstance().getP2pUser().sessionId
						+ "&userDevice=3";
				Intent intent6 = new Intent(getContext(), ThirdWebActivity.class);
				intent6.putExtra("url", postUrl);
				intent6.putExtra("titleName", "修改支付密码");
				startActivity(intent6);
				break;
		}

	}

	/**
	 * 方法描述： Activity关闭时，触发该方法,请求码，相应码，带回的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String status;

		// For phone or mail, only a successful result reloads the labels, because initData
		// re-reads the shared user object.
		if (requestCode == REQUEST_CODE_PHONE || requestCode == REQUEST_CODE_MAIL) {
			if (resultCode == RESULT_OK) {
				initData();// 刷新
			}
		} else if (requestCode == REQUEST_CODE_BIND) {
			switch (resultCode) {
				case RESULT_OK:
					// Status "1" from the bind screen marks the user's bank stat as "1". Other
					// statuses leave it unchanged.
					status = data.getExtras().getString("status");
					if ("1".equals(status)) {
						ZKBCApplication.getInstance().getP2pUser().setBankstat("1");
					}

					break;
				case RESULT_CANCELED:
					break;
			}
		} else if (requestCode == UNREQUEST_CODE_BIND) {
			switch (resultCode) {
				case RESULT_OK:
					// A successful unbind keeps the row in its unbound look, the same look the
					// confirm button already applied.
					status = data.getExtras().getString("status");
					if ("1".equals(status)) {

						tvBindBankCardNow.setVisibility(View.VISIBLE);
						llBankCardInfo.setVisibility(View.GONE);

					}
					break;
				case RESULT_CANCELED:
					break;
			}
		} else if (requestCode == REQUEST_CODE_LLZFADDBANKCARD) {
			switch (resultCode) {
				case RESULT_OK:
					// Review success repeats the "审核中" state and sets SH to 1, so later resumes
					// keep skipping refresh.
					status = data.getExtras().getString("status");
					if ("1".equals(status)) {
						tvBindBankCardNow.setText("审核中");
						SH = 1;
						tvBindBankCardNow.setVisibility(View.VISIBLE);
						llBankCardInfo.setVisibility(View.GONE);

					}
					break;
				case RESULT_CANCELED:
					break;
			}
		}
	}

	/**
	 * 方法描述：显示银行卡信息
	 */
	@Override
	protected void initView() {
		// The card row switches to card details only when PAYTYPE matches and the matching field
		// is non-blank: "llzf" uses the account bank name and "hftx" uses the bank id. Otherwise
		// the views keep their layout defaults until refresh runs.
		llBankCardInfo = (LinearLayout) findViewById(R.id.llBankCardInfo);
		tvBindBankCardNow = (TextView) findViewById(R.id.tvBindBankCardNow);
		rlMyBankCard = (LinearLayout)findViewById(R.id.rlMyBankCard);
		rlMyBankCard.setOnClickListener(this);
		UserP2P user = ZKBCApplication.getInstance().getP2pUser();
		if (AppConstants.PAYTYPE.equals("llzf")) {
			if (StringUtil.isNotBlank(user.getAccountbankname())) {
				llBankCardInfo.setVisibility(View.VISIBLE);
				tvBindBankCardNow.setVisibility(View.GONE);
				((TextView) findViewById(R.id.tvBankCardName)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tvBankCardName)).setText(user.getAccountbankname());
				((TextView) findViewById(R.id.tvBankCardNo)).setText(StringUtil
						.blurBankCardNo(user.getCardno()));
			}
		} else if (AppConstants.PAYTYPE.equals("hftx")) {
			if (StringUtil.isNotBlank(user.getBankid())) {
				llBankCardInfo.setVisibility(View.VISIBLE);
				tvBindBankCardNow.setVisibility(View.GONE);
				((TextView) findViewById(R.id.tvBankCardName)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tvBankCardName)).setText(user.getBankid());
				((TextView) findViewById(R.id.tvBankCardNo)).setText(StringUtil
						.blurBankCardNo(user.getCardno()));
			}
		}

	}

	/**
	 * Left empty, since click listeners are attached in init and initView.
	 */
	@Override
	protected void initListener() {

	}

	/**
	 * 方法描述：get the linearlay tel_content view measureheight
	 */
	@SuppressLint("NewApi")
	private int tel_contentMeasureHeight() {
		// Measures ll_telephone_number at its current measured width with an exact spec and a
		// wrap-content height capped at 1000 px using AT_MOST. It returns the height the content
		// needs.
		int tel_contentWidth = ll_telephone_number.getMeasuredWidth();
		ll_telephone_number.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		int width = MeasureSpec.makeMeasureSpec(tel_contentWidth, MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST);
		ll_telephone_number.measure(width, height);
		return ll_telephone_number.getMeasuredHeight();
	}
	/**
	 * Assigned in initView and then read by refresh, onClick and onActivityResult.
	 */
	private LinearLayout rlMyBankCard;
	private TextView tvBindBankCardNow;

}
