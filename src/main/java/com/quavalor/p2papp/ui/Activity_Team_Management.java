/*
 * Static team-management screen that shows the activity_team_management layout under a back button
 * and title, with nothing else to set up.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;

import com.renrofen.p2papp.R;

/**
 * 团队管理  
 */
public class Activity_Team_Management extends Activity_base {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_management);
		setTitleBack();
		setTitleText("团队管理");
	}

	@Override
	protected void initView() {
		

	}

	@Override
	protected void initListener() {

	}

}
