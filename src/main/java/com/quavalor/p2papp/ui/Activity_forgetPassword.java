/*
 * Resets the trade password of the current user in two server calls. The resend button starts a
 * 59-second countdown and requests a verification code, and the next button sends the typed new
 * password and code. Both requests carry the session id of the user held by the application
 * object. As in a Timer-plus-Handler countdown, a background task posts the seconds left to a
 * main-thread Handler, which keeps the button grey while counting and turns it green and clickable
 * at zero. The countdown starts only on a resend click, so timer stays null until then.
 */
package com.quavalor.p2papp.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.android.sohu.sdk.common.toolbox.ToastUtils;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.control.http.RequestManagerZK.IResponseCallBack;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.StringUtil;
import com.quavalor.p2papp.util.ZUtils;

import java.util.Timer;
import java.util.TimerTask;

import net.quavalor.p2p.fep.message.protocol.ForgetPayPasswordRequest;
import net.quavalor.p2p.fep.message.protocol.GetVcodeForPayPassRequest;

/**
 * 重置交易密码
 */
public class Activity_forgetPassword extends Activity_base {

	private Button bt_resend;
	private Button bt_next;
	private EditText et_certify_code;// 验证码

	private Timer timer;
	private Handler handler;
	private TimerTask timerTask;
	private boolean isRun = false;
	private EditText et_newpw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_forget_password);
		setTitleText("重置交易密码");

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				int num = msg.arg1;
				// While arg1 is positive the button reads e.g. "59秒后重新获取". At 0 it turns green and
				// clickable again, queued ticks are dropped, and timer and task are cancelled, so
				// another click needs a fresh Timer.
				if (num > 0) {
					bt_resend.setText(num + "秒后重新获取");
				} else {
					bt_resend.setText("重新获取");
					bt_resend.setClickable(true);
					bt_resend.setBackgroundColor(Color.parseColor("#8ddb59"));
					handler.removeCallbacksAndMessages(null);
					timer.cancel();
					timerTask.cancel();
				}
			}

		};
		// init does all view lookups and listener setup, so the base class's initView and
		// initListener hooks are left empty.
		init();
	}

	private void init() {
		bt_resend = (Button) findViewById(R.id.bt_resend);
		et_newpw = (EditText) findViewById(R.id.et_newpw);
		et_certify_code = (EditText) findViewById(R.id.et_certify_code);
		bt_resend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The countdown starts first, so the button is disabled before the code request
				// goes out.
				startCountBack();
				requestGetVcodeForForgetPayPass();
			}
		});
		bt_next = (Button) findViewById(R.id.bt_next);
		bt_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Checks the new password first, then the code. No format or confirmation check is
				// made before the request.
				if (StringUtil.isBlank(et_newpw.getText().toString())) {
					ZUtils.customToast(Activity_forgetPassword.this, "请输入新密码");
				} else if (StringUtil.isBlank(et_certify_code.getText()
						.toString())) {

					ZUtils.customToast(Activity_forgetPassword.this, "请输入验证码");

				} else {
					// 开始请求
					String newpaypass = et_newpw.getText().toString();
					String verifycode = et_certify_code.getText().toString();

					requstForgetPayPass(newpaypass, verifycode);
				}
			}
		});

	}

	private void startCountBack() {
		// The placeholder text and grey background show only until the first tick, which arrives
		// with zero delay and a count of 59.
		bt_resend.setText("N秒之后重新获取");
		bt_resend.setBackgroundColor(Color.GRAY);
		bt_resend.setClickable(false);
		timer = new Timer();
		timerTask = new TimerTask() {
			int count = 59;

			@Override
			public void run() {
				Message msg = Message.obtain();
				msg.arg1 = count;
				handler.sendMessage(msg);
				count--;
			}
		};
		timer.schedule(timerTask, 0, 1000);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void onDestroy() {
		// timer is created only by a resend click, so it is null if the screen closes before any
		// code request.
		if (timer != null) {
			timer.cancel();
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	// 重置支付密码获取验证码
	private void requestGetVcodeForForgetPayPass() {
		GetVcodeForPayPassRequest gfpr = new GetVcodeForPayPassRequest();
		// Reads the session id from the user object held by the application and sends it with the
		// code request.
		String sessionId = ZKBCApplication.getInstance().getP2pUser()
				.getSessionId();
		gfpr.setSessionId(sessionId);
		DialogUtil.showLoading(this);
		RequestManagerZK rm = new RequestManagerZK();
		rm.startHttpRequest(this, gfpr, new IResponseCallBack() {

			@Override
			public void onSuccess(Model_responseResult response) {
				DialogUtil.dismisLoading();
				ZUtils.customToast(Activity_forgetPassword.this, "验证码发送成功");
			}

			@Override
			public void failure() {
				DialogUtil.dismisLoading();
				ToastUtils.ToastLong(Activity_forgetPassword.this, "请求异常");
			}

			@Override
			public void onFailure(Model_responseResult response) {
				DialogUtil.dismisLoading();
				ToastUtils
						.ToastLong(Activity_forgetPassword.this, response.statusMessage);
			}
		});
	}

	private void requstForgetPayPass(String newpaypass, String verifycode) {
		ForgetPayPasswordRequest fppr = new ForgetPayPasswordRequest();
		String sessionId = ZKBCApplication.getInstance().getP2pUser()
				.getSessionId();
		fppr.setSessionId(sessionId);
		fppr.setNewpaypass(newpaypass);
		fppr.setVerifycode(verifycode);
		DialogUtil.showLoading(this);
		RequestManagerZK rm = new RequestManagerZK();
		rm.startHttpRequest(this, fppr, new IResponseCallBack() {

			@Override
			public void onSuccess(Model_responseResult response) {
				DialogUtil.dismisLoading();
				ZUtils.customToast(Activity_forgetPassword.this, "重置交易成功");
				finish();
			}

			@Override
			public void onFailure(Model_responseResult response) {
				DialogUtil.dismisLoading();
				ToastUtils
						.ToastLong(Activity_forgetPassword.this, response.statusMessage);
			}

			@Override
			public void failure() {
				DialogUtil.dismisLoading();
				ToastUtils.ToastLong(Activity_forgetPassword.this, "请求异常");
			}
		});
	}

}
