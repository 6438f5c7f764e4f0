/*
 * A static product introduction screen that sets its layout, turns on the title back action and
 * shows the title "产品介绍".
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;

import com.renrofen.p2papp.R;

public class Activity_product_introduction extends Activity_base {

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_introduction);
		setTitleBack();
		setTitleText("产品介绍");
	}

}
