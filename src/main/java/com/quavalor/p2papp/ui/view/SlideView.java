package com.quavalor.p2papp.ui.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renrofen.p2papp.R;

/**
 * 可左滑的列表条目 (layout slide_view_merge): the row content fills view_content and a swipe to
 * the left shows the buttons (top_holder, delete_holder) on its right.
 */
public class SlideView extends LinearLayout {

	public interface OnSlideListener {
		int SLIDE_STATUS_OFF = 0;
		int SLIDE_STATUS_START_SCROLL = 1;
		int SLIDE_STATUS_ON = 2;

		void onSlide(View view, int status);
	}

	private final ViewGroup content;
	private final View holder;
	private final int touchSlop;
	private int holderWidth;
	private OnSlideListener listener;
	private float downX, downY, lastX;
	private boolean sliding;

	public SlideView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		View.inflate(context, R.layout.slide_view_merge, this);
		content = (ViewGroup) findViewById(R.id.view_content);
		holder = (View) findViewById(R.id.delete_holder).getParent();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setHolderWidth(120);
	}

	/** Puts the row's own view into view_content. */
	public void setContentView(View view) {
		content.removeAllViews();
		content.addView(view);
	}

	public void setOnSlideListener(OnSlideListener listener) {
		this.listener = listener;
	}

	/** @param width width of the button area in dp */
	public void setHolderWidth(int width) {
		holderWidth = Math.round(width * getResources().getDisplayMetrics().density);
		ViewGroup.LayoutParams lp = holder.getLayoutParams();
		lp.width = holderWidth;
		holder.setLayoutParams(lp);
	}

	/** Closes the row. */
	public void shrink() {
		if (getScrollX() != 0) {
			scrollTo(0, 0);
		}
	}

	/**
	 * Follows a touch gesture; also fed by ListViewCompat. Returns true while the gesture slides
	 * this row sideways.
	 */
	public boolean onRequireTouchEvent(MotionEvent e) {
		float x = e.getRawX(), y = e.getRawY();
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			downY = y;
			sliding = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			if (!sliding && Math.abs(x - downX) > touchSlop
					&& Math.abs(x - downX) > Math.abs(y - downY)) {
				sliding = true;
				lastX = x;
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				notifySlide(OnSlideListener.SLIDE_STATUS_START_SCROLL);
			}
			if (sliding) {
				scrollTo((int) Math.max(0, Math.min(holderWidth, getScrollX() + lastX - x)), 0);
				lastX = x;
			}
			return sliding;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!sliding) {
				return false;
			}
			sliding = false;
			boolean open = getScrollX() > holderWidth / 2;
			scrollTo(open ? holderWidth : 0, 0);
			notifySlide(open ? OnSlideListener.SLIDE_STATUS_ON : OnSlideListener.SLIDE_STATUS_OFF);
			return true;
		}
		return false;
	}

	private void notifySlide(int status) {
		if (listener != null) {
			listener.onSlide(this, status);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		return onRequireTouchEvent(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		return onRequireTouchEvent(e);
	}
}
