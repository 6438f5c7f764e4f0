/*
 * Screen that only sets the aty_phone layout; onCreate calls initView and initListener, which are
 * both empty.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;

import com.renrofen.p2papp.R;

public class Activity_morePhone  extends Activity_base {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_phone);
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
