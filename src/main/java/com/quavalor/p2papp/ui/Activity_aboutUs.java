/*
 * Shows an about-us screen whose four text entries each open their own detail screen when tapped.
 * onCreate inflates the layout, then uses the title helpers from Activity_base, then wires the
 * views. All four click listeners are attached in initView, so initListener has nothing to do.
 */
package com.quavalor.p2papp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.Activity_Partners;

/**
 * 关于我们界面
 */

public class Activity_aboutUs extends Activity_base
{

	private TextView tv_gongsijianjie;
	private TextView tv_chanpinjieshao;
	private TextView tv_guanlituandui;
	private TextView tv_hezuohuoban;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_aboutus);
		setTitleText("关于我们");
		setTitleBack();
		// initView has to run after setContentView, because findViewById only finds views in the
		// inflated layout; run earlier, each lookup gives null and setOnClickListener throws.
		initView();
		initListener();
	}

	@Override
	protected void initView()
	{
		tv_gongsijianjie = (TextView) findViewById(R.id.tv_gongsijianjie);
		tv_gongsijianjie.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// getContext returns this activity, which gives the anonymous listener a Context
				// without writing Activity_aboutUs.this.
				Intent intent = new Intent(getContext(),
						Activity_Company_Mesage.class);
				startActivity(intent);
			}
		});
		tv_chanpinjieshao = (TextView) findViewById(R.id.tv_chanpinjieshao);
		tv_chanpinjieshao.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(getContext(),
						Activity_product_introduction.class);
				startActivity(intent);
			}
		});
		tv_guanlituandui = (TextView) findViewById(R.id.tv_guanlituandui);
		tv_guanlituandui.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(getContext(),
						Activity_Team_Management.class);
				startActivity(intent);
			}
		});
		tv_hezuohuoban = (TextView) findViewById(R.id.tv_hezuohuoban);
		tv_hezuohuoban.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(getContext(),
						Activity_Partners.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Left empty on purpose: the listeners are already set while each view is looked up in
	 * initView.
	 */
	@Override
	protected void initListener()
	{

	}

}
