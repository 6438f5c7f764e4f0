/*
 * Second registration screen that takes a RegisterRequest from the intent and collects a phone
 * number and an SMS code. It registers itself as the TextWatcher of both fields, so the submit
 * button is enabled only while both are non-blank. Lengths are checked when submit is tapped. A
 * result code 1002 from a child screen is passed back up to this screen's caller.
 */
package com.quavalor.p2papp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.util.DialogUtil;

import java.util.Timer;
import java.util.TimerTask;

import net.quavalor.p2p.fep.message.protocol.RegisterRequest;

public class Activity_registerNext extends Activity_base implements TextWatcher{
	private RegisterRequest mRegisterRequest;
	
	private Button btn_submit;
	private Button btn_login;
	private EditText et_phone;
	private EditText et_vfcode;
	private Button btn_vfcode;
	
	private Timer timer;
	private TimerTask timerTask;
	private Handler handler;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_register_next);
		
		parentIntent();
		
		initView();
		initListener();
	}

	/**
	 * Reads the request only when the intent has extras; otherwise mRegisterRequest stays null.
	 */
	public void parentIntent() {
		if (this.getIntent() != null && this.getIntent().getExtras() != null) {
			mRegisterRequest = (RegisterRequest) this.getIntent().getSerializableExtra("RegisterRequest");
		}
	}
	@Override
	protected void initView() {
		setTitleText("注册");
		setTitleBack();
		// The title bar's menu button is reused here as a login shortcut.
		btn_login = (Button) findViewById(R.id.btn_menu);
		btn_login.setText("登录");
		et_phone = (EditText) this.findViewById(R.id.et_phone);
		btn_vfcode = (Button) this.findViewById(R.id.btn_vfcode);
		et_vfcode = (EditText) this.findViewById(R.id.et_vfcode);
		btn_submit = (Button) this.findViewById(R.id.btn_submit);
		et_phone.addTextChangedListener(this);
	    et_vfcode.addTextChangedListener(this);
		// Called once after the watchers are attached, so the button starts disabled while both
		// fields are still empty.
		Enabledfalse();
		
	}

	@Override
	protected void initListener() {
		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Activity_registerNext.this, Activity_login.class);
				startActivityForResult(intent, 1001);
			}
		});
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An 11-character phone and a 6-character code pass. Only lengths are compared, so
				// a 5-character code shows the code hint.
				if (StringUtils.isBlank(et_phone.getText().toString())||et_phone.getText().toString().length()!=11) {
					DialogUtil.showHintDialog(Activity_registerNext.this, "请输入正确的手机号码");
				}else {
					if(StringUtils.isBlank(et_vfcode.getText().toString())
							||et_vfcode.getText().toString().length()!=6){
						DialogUtil.showHintDialog(Activity_registerNext.this, "请输入正确的验证码");
					}
				}	
				
				
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A 1002 result from a screen started here closes this screen too, passing 1002 and a
		// registorLogin extra back to its own caller.
		if(resultCode==1002){//退出第二步
			System.out.println("关闭第二步");
			Intent intent = new Intent();
			intent.putExtra("registorLogin", "000");
			setResult(1002,intent);
			finish();
		}
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
	  			      int after) {
		 btn_submit.setBackgroundResource(R.color.btn_mideum_red);
         btn_submit.setEnabled(false);
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The two helpers test opposite conditions, so only one of them sets the button state on
		// each call.
		Enabledfalse();
		EnabledTrue();
	}
	@Override
	public void afterTextChanged(Editable s) {
		EnabledTrue();
	}
	//所有输入框都不为空时按钮可点击；
	private  void EnabledTrue(){
		
		
				// The non-short-circuit & reads both fields, with the same outcome as &&.
				if (   StringUtils.isNotBlank(et_phone.getText().toString())
					   & StringUtils.isNotBlank(et_vfcode.getText().toString()))
		    	 {
					btn_submit.setBackgroundResource(R.drawable.btn_bottom_selector);
					btn_submit.setEnabled(true);
		    	 }
			
		}

	//有输入框为空时按钮不可点击；
	private  void Enabledfalse(){
		if (        StringUtils.isBlank(et_phone.getText().toString())
				  ||StringUtils.isBlank(et_vfcode.getText().toString()))
	    	{
			 btn_submit.setBackgroundResource(R.color.btn_mideum_red);
			 btn_submit.setEnabled(false);
	    	}
		
	}
}
