/*
 * Shows the loan choice screen: it sets the title and back button, then places Fragment_borrow
 * into the layout's fragment container.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.ui.fragment.Fragment_borrow;

/**
 * 借款选择列表
 * 
 */

public class Activity_borrow extends Activity_base {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_borrow);
		setTitleBack();
		setTitleText("借款");
		initView();
		initListener();
	}

	@Override
	protected void initView() {
		FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			// replace swaps out whatever is in the container, so calling initView again still
			// leaves one borrow fragment, found by the tag "borrow".
			transaction.replace(R.id.fragment_contant, new Fragment_borrow(),
					"borrow");
			transaction.commit();
		}
	
	@Override
	protected void initListener() {
		
	}
	
}
