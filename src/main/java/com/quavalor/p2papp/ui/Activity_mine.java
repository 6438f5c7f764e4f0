/*
 * Screen that only sets the aty_mine layout; its initView and initListener overrides of the
 * Activity_base hooks are empty.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;

import com.renrofen.p2papp.R;

/**
 * @功能  我的界面
 * 
 */
public class Activity_mine extends Activity_base {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_mine);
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
