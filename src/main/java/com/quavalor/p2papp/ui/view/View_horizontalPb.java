/*
 * Horizontal bar whose fill is an ImageView inside this FrameLayout, sized as a percentage of this
 * view's width. onLayout caches the measured size, and setProgress, taking 0 to 100, resizes the
 * image from that cache.
 */
package com.quavalor.p2papp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renrofen.p2papp.R;

/**
 * 水平进度条,可以设置进度value
 * 
 */
public class View_horizontalPb extends FrameLayout {
	private ImageView ivImageView;
	private float totalWidth;
	private float totalHeight;

	public View_horizontalPb(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = View.inflate(getContext(), R.layout.view_horizontal_pb, this);		
		ivImageView = (ImageView) view.findViewById(R.id.pb_iv2);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		totalWidth = getMeasuredWidth();
		totalHeight = getMeasuredHeight();
	}

	/**
	 * 设置当前进度值
	 * 
	 * 默认在0~100
	 * 
	 * @param progress
	 */
	public void setProgress(int progress) {
		// Width scales linearly: progress 40 on a 500 px view gives 200 px; before the first
		// layout totalWidth is 0, so the fill has zero width.
		int need_width = (int) ((progress * 1.0f / 100) * totalWidth);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(need_width,(int) totalHeight);
		ivImageView.setLayoutParams(params);
		invalidate();

	}

}
