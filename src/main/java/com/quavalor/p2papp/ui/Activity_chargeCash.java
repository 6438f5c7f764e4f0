/*
 * Switches one screen between a charge panel and a cash panel through two tab labels, each with an
 * indicator image. The charge panel shows by default. A tab click highlights that tab in blue,
 * sets the other to black with a clear indicator, and shows the matching panel.
 */
package com.quavalor.p2papp.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrofen.p2papp.R;

/**
 * 充值提现
 * 
 */
public class Activity_chargeCash extends Activity_base implements View.OnClickListener{

	private TextView tv_tab_1;
	private ImageView iv_tab_1;
	private TextView tv_tab_2;
	private ImageView iv_tab_2;
	private LinearLayout ll_charge;
	private LinearLayout ll_cash;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_charge_cash);
		//设置标题样式
		setTitleText("充值提现");
		setTitleBack();
		// 设置内容页面布局
		init();
	}

	@Override
	protected void initView() {

	}
	
	/**
	 * Binds the views and sets the default state; onCreate calls it directly, while the overridden
	 * initView stays empty.
	 */
	protected void init() {

		tv_tab_1 = (TextView) findViewById(R.id.tv_tab_1);
		iv_tab_1 = (ImageView) findViewById(R.id.iv_tab_1);
		tv_tab_2 = (TextView) findViewById(R.id.tv_tab_2);
		iv_tab_2 = (ImageView) findViewById(R.id.iv_tab_2);
		ll_charge = (LinearLayout) findViewById(R.id.ll_charge);
		ll_cash = (LinearLayout) findViewById(R.id.ll_cash);
		
		//默认显示充值内容
		ll_charge.setFocusable(true);
		ll_cash.setFocusable(false);
		ll_charge.setVisibility(View.VISIBLE);
		ll_cash.setVisibility(View.GONE);
		
		tv_tab_1.setOnClickListener(this);
		tv_tab_2.setOnClickListener(this);
		initData();
	}
	
	private void initData() {
		
	}

	/**
	 * 事件监听处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_tab_1:
			// The switch runs only when requestFocus returns false, as it does for a view that
			// isn't focusable; afterward this tab is focusable, so a repeat click that gains focus
			// changes nothing.
			if (!tv_tab_1.requestFocus()) {
				tv_tab_1.setFocusable(true);
				tv_tab_1.setTextColor(Color.BLUE);

				iv_tab_1.setBackgroundColor(Color.BLUE);
				ll_charge.setVisibility(View.VISIBLE);
				ll_cash.setVisibility(View.GONE);

				// Making the other tab unfocusable means its next click fails requestFocus and
				// switches back.
				tv_tab_2.setFocusable(false);
				tv_tab_2.setTextColor(Color.BLACK);
				iv_tab_2.setBackgroundColor(Color.TRANSPARENT);
			}
			break;
		case R.id.tv_tab_2:
			if (!tv_tab_2.requestFocus()) {
				tv_tab_2.setFocusable(true);
				tv_tab_2.setTextColor(Color.BLUE);
				iv_tab_2.setBackgroundColor(Color.BLUE);
				ll_charge.setVisibility(View.GONE);
				ll_cash.setVisibility(View.VISIBLE);
				
				tv_tab_1.setFocusable(false);
				tv_tab_1.setTextColor(Color.BLACK);
				iv_tab_1.setBackgroundColor(Color.TRANSPARENT);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initListener() {
		
	}

}
