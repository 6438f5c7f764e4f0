// Stand-in for Android-PullToRefresh (not served); a small working replacement written from this app's calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context);
	}

	/** Children declared in layout XML go into the ScrollView; the loading labels stay outside. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		ScrollView scrollView = getRefreshableView();
		if (scrollView == null || child == scrollView || child instanceof LoadingLayout) {
			super.addView(child, index, params);
		} else {
			scrollView.addView(child, params);
		}
	}
}
