/*
 * Static about screen that shows the aty_about layout; it sets no title or back button, and its
 * init methods are empty.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;

import com.renrofen.p2papp.R;

/**
 * 关于我们
 * 
 */
public class Activity_about extends Activity_base {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_about);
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
