/*
 * Static company profile screen that loads its layout under a back button and title, with no views
 * or listeners to set up.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;

import com.renrofen.p2papp.R;

public class Activity_Company_Mesage extends Activity_base {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_mesage);
		setTitleBack();
		setTitleText("公司简介");
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initListener() {

	}

}
