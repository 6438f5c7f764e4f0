package com.quavalor.p2papp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView whose SlideView rows can be swiped open: touches on a row are handed to it first.
 */
public class ListViewCompat extends ListView {
	private SlideView focused;

	public ListViewCompat(Context context) {
		super(context);
	}

	public ListViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewCompat(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void shrinkListItem(SlideView view) {
		view.shrink();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
			int pos = pointToPosition((int) e.getX(), (int) e.getY());
			View child = pos == INVALID_POSITION ? null : getChildAt(pos - getFirstVisiblePosition());
			focused = child instanceof SlideView ? (SlideView) child : null;
		}
		if (focused != null && focused.onRequireTouchEvent(e)) {
			// The list lets go of the gesture (no scroll, click or long press).
			MotionEvent cancel = MotionEvent.obtain(e);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			return true;
		}
		return super.onTouchEvent(e);
	}
}
