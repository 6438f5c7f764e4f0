/*
 * Shows the real-name verification screen: sets its layout, title and back button, then runs the
 * init hooks, which here only print a line.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;

import com.renrofen.p2papp.R;

/**
 * 实名认证
 */
public class Activity_identityCertify extends Activity_base {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_identity_certify);
		setTitleText("实名认证");
		setTitleBack();
		initView();
		initListener();
	}

	@Override
	protected void initView() {
		System.out.println("zhixing bu zhixing a ");
		
	}

	@Override
	protected void initListener() {
		
	}

}
