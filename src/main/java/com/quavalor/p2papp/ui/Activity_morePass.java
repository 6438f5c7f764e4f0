/*
 * Screen that only sets the aty_more_pass layout; onCreate calls initView and initListener, which
 * are both empty.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;

import com.renrofen.p2papp.R;

public class Activity_morePass extends Activity_base {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_more_pass);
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
