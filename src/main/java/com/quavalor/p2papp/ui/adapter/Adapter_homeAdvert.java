package com.quavalor.p2papp.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.renrofen.p2papp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pager that repeats its pages. It reports 100 times the URL count so swiping runs through
 * the banners many times over.
 */
public class Adapter_homeAdvert extends PagerAdapter {

	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private List<String> urls;

	/**
	 * urls must be set before the pager asks for a count. An empty list reports 0 pages, so
	 * instantiateItem never divides by zero. One or two URLs are not repeated: the pager keeps the
	 * pages beside the current one, and with fewer than three banners two of those would share
	 * one ImageView.
	 */
	public int getCount() {
		if (urls.size() < 3) {
			return urls.size();
		}
		return urls.size() * 100;
	}

	/**
	 * Needs at least as many views as URLs, because the same position indexes both lists.
	 */
	public Adapter_homeAdvert(List<ImageView> imageViews) {
		this.imageViews = imageViews;
	}

	/**
	 * Description:设置 指定的url集合
	 */
	public void setUrls(List urls) {
		this.urls = urls;
		notifyDataSetChanged();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// Maps the repeated position onto a real banner, e.g. with 3 URLs position 7 becomes index
		// 1.
		position = position % urls.size();
		ImageView iv = imageViews.get(position);

		String url = urls.get(position);

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.az_banner).showImageForEmptyUri(R.drawable.az_banner)
				.showImageOnFail(R.drawable.az_banner).cacheInMemory().cacheOnDisc()
				.displayer(new RoundedBitmapDisplayer(0)).build();
		ImageLoader.getInstance().displayImage(url, iv, options);

		// Each ImageView is reused on every lap and destroyItem never removes it. It is detached
		// from any current parent before it is added again.
		ViewParent vp = null;
		vp = iv.getParent();
		if (vp != null) {
			ViewGroup parent = (ViewGroup) vp;
			parent.removeView(iv);
		}
		((ViewPager) container).addView(iv);
		return iv;

	}

}
