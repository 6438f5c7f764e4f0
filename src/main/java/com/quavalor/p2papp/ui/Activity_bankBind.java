/*
 * Shows the bank card binding layout with a title and back button; both init hooks are empty, so
 * the screen adds no behaviour of its own.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;

import com.renrofen.p2papp.R;

/**
 * 银行卡绑定界面
 */

public class Activity_bankBind extends Activity_base{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_bank_bind);
		setTitleText("银行卡绑定");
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
