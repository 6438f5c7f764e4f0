/*
 * Shows a password-reset screen with new and confirm fields and a completion button. onCreate
 * binds the views in initView before initListener attaches the click handler, which needs
 * bt_complete already set.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renrofen.p2papp.R;

public class Activity_resetPassword extends Activity_base {

	private Button bt_complete;// 设置完成
	private EditText et_newpw; // 新密码编辑框
	private EditText et_newpw_confirm; // 确认新密码编辑框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_reset_password);

		setTitleText("重置密码");
		setTitleBack();
		initView();
		initListener();
	}

	@Override
	protected void initView() {

		bt_complete = (Button) findViewById(R.id.bt_complete);
		et_newpw = (EditText) findViewById(R.id.et_newpw);
		et_newpw_confirm = (EditText) findViewById(R.id.et_newpw_confirm);

	}

	@Override
	protected void initListener() {

		// 新密码完成
		bt_complete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click shows only the completion toast; neither password field is read here.
				Toast.makeText(getApplicationContext(), "密码设置完成了", Toast.LENGTH_SHORT).show();
			}
		});

	}

}
