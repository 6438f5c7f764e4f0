/*
 * Login screen that places a loginFragment in R.id.fl_content and, once the fragment reports
 * success through Success(), moves on to the main tab screen. The ISCLEAR extra picks the fragment
 * constructor that takes an extra true flag.
 */
package com.quavalor.p2papp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.ui.fragment.loginFragment;

/**
 * 登录界面
 */
public class Activity_login extends Activity_base {


	private FragmentManager mManager;
	/**
	 * Intent extra key; when true the fragment is built with the extra flag.
	 */
	public static final String ISCLEAR = "isClear";
	private boolean clear;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_login);
		setTitleText("登录");
		setTitleBack();
		// Must be read before initView, which chooses the fragment from it.
		clear = getIntent().getBooleanExtra(ISCLEAR, false);
		initView();
		initListener();
	}

	@Override
	protected void initView() {
		mManager = getSupportFragmentManager();
		 FragmentTransaction ft = mManager.beginTransaction();
		 Fragment fragment;
		 if (clear) {
			  fragment = new loginFragment(this, true);
		}else {
			  fragment = new loginFragment(this);
		}
		// replace: a form that the system rebuilt (rotation, restore) gives way to this one.
		ft.replace(R.id.fl_content,fragment);
		ft.commit();
	}

	@Override
	protected void initListener() {
	
	}
//回调
	public void Success(){
		setResult(RESULT_OK);
		Intent intent = new Intent(this,TabHostActivity.class);
		startActivity(intent);
		finish();
		
	}
}
