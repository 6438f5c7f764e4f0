/*
 * Binds either a phone number or an email address to the logged-in user, chosen by the
 * "certifyFlag" extra: 0 for phone, other values for email. The user first asks for a code; once
 * the server accepts, startCountBack runs a Timer that posts a countdown each second to handler,
 * which updates the code button on the main thread and re-enables it at zero. The certify button
 * checks the account and code locally, then requestCertify sends the bind request; on success the
 * new value is stored on the application's user object and the screen finishes with RESULT_OK.
 */
package com.quavalor.p2papp.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.StringUtil;
import com.quavalor.p2papp.util.ZUtils;

import java.util.Timer;
import java.util.TimerTask;

import net.quavalor.p2p.fep.message.protocol.BindingPhoneRequest;
import net.quavalor.p2p.fep.message.protocol.BoundEmailByCodeRequest;
import net.quavalor.p2p.fep.message.protocol.GetEmailBoundVilidCodeRequest;
import net.quavalor.p2p.fep.message.protocol.GetVfcodeForBindingPhoneRequest;

/** 
* @功能  手机和邮箱认证 二合一
* 
*/
public class Activity_mailAndPhoneCertify extends Activity_base {
	private EditText et_certifyAccount;
	/**
	 * 0 means phone; other values take the email branches.
	 */
	private int certifyFlag = 0;
	private Button btn_vfcode;
	private EditText et_vfcode;
	/**
	 * Shared by startCountBack, the handler and onDestroy; the handler cancels both timer and task
	 * when the count reaches zero.
	 */
	private Timer timer;
	private TimerTask timerTask;
	private String sessionId;
	private Handler handler;
	private static final int REQUEST_CODE_TIXIAN = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mailbox_certify);
		setTitleBack();
		certifyFlag = getIntent().getIntExtra("certifyFlag", 0);
		et_certifyAccount = (EditText) findViewById(R.id.et_certifyAccount);
		TextView tvCertifyFlag1 = (TextView) findViewById(R.id.tvCertifyFlag1);
		TextView tvCertifyFlag2 = (TextView) findViewById(R.id.tvCertifyFlag2);
		if (certifyFlag == 0) {
			setTitleText("手机认证");
			tvCertifyFlag1.setText("手机认证");
			tvCertifyFlag2.setText("手机号");
			et_certifyAccount.setHint("请输入手机号");
		} else {
			setTitleText("邮箱认证");
			tvCertifyFlag1.setText("邮箱认证");
			tvCertifyFlag2.setText("邮箱");
			et_certifyAccount.setHint("请输入邮箱帐号");
		}
		initView();
		initListener();
		
		// Created on the main thread, so messages posted from the Timer thread are handled on the
		// main thread where views may be changed.
		handler = new Handler(){
			public void handleMessage(Message msg) {
				int num = msg.arg1;
				// arg1 counts down from 59; e.g. 59 shows "59秒后重新获取", and 0 restores the button.
				if (num > 0) {
					btn_vfcode.setText(num+"秒后重新获取");
				}else {
					btn_vfcode.setText("重新获取");
					btn_vfcode.setClickable(true);
					btn_vfcode.setBackgroundColor(Color.parseColor("#8ddb59"));
					// Drops countdown messages already queued so none can overwrite the restored
					// text.
					handler.removeCallbacksAndMessages(null); //移除所有的延时对象
					//取消计时器
					timer.cancel();
					// Cancelling the timer ends its background thread; the task is cancelled as
					// well so it cannot run again.
					timerTask.cancel();
				}
			};
		};
	}

	@Override
	protected void initView() {
		btn_vfcode = (Button) findViewById(R.id.btn_vfcode);
		et_vfcode = (EditText) findViewById(R.id.et_vfcode);
		sessionId = ZKBCApplication.getInstance().getP2pUser().sessionId;
		Button btnCertifyNow = (Button) findViewById(R.id.btnCertifyNow);
		btnCertifyNow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Empty or whitespace-only input is caught before any format check.
				if (et_certifyAccount.getText() == null || !StringUtils.isNotBlank(et_certifyAccount.getText().toString())) {
					String tipStr = "手机号不能为空";
					if (certifyFlag == 1) {
						tipStr = "邮箱账户不能为空";
					}
					ZUtils.customToast(Activity_mailAndPhoneCertify.this, tipStr);
				} else {//非空情况 判断是否符合规范
					boolean accountLegal = false; // 账户合法与否
					if (certifyFlag == 0) { // 手机认证
						if (StringUtil.isLegalPhoneNum(et_certifyAccount.getText().toString())) {
							accountLegal = true;
						} else {
							ZUtils.customToast(Activity_mailAndPhoneCertify.this, "手机号格式有误");
						}
					} else { // 邮箱则判断合法性
						if (StringUtil.isLegalMailAddress(et_certifyAccount.getText().toString())) {
							accountLegal = true;
						} else {
							ZUtils.customToast(Activity_mailAndPhoneCertify.this, "邮箱账号格式有误");
						}
					}
					if (accountLegal) {
						// The code is checked only after the account passes its format check, so
						// one tap shows at most one message.
						if (et_vfcode.getText() == null || !StringUtil.isNotBlank(et_vfcode.getText().toString())) {
							ZUtils.customToast(Activity_mailAndPhoneCertify.this, "验证码不能为空");
						} else {//请求认证	 
							requestCertify();
						}	
					}
				}
				String certifyAccount = et_certifyAccount.getText().toString().trim();
			}
		});
	}
	
	/**
	 * Sends the bind request for the chosen channel; unlike the code request it shows no loading
	 * dialog, and a transport failure shows nothing.
	 */
	protected void requestCertify() {
		
		if (certifyFlag == 0) {  //手机认证
			BindingPhoneRequest request = new BindingPhoneRequest();
			request.setSessionId(ZKBCApplication.getInstance().getP2pUser().sessionId);
			request.setPhonenumber(et_certifyAccount.getText().toString().trim());
			request.setVfcode(et_vfcode.getText().toString().trim());
			//发送
			RequestManagerZK zk = new RequestManagerZK();
			zk.startHttpRequest(this, request, new RequestManagerZK.IResponseCallBack() {
				public void onSuccess(Model_responseResult response) {
					ZUtils.customToast(Activity_mailAndPhoneCertify.this, "手机认证成功");
					// Keeps the in-memory user in step with the server after a phone bind.
					ZKBCApplication.getInstance().getP2pUser().setPhonenumber(et_certifyAccount.getText().toString());
					setResult(RESULT_OK);
					finish();
				}
				public void onFailure(Model_responseResult response) {
					ZUtils.customToast(Activity_mailAndPhoneCertify.this, response.statusMessage);
				}
				public void failure() {
				}
			});
			
		}else { //邮箱认证
			//绑定情况
			BoundEmailByCodeRequest request = new BoundEmailByCodeRequest();
			request.setEmail(et_certifyAccount.getText().toString());
			request.setSessionId(ZKBCApplication.getInstance().getP2pUser().sessionId);
			request.setVerifycode(et_vfcode.getText().toString());
			//发送
			RequestManagerZK zk = new RequestManagerZK();
			zk.startHttpRequest(this, request, new RequestManagerZK.IResponseCallBack() {
				public void onSuccess(Model_responseResult response) {
					ZUtils.customToast(Activity_mailAndPhoneCertify.this, "认证成功");
					ZKBCApplication.getInstance().getP2pUser().setEmail(et_certifyAccount.getText().toString());
					//未实名则进入实名认证
					if (StringUtil.isBlank(ZKBCApplication.getInstance().getP2pUser().getRealname())) {
						startActivity(new Intent(Activity_mailAndPhoneCertify.this, Activity_iDCertify.class));
					}
					setResult(RESULT_OK);
					finish();
					}
				public void onFailure(Model_responseResult response) {
					ZUtils.customToast(Activity_mailAndPhoneCertify.this, response.statusMessage);
				}
				public void failure() {
				}
			});
		}
	}
	/**
	 * @功能 发送验证码
	 */
	private void startHttpGetVFCode() {
		// The loading dialog is dismissed in every callback of both branches.
		DialogUtil.showLoading(Activity_mailAndPhoneCertify.this);
		RequestManagerZK rm = new RequestManagerZK();
		if (certifyFlag == 0) {  //手机验证码
			GetVfcodeForBindingPhoneRequest request = new GetVfcodeForBindingPhoneRequest();
			request.setPhonenumber(et_certifyAccount.getText().toString());
			request.setSessionId(ZKBCApplication.getInstance().getP2pUser().sessionId);
			rm.startHttpRequest(
					this,  // 上下文对象 Android固定写法
					request,  // 当前Action对应的请求对象
					new RequestManagerZK.IResponseCallBack() {// 回调 Android固定写法
						@Override
						public void onSuccess(Model_responseResult response) {
							DialogUtil.dismisLoading();
							// The button is disabled before the countdown starts so repeated taps
							// cannot ask for another code; the placeholder text is replaced at
							// once, since the first tick runs with no delay.
							btn_vfcode.setClickable(false);
							btn_vfcode.setBackgroundColor(Color.GRAY);
							btn_vfcode.setText("N秒之后重新获取");
							startCountBack();
							DialogUtil.showHintDialog(Activity_mailAndPhoneCertify.this, "短信验证码发送成功，请注意查收");
						}
						@Override
						public void onFailure(Model_responseResult response) {
							DialogUtil.dismisLoading();
							ZUtils.customToast(Activity_mailAndPhoneCertify.this, response.statusMessage);
						}

						@Override
						public void failure() {
							DialogUtil.dismisLoading();
						}
					});
		}else {  //邮箱验证码
			GetEmailBoundVilidCodeRequest request = new GetEmailBoundVilidCodeRequest();
			request.setEmail(et_certifyAccount.getText().toString());
			request.setSessionId(ZKBCApplication.getInstance().getP2pUser().sessionId);
			rm.startHttpRequest(
					this,  // 上下文对象 Android固定写法
					request,  // 当前Action对应的请求对象
					new RequestManagerZK.IResponseCallBack() {// 回调 Android固定写法
						@Override
						public void onSuccess(Model_responseResult response) {
							DialogUtil.dismisLoading();
							btn_vfcode.setClickable(false);
							btn_vfcode.setBackgroundColor(Color.GRAY);
							btn_vfcode.setText("N秒之后重新获取");
							startCountBack();
							DialogUtil.showHintDialog(Activity_mailAndPhoneCertify.this, "邮箱验证码发送成功，请注意查收");
						}
						@Override
						public void onFailure(Model_responseResult response) {
							DialogUtil.dismisLoading();
							ZUtils.customToast(Activity_mailAndPhoneCertify.this, response.statusMessage);
						}

						@Override
						public void failure() {
							DialogUtil.dismisLoading();
						}
					});
		}	
	}
	/**
	 * @功能 开始计时
	 */
	protected void startCountBack() {
		// A running timer is cancelled first so two countdowns never post to the handler at once.
		if (timer != null) {
			timer.cancel();
		}
		//计时器
		timer = new Timer();
		timerTask = new TimerTask() {
			// Starts at 59, so the button re-enables on the tick that posts 0, about 59 seconds
			// after the first.
			int count = 59;	
			@Override
			public void run() {
				//获取一个Message对象
				Message msg =  Message.obtain();
				msg.arg1 = count;
				// Runs on the Timer thread, so the view update is handed to the handler.
				handler.sendMessage(msg);
				count--;
			}
		};
		//开始计时
		timer.schedule(timerTask, 0, 1000);//开始任务 延时 间隔
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer and drops pending ticks so none reach the views after the screen is
		// gone.
		if (timer != null) {
			timer.cancel();
		}
		handler.removeCallbacksAndMessages(null);
	}

	
	@Override
	protected void initListener() {
		// Applies the same empty and format checks as the certify button, without the code check,
		// before asking for a code.
		btn_vfcode.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (et_certifyAccount.getText() == null || !StringUtils.isNotBlank(et_certifyAccount.getText().toString())) {
					String tipStr = "手机号不能为空";
					if (certifyFlag == 1) {
						tipStr = "邮箱账户不能为空";
					}
					ZUtils.customToast(Activity_mailAndPhoneCertify.this, tipStr);
				} else {//非空情况 判断是否符合规范
					if (certifyFlag == 0) { // 手机认证
						if (StringUtil.isLegalPhoneNum(et_certifyAccount.getText().toString())) {
							requestSendVfCode();
						} else {
							ZUtils.customToast(Activity_mailAndPhoneCertify.this, "手机号格式有误");
						}
					} else { // 邮箱则判断合法性
						if (StringUtil.isLegalMailAddress(et_certifyAccount.getText().toString())) {
							requestSendVfCode();
						} else {
							ZUtils.customToast(Activity_mailAndPhoneCertify.this, "邮箱账号格式有误");
						}
					}
				}
			}
		});
	}

	/**
	 * @功能   请求发送验证码
	 */
	protected void requestSendVfCode() {
		//验证码
	    startHttpGetVFCode();
	}
}
