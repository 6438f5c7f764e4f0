/*
 * Static security-guarantee screen that loads its layout under a back button and title, with no
 * views or listeners to set up.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;

import com.renrofen.p2papp.R;

/**
 * 安全保障 
 */
public class Activity_Security extends Activity_base {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security);
		setTitleBack();
		setTitleText("安全保障");
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initListener() {

	}

}
