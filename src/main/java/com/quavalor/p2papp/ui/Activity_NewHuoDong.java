/*
 * Shows a row of equal-width text tabs over a ViewPager whose pages are
 * Fragment_NewHuoDong.newInstance(position), one per title. A tab click moves the pager, and each
 * page change recolours the tabs through select, keeping both in step. initView must run before
 * initListener, which attaches listeners to the tab views by index.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.ui.fragment.Fragment_NewHuoDong;

/**
 * 活动中心: the promotions in three tabs, all, current and ended, each a Fragment_NewHuoDong page.
 */
public class Activity_NewHuoDong extends Activity_base {

	/**
	 * A title's index is the position passed to newInstance; the array length sets the tab count,
	 * page count and offscreen limit.
	 */
	private static final String[] TITLES = { "全部", "进行中", "已结束" };

	private LinearLayout tabs;
	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newhuodong);
		setTitleText("活动中心");
		setTitleBack();
		initView();
		initListener();
	}

	@Override
	protected void initView() {
		tabs = (LinearLayout) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
		for (int i = 0; i < TITLES.length; i++) {
			TextView tab = new TextView(this);
			tab.setText(TITLES[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 24, 0, 24);
			// Width 0 with weight 1 splits the row evenly, a third per tab.
			tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		// the three pages stay alive: a page loads its list once (Fragment_NewHuoDong.lazyLoad)
		pager.setOffscreenPageLimit(TITLES.length - 1);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return Fragment_NewHuoDong.newInstance(position);
			}

			@Override
			public int getCount() {
				return TITLES.length;
			}
		});
		// The page listener is attached only later, in initListener, so page 0's highlight is set
		// here.
		select(0);
	}

	@Override
	protected void initListener() {
		for (int i = 0; i < TITLES.length; i++) {
			final int position = i;
			tabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
		}
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
	}

	/**
	 * Every tab is recoloured on each call, which clears the previous highlight.
	 */
	private void select(int position) {
		for (int i = 0; i < TITLES.length; i++) {
			((TextView) tabs.getChildAt(i)).setTextColor(getResources().getColor(
					i == position ? R.color.light_blue : R.color.gray));
		}
	}
}
