/*
 * Automatic-bidding screen that only loads its layout and sets the title and back action; its
 * initView and initListener do nothing.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;

import com.renrofen.p2papp.R;

 public class Actvity_autoTender extends Activity_base {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_auto_tender);
		setTitleText("自动投标");
		setTitleBack();

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initListener() {

	}

}
