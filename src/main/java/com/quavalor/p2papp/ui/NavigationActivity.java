/*
 * Shows the first-start guide as a swipeable pager of three pages: two full-bleed pictures built
 * in code and the inflated splash3_view. initView() fills the pages list and the adapter that
 * reads it. initListener() must run after it, because it looks up the start button on the last
 * page. That button marks the app as started, opens TabHostActivity and finishes this screen, so
 * Back does not return to the guide.
 */
package com.quavalor.p2papp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.service.ConfigService;

import java.util.ArrayList;

/**
 * 首次启动引导页: two picture pages and splash3_view, whose start button records the first start
 * and opens the main tabs.
 */
public class NavigationActivity extends Activity_base {

	private ViewPager vp_splash_container;
	/**
	 * Holds every page up front; the adapter adds and removes these same views rather than
	 * creating new ones.
	 */
	private final ArrayList<View> pages = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_splash);
		initView();
		initListener();
	}

	@Override
	protected void initView() {
		for (int drawable : new int[] { R.drawable.splash1, R.drawable.splash2 }) {
			ImageView image = new ImageView(this);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setImageResource(drawable);
			pages.add(image);
		}
		pages.add(getLayoutInflater().inflate(R.layout.splash3_view, null));
		vp_splash_container = (ViewPager) findViewById(R.id.vp_splash_container);
		vp_splash_container.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Pages are their own keys: instantiateItem returns the view it added, so an
				// identity comparison matches a page to its view.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	@Override
	protected void initListener() {
		// The last page is splash3_view; the two picture pages are plain ImageViews and carry no
		// btn_splash3_start.
		pages.get(pages.size() - 1).findViewById(R.id.btn_splash3_start)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ConfigService.setNotFirstStart(NavigationActivity.this);
						startActivity(new Intent(NavigationActivity.this, TabHostActivity.class));
						finish();
					}
				});
	}
}
