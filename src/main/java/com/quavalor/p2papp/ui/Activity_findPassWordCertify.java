/*
 * Lets a user who forgot the login password enter the verification code sent to the phone number
 * passed in the launching intent under "tel_num", type a new password twice, and submit a reset
 * request. onCreate builds a main-thread Handler before initView, because initView at once starts
 * a java.util.Timer whose task posts one message per second to that Handler. The Handler redraws
 * the resend button as a countdown from 59 to 0 and stops the timer at zero. The next button runs
 * local checks in a fixed order and only then calls startRequest, while the resend button restarts
 * the countdown and asks the server for a new code. On status code 0 the reset clears the stored
 * wrong-password count, sets a "resetpwd" flag and opens the login screen.
 */
package com.quavalor.p2papp.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.control.http.RequestManagerZK.IResponseCallBack;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.SharedPreferenceUtil;
import com.quavalor.p2papp.util.ZUtils;

import java.util.Timer;
import java.util.TimerTask;

import net.quavalor.p2p.fep.message.protocol.GetVfcodeForResetPasswordRequest;
import net.quavalor.p2p.fep.message.protocol.ResetPasswordRequest;

/**
 * 找回密码 填写验证码
 */
public class Activity_findPassWordCertify extends Activity_base implements
		TextWatcher {
	private EditText et_certify_code;// 验证码
	private EditText et_pwd;// 登陆密码
	private EditText et_pwd_config;// 确认登陆密码
	private ImageView eye_close;// 密码是否可见
	private ImageView eye_open;// 密码是否可见
	private ImageView eye_close_confirm;// 确认密码是否可见
	private ImageView eye_open_confirm;// 确认密码是否可见
	private TextView get_phone;// 显示手机号
	
	private Button bt_next;// 提交验证
	private Button bt_resend;// 重发验证
	/**
	 * The timer, its task and the Handler are shared by startCountBack, the Handler's zero branch
	 * and onDestroy. Each startCountBack call replaces timer and timerTask with new instances.
	 */
	private Timer timer;
	private Handler handler;
	private TimerTask timerTask;
	private String tel_num;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_certify);
		setTitleText("验证信息");
		setTitleBack();
		// getExtras() is dereferenced directly, so the activity must be started with an extras
		// bundle that holds "tel_num".
		tel_num=getIntent().getExtras().getString("tel_num");
		// 重发按钮状态
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// msg.arg1 carries the seconds left from the timer task. While it is positive the
				// button reads e.g. "重发(59)" and stays unclickable; at 0 it becomes clickable
				// again.
				int num = msg.arg1;
				if (num > 0) {
					bt_resend.setText("重发(" + num + ")");
					bt_resend.setClickable(false);
				} else {
					bt_resend.setText("重发");
					bt_resend.setClickable(true);
					// At zero, tick messages already queued are dropped and both timer and task
					// are cancelled, so no negative count is shown. A later resend builds a fresh
					// Timer, because a cancelled Timer cannot be scheduled again.
					handler.removeCallbacksAndMessages(null);
					timer.cancel();
					timerTask.cancel();
				}
			}
		};
		// The Handler must exist before this call. initView starts the countdown with zero delay,
		// and the first tick calls handler.sendMessage from the timer thread.
		initView();
		initListener();
	}

	@Override
	protected void initView() {
		et_certify_code = (EditText) findViewById(R.id.et_certify_code);
		bt_resend = (Button) findViewById(R.id.bt_resend);
		bt_next = (Button) findViewById(R.id.bt_next);
		et_pwd = (EditText) findViewById(R.id.et_newpw);// 新密码
		et_pwd_config = (EditText) findViewById(R.id.et_newpw_confirm);// 新密码确认

		// bt_resend is looked up just above, so it is ready when startCountBack sets its text and
		// clickability.
		startCountBack();
		eye_close = (ImageView) findViewById(R.id.eye_close);
		eye_open = (ImageView) findViewById(R.id.eye_open);
		eye_close_confirm = (ImageView) findViewById(R.id.eye_close_confirm);
		eye_open_confirm = (ImageView) findViewById(R.id.eye_open_confirm);

		// Both password fields start masked. Each pair of eye icons toggles one field by swapping
		// which icon is visible and switching between the masking and the plain transformation.
		et_pwd.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		et_pwd_config.setTransformationMethod(PasswordTransformationMethod
				.getInstance());

		eye_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				eye_open.setVisibility(View.VISIBLE);
				eye_close.setVisibility(View.GONE);
				et_pwd.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
			}
		});

		eye_open.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				eye_open.setVisibility(View.GONE);
				eye_close.setVisibility(View.VISIBLE);
				et_pwd.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
			}
		});

		eye_close_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				eye_open_confirm.setVisibility(View.VISIBLE);
				eye_close_confirm.setVisibility(View.GONE);
				et_pwd_config
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
			}
		});

		eye_open_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				eye_close_confirm.setVisibility(View.VISIBLE);
				eye_open_confirm.setVisibility(View.GONE);
				et_pwd_config
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			}
		});
		// Shows the phone number received in the intent.
		get_phone = (TextView) findViewById(R.id.get_phone);
		get_phone.setText(tel_num);
	}

	private void startCountBack() {
		// Blanks and disables the resend button, then schedules a new task with zero delay and a
		// 1000 ms period. The count starts at 59 and drops after each post, so the first message
		// carries 59 and the one carrying 0 arrives about 59 seconds later.
		bt_resend.setText("");
		bt_resend.setClickable(false);
		timer = new Timer();
		timerTask = new TimerTask() {
			int count = 59;

			@Override
			public void run() {
				Message msg = Message.obtain();
				msg.arg1 = count;
				// run executes on the timer's background thread, so the button is touched only
				// through the Handler on the main thread.
				handler.sendMessage(msg);
				count--;
			}
		};
		timer.schedule(timerTask, 0, 1000);
	}

	@Override
	protected void initListener() {
		bt_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks stop at the first failure, in this order: code, password,
				// confirmation, password format, equality. startRequest is called only when all of
				// them pass.
				if (StringUtils.isBlank(et_certify_code.getText().toString())) {
					// 字符串为空，弹出对话框
					new AlertDialog.Builder(Activity_findPassWordCertify.this)
							.setTitle("温馨提示").setMessage("验证码不能为空")
							.setCancelable(true)
							.setNegativeButton(
									getResources().getString(R.string.back),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog, int id) {
											// cancel is wrapped so that an exception while closing
											// the hint dialog is only printed.
											try {
												dialog.cancel();
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}).show();// 点击按钮后关闭对话框
				} else {
					// The format check needs a length from 6 to 16 inclusive and a ZUtils.isMatch
					// pass. A 5-character password such as "abc12" gets the format hint even when
					// the confirmation differs, because equality is checked only afterwards.
					String pwdStr = et_pwd.getText().toString();
					// 验证码不为空
					if (StringUtils.isBlank(pwdStr)) {
						// 登录密码为空
						DialogUtil.showHintDialog(
								Activity_findPassWordCertify.this, "请输入密码");
					} else if (StringUtils.isBlank(et_pwd_config.getText()
							.toString())) {
						// 验证码不为空 登录密码不为空 确认登录密码为空
						DialogUtil.showHintDialog(
								Activity_findPassWordCertify.this, "请输入确认密码");
					} else if (pwdStr.length() < 6 || pwdStr.length() > 16
							|| !ZUtils.isMatch(pwdStr)) {
						// 密码格式不正确
						DialogUtil.showHintDialog(
								Activity_findPassWordCertify.this,
								"密码应为6-16位的字符且不含空格");
					} else {
						// Compares the exact text, so any difference in case or spacing counts as
						// a mismatch.
						if (!et_pwd.getText().toString()
								.equals(et_pwd_config.getText().toString())) {
							// 密码和确认密码不同
							new AlertDialog.Builder(
									Activity_findPassWordCertify.this)
									.setTitle("温馨提示").setMessage("新密码和确认密码必须一致")
									.setCancelable(true)
									.setNegativeButton(
											getResources().getString(R.string.back),
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int id) {
													try {
														dialog.cancel();
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											}).show();// 点击按钮后关闭对话框
						} else {
							// 成功，开始请求数据
							startRequest();
						}
					}
				}
			}
		});

		bt_resend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts a fresh countdown before the request. The button is clickable only after
				// the previous countdown reached zero and cancelled its timer.
				startCountBack();
				// 开始请求
				startRequestForCode();
			}

		});
	}
	
	/** 请求重置密码的验证码 */
	protected void startRequestForCode() {
		// Asks the server to send a new code to tel_num. Success only closes the loading dialog,
		// while a server-reported failure also shows the returned statusMessage as a toast.
		GetVfcodeForResetPasswordRequest mGetVfcodeForResetPasswordRequest = new GetVfcodeForResetPasswordRequest();
		mGetVfcodeForResetPasswordRequest.setPhonenumber(tel_num);
		DialogUtil.showLoading(Activity_findPassWordCertify.this);
		RequestManagerZK rm = new RequestManagerZK();
		rm.startHttpRequest(getApplicationContext(),
				mGetVfcodeForResetPasswordRequest,
				new IResponseCallBack() {
					@Override
					public void onSuccess(
							Model_responseResult response) {
						DialogUtil.dismisLoading();
					}

					@Override
					public void onFailure(
							Model_responseResult response) {
						DialogUtil.dismisLoading();
						Toast.makeText(Activity_findPassWordCertify.this,
								response.statusMessage, Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void failure() {
						// failure() closes the loading dialog without showing any message.
						DialogUtil.dismisLoading();
					}
				});
	
	}

	//提交
	protected void startRequest(){
		// Builds the reset request from the typed code, the phone number read again from the
		// intent extra, and the new password.
		ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest();
		resetPasswordRequest.setVfcode(et_certify_code.getText().toString());
		resetPasswordRequest.setPhonenumber(getIntent().getStringExtra("tel_num"));
		resetPasswordRequest.setPassword(et_pwd.getText().toString());
		DialogUtil.showLoading(Activity_findPassWordCertify.this);
		RequestManagerZK rm = new RequestManagerZK();
		rm.startHttpRequest(Activity_findPassWordCertify.this,
				resetPasswordRequest, new IResponseCallBack() {
					@Override
					public void onSuccess(
							Model_responseResult response) {
						System.out.println(response);
						DialogUtil.dismisLoading();
						// Only status code 0 counts as success. Any other code reaching onSuccess
						// just closes the loading dialog and leaves the user on this screen.
						if (response.statusCode == 0) {
							Intent intent = new Intent(
									getApplicationContext(),
									Activity_login.class);
							ZUtils.customToast(
									Activity_findPassWordCertify.this,
									"重置密码成功");

							// Resets the stored wrong-password counter and writes true under
							// "resetpwd" in the private "resetpwd" preferences file before login
							// opens. commit writes synchronously.
							SharedPreferenceUtil.putInt("inputPwdCount", 0);
							SharedPreferences preferences = Activity_findPassWordCertify.this
									.getSharedPreferences("resetpwd", 0);
							Editor editor = preferences.edit();
							editor.putBoolean("resetpwd", true);
							editor.commit();

							startActivity(intent);
							// finish removes this screen from the back stack, so going back from
							// login does not return to the reset form.
							finish();
						}
					}

					@Override
					public void onFailure(
							Model_responseResult response) {
						DialogUtil.dismisLoading();
						Toast.makeText(Activity_findPassWordCertify.this,
								response.statusMessage, Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void failure() {
						DialogUtil.dismisLoading();
					}
				});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown timer and discards queued tick messages, so the Handler no longer
		// updates the button after destruction.
		timer.cancel();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// First disables the next button when any of the three fields is blank, then enables it
		// when all three hold non-blank text. Both paths set the same background.
		Enabledfalse();
		EnabledTrue();
	}

	@Override
	public void afterTextChanged(Editable s) {
		EnabledTrue();
	}

	private void EnabledTrue() {
		if (StringUtils.isNotBlank(et_certify_code.getText().toString())
				&& StringUtils.isNotBlank(et_pwd.getText().toString())
				&& StringUtils
						.isNotBlank(et_pwd_config.getText().toString())) {
			bt_next.setBackgroundResource(R.drawable.btn_bottom_selector);
			bt_next.setEnabled(true);
		}
	}

	private void Enabledfalse() {
		if (StringUtils.isBlank(et_certify_code.getText().toString())
				|| StringUtils.isBlank(et_pwd.getText().toString())
				|| StringUtils
						.isBlank(et_pwd_config.getText().toString())) {
			bt_next.setBackgroundResource(R.drawable.btn_bottom_selector);
			bt_next.setEnabled(false);
		}
	}
}
