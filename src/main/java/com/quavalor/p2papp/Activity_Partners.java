/*
 * Screen that shows the partners layout with a back button and the title "合作伙伴"; its view and
 * listener hooks do nothing.
 */
package com.quavalor.p2papp;

import android.os.Bundle;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.ui.Activity_base;

public class Activity_Partners extends Activity_base {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_partners);
		setTitleBack();
		setTitleText("合作伙伴");
	}
	@Override
	protected void initView() {
		
	}
	@Override
	protected void initListener() {
		
	}
	
	
}
