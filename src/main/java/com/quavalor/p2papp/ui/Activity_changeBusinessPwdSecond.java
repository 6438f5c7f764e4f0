/*
 * Collects a new trade password and an SMS code, then submits them with the login password that
 * the first step passed in the "loginPwd" extra. Asking for a code greys out the button and sends
 * a request. On success a Timer posts a falling count once a second to a main-thread Handler,
 * which shows the seconds left and re-enables the button at zero. A successful change sets
 * RESULT_OK and finishes, which lets the first step close as well.
 */
package com.quavalor.p2papp.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.StringUtil;
import com.quavalor.p2papp.util.ZUtils;

import java.util.Timer;
import java.util.TimerTask;

import net.quavalor.p2p.fep.message.protocol.ChangeTradepasswordRequest;
import net.quavalor.p2p.fep.message.protocol.GetVfcodeForTradepassRequest;

/**
 * 修改交易密码 第二步 输入新交易密码
 *
 */
public class Activity_changeBusinessPwdSecond extends Activity_base {
	private EditText etTradePwd;
	private EditText etTradePwdCertify;
	private EditText et_vfcode;
	private Button btn_vfcode;
	private String sessionId;
	/**
	 * Timer and task are created fresh by each startCountBack; the handler cancels both at zero
	 * and onDestroy cancels the timer.
	 */
	private Timer timer;
	private Handler handler;
	private TimerTask timerTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_businesspwd_second);
		//设置标题样式
		setTitleBack();
		setTitleText("修改交易密码");
		//设置内容页面布局
		initView();
		initListener();
		// Created in onCreate on the main thread, so handleMessage may touch the button; the timer
		// thread only supplies the count in arg1.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				int num = msg.arg1;
				// For arg1 59 the text reads "59秒后重新获取"; at 0 the button is made clickable again
				// and its colour restored.
				if(num>0){
					btn_vfcode.setText(num+"秒后重新获取");
				}else {
					btn_vfcode.setText("重新获取");
					btn_vfcode.setClickable(true);
					btn_vfcode.setBackgroundColor(Color.parseColor("#8ddb59"));
					// Cancelling the timer and its task stops further ticks; without it the task
					// would keep counting below zero.
					handler.removeCallbacksAndMessages(null);
					timer.cancel();
					timerTask.cancel();
				}

			}
		};
	}

	@Override
	protected void initView() {
		etTradePwd = (EditText) findViewById(R.id.etTradePwd);
		etTradePwdCertify = (EditText) findViewById(R.id.etTradePwdCertify);
		btn_vfcode = (Button)findViewById(R.id.btn_vfcode);
		et_vfcode = (EditText)findViewById(R.id.et_vfcode);
		sessionId = ZKBCApplication.getInstance().getP2pUser().sessionId;

		Button btnSure = (Button) findViewById(R.id.btnSure);

		btnSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order and only the first failing one shows its toast; all must
				// pass before the request is sent.
				if(!StringUtil.isNotBlank(etTradePwd.getText().toString())){
					ZUtils.customToast(Activity_changeBusinessPwdSecond.this, "交易密码不能为空");
				}else if(!StringUtil.isNotBlank(etTradePwdCertify.getText().toString())){
					ZUtils.customToast(Activity_changeBusinessPwdSecond.this, "确认交易密码不能为空");
				}else if(etTradePwd.getText().length()<6 ||
						etTradePwd.getText().toString().length()>16){
					// Length bounds are inclusive: 5 characters land here, while 6 and 16 pass.
					ZUtils.customToast(Activity_changeBusinessPwdSecond.this, "交易密码位数为6-16位");
				}else if(!etTradePwd.getText().toString().equals(etTradePwdCertify.getText().toString())){
					ZUtils.customToast(Activity_changeBusinessPwdSecond.this, "交易密码和确认交易密码须一致");
				}else if(StringUtil.isBlank(et_vfcode.getText().toString())){
					ZUtils.customToast(Activity_changeBusinessPwdSecond.this, "手机验证码不能为空");
				}else {
					// 新密码与重复新密码匹配成功
					requestChangeTradePwd();
				}
			}
		});
	}

	/**
	 * 修改交易密码
	 */
	protected void requestChangeTradePwd() {
		ChangeTradepasswordRequest request = new ChangeTradepasswordRequest();
		// The login password comes from the first step's intent, where the server already accepted
		// it.
		request.setPassword(getIntent().getStringExtra("loginPwd"));
		request.setVfcode(et_vfcode.getText().toString());
		request.setTradepassword(etTradePwd.getText().toString());
		request.setSessionId(ZKBCApplication.getInstance().getP2pUser().sessionId);
		DialogUtil.showLoading(this);
		RequestManagerZK rm = new RequestManagerZK();
		rm.startHttpRequest(this, request, new RequestManagerZK.IResponseCallBack() {
			
			@Override
			public void onSuccess(Model_responseResult response) {
				DialogUtil.dismisLoading();
				ZUtils.customToast(Activity_changeBusinessPwdSecond.this, "修改交易密码成功");
				// RESULT_OK is what the first step waits for before finishing itself.
				setResult(RESULT_OK);
				finish();
			}
			
			@Override
			public void onFailure(Model_responseResult response) {
				DialogUtil.dismisLoading();
				ZUtils.customToast(Activity_changeBusinessPwdSecond.this, response.statusMessage);
			}
			
			@Override
			public void failure() {
				DialogUtil.dismisLoading();
			}
		});
		
	}

	/**
	 * 发短信的请求
	 */
	private void startHttpGetVFCode() {
		//显示正在加载
		DialogUtil.showLoading(this);
		RequestManagerZK rm = new RequestManagerZK();
		//创建请求
		GetVfcodeForTradepassRequest request = new GetVfcodeForTradepassRequest();
		request.setSessionId(ZKBCApplication.getInstance().getP2pUser().sessionId);
		// The code goes to the phone number held for the current user, not to a number typed on
		// this screen.
		request.setPhonenumber(ZKBCApplication.getInstance().getP2pUser().getPhonenumber());
		rm.startHttpRequest(this, request, new RequestManagerZK.IResponseCallBack() {

			@Override
			public void onSuccess(Model_responseResult response) {
				// This placeholder is replaced at once, as the timer's first run has no delay and
				// posts 59.
				btn_vfcode.setText("N秒之后重新获取");
				startCountBack();
				DialogUtil.dismisLoading();
				DialogUtil.showHintDialog(Activity_changeBusinessPwdSecond.this, "短信验证码发送成功，请注意查收");
				final String s = response.responseMap.get("vfcode");
			}

			@Override
			public void onFailure(Model_responseResult response) {
				DialogUtil.dismisLoading();
				Toast.makeText(getApplicationContext(), "验证码发送失败", Toast.LENGTH_SHORT).show();
				// The click disabled the button, so a failed request must re-enable it to allow
				// another try.
				btn_vfcode.setClickable(true);
				btn_vfcode.setBackgroundColor(Color.parseColor("#8ddb59"));
			}

			@Override
			public void failure() {
				DialogUtil.dismisLoading();
				btn_vfcode.setClickable(true);
				btn_vfcode.setBackgroundColor(Color.parseColor("#8ddb59"));
			}
		});
		
	}

	/*
		发送倒计时
	 */
	protected void startCountBack() {
		timer = new Timer();
		timerTask = new TimerTask()
		{
			// Counts 59 down to 0 in one-second steps starting now, so the button resets about 59
			// seconds after the request succeeds.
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
	protected void onDestroy() {
		// The timer is null if no code was ever requested; removing queued messages keeps the
		// handler from touching views after destroy.
		if (timer != null) {
			timer.cancel();
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 绑定事件
	 */
	protected void initListener() {
		// Needs btn_vfcode bound, which is why onCreate calls initView before initListener.
		btn_vfcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Grey and not clickable from the click until the handler's countdown reaches zero
				// and resets it, or until the code request fails.
				btn_vfcode.setClickable(false);
				btn_vfcode.setBackgroundColor(Color.GRAY);
				startHttpGetVFCode();
			}
		});
	}
}
