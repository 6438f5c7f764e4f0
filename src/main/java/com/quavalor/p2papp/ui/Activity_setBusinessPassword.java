/*
 * Shows the trading-password layout with a title and back button; initView and initListener are
 * empty overrides, so no views are bound and no input is handled.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;

import com.renrofen.p2papp.R;

public class Activity_setBusinessPassword extends Activity_base
{


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_set_bus_pw);
		setTitleText("交易密码");
		setTitleBack();
		initView();
		initListener();
	}

	@Override
	protected void initView() {

	}
	
	@Override
	protected void initListener() {

	}


}
