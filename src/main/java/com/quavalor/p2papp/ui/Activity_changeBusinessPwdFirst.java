/*
 * Confirms the user's login password as the first step of changing the trade password. The Next
 * button checks the field is not blank, then sends the trimmed password with the current session
 * id to the server. On success it opens the second step for a result, passing the field's text
 * under the extra "loginPwd". When that step returns RESULT_OK this screen finishes too, so both
 * close together; any other result leaves it open for another try.
 */
package com.quavalor.p2papp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.StringUtil;
import com.quavalor.p2papp.util.ZUtils;

import net.quavalor.p2p.fep.message.protocol.CheckLoginPasswordRequest;

/**
 * 修改交易密码 第一步 验证登录密码
 * 
 */
public class Activity_changeBusinessPwdFirst extends Activity_base {
	private EditText etLoginPwd;
	/**
	 * Request code shared by doNext and onActivityResult; only a result carrying 11 can close this
	 * screen.
	 */
	private int CHANGEBUSINESSPWDSECONDREQUESTCODE = 11;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_businesspwd_first);
		// 设置标题样式
		setTitleBack();
		setTitleText("修改交易密码");
		// 设置内容页面布局
		initView();
		initListener();
	}

	@Override
	protected void initView() {
		etLoginPwd = (EditText) findViewById(R.id.etLoginPwd);
		Button btnNext = (Button) findViewById(R.id.btnNext);

		btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rejects a null Editable, or text StringUtil treats as blank, before any request
				// is made, so the server never sees an empty password.
				if(etLoginPwd.getText()==null||!StringUtil.isNotBlank(etLoginPwd.getText().toString())){
					ZUtils.customToast(Activity_changeBusinessPwdFirst.this, "登录密码不能为空");
				}else{
					String inputLoginPwd = etLoginPwd.getText().toString().trim();
					//验证登录密码
					requestCheckLoginPwd(inputLoginPwd);
				}
			}
		});

	}
	
	/**
	 * 验证登录密码
	 * 
	 * @param inputLoginPwd
	 */
	protected void requestCheckLoginPwd(String inputLoginPwd) {
		CheckLoginPasswordRequest request = new CheckLoginPasswordRequest();
		// The loading dialog shown here is dismissed in each of the three callbacks below,
		// whatever the outcome.
		DialogUtil.showLoading(this);
		request.setLoginpassword(inputLoginPwd);
		request.setSessionId(ZKBCApplication.getInstance().getP2pUser().sessionId);
		RequestManagerZK rm = new RequestManagerZK();
		rm.startHttpRequest(this, request, new RequestManagerZK.IResponseCallBack() {
			
			@Override
			public void onSuccess(Model_responseResult response) {
				DialogUtil.dismisLoading();
				// Only a successful check moves on; doNext rereads the field, so it passes the
				// untrimmed text rather than the value sent here.
				doNext();
			}
			
			@Override
			public void onFailure(Model_responseResult response) {
				DialogUtil.dismisLoading();
				ZUtils.customToast(Activity_changeBusinessPwdFirst.this, "登录密码错误，请重试");
			}
			
			@Override
			public void failure() {
				DialogUtil.dismisLoading();
				ZUtils.customToast(Activity_changeBusinessPwdFirst.this, "网络异常，请重试");
				
			}
		});
	}

	/**
	 * 登陆密码验证成功
	 */
	protected void doNext() {
		Intent intent = new Intent(this, Activity_changeBusinessPwdSecond.class);
		intent.putExtra("loginPwd", etLoginPwd.getText().toString());
		startActivityForResult(intent, CHANGEBUSINESSPWDSECONDREQUESTCODE);
	}

	
	
	/**
	 * 绑定事件
	 */
	protected void initListener() {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A cancelled or failed second step, or another request code, keeps this screen open so
		// the user can edit and resend.
		if(requestCode==CHANGEBUSINESSPWDSECONDREQUESTCODE && resultCode==RESULT_OK){
			//结束当前Activity
			finish();
		}
	}
}
