// Stand-in for Android-PullToRefresh (not served); a small working replacement written from this app's calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical LinearLayout: a loading label above the refreshable view and one below it. Dragging
 * the view down at its top (or up at its bottom in Mode.BOTH) by more than a threshold and
 * letting go starts a refresh, which lasts until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		PULL_FROM_START, BOTH
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** The label text shown while pulling (index 0), past the threshold (1) and refreshing (2). */
	static class LoadingLayout extends TextView {
		final CharSequence[] labels;

		LoadingLayout(Context context, CharSequence... labels) {
			super(context);
			this.labels = labels;
			int pad = (int) (10 * getResources().getDisplayMetrics().density);
			setPadding(0, pad, 0, pad);
			setGravity(Gravity.CENTER);
			setVisibility(GONE);
		}

		void show(int label) {
			setText(labels[label]);
			setVisibility(VISIBLE);
		}
	}

	/** Sets the labels of the loading layouts it was asked for. */
	public static class LoadingLayoutProxy {
		private final LoadingLayout[] layouts;

		LoadingLayoutProxy(LoadingLayout... layouts) {
			this.layouts = layouts;
		}

		public void setPullLabel(CharSequence label) {
			set(0, label);
		}

		public void setReleaseLabel(CharSequence label) {
			set(1, label);
		}

		public void setRefreshingLabel(CharSequence label) {
			set(2, label);
		}

		private void set(int index, CharSequence label) {
			for (LoadingLayout layout : layouts) {
				layout.labels[index] = label;
			}
		}
	}

	private final LoadingLayout header;
	private final LoadingLayout footer;
	private final T refreshableView;
	private final int touchSlop;
	private final int threshold;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> listener;
	private OnRefreshListener2<T> listener2;
	private boolean refreshing;
	/** 1 while pulling down from the start, -1 while pulling up from the end, else 0. */
	private int pulling;
	private float downY;
	private float dy;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new LoadingLayout(context, "下拉刷新...", "释放刷新...", "正在刷新...");
		footer = new LoadingLayout(context, "上拉加载...", "释放加载...", "正在加载...");
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
	}

	/** Builds the wrapped view; called from the constructor. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
		listener2 = null;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		listener2 = listener;
		this.listener = null;
	}

	public LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		if (includeStart && includeEnd) {
			return new LoadingLayoutProxy(header, footer);
		}
		return new LoadingLayoutProxy(includeStart ? header : footer);
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	/** Takes the touch from the refreshable view only once a pull has started. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = 0;
		}
		return ev.getActionMasked() == MotionEvent.ACTION_MOVE && track(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			return track(ev);
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int from = pulling;
			pulling = 0;
			if (from != 0 && ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) > threshold) {
				startRefresh(from > 0);
			} else if (from != 0) {
				(from > 0 ? header : footer).setVisibility(GONE);
			}
			return from != 0;
		default:
			return false;
		}
	}

	/** Starts or follows a pull (the distance of the release is that of the last move); true while one is under way. */
	private boolean track(MotionEvent ev) {
		dy = ev.getY() - downY;
		if (pulling == 0 && !refreshing && Math.abs(dy) > touchSlop) {
			if (dy > 0 && !refreshableView.canScrollVertically(-1)) {
				pulling = 1;
			} else if (dy < 0 && mode == Mode.BOTH && !refreshableView.canScrollVertically(1)) {
				pulling = -1;
			}
		}
		if (pulling != 0) {
			(pulling > 0 ? header : footer).show(Math.abs(dy) > threshold ? 1 : 0);
		}
		return pulling != 0;
	}

	private void startRefresh(boolean fromStart) {
		LoadingLayout layout = fromStart ? header : footer;
		if (listener == null && listener2 == null) {
			layout.setVisibility(GONE);
			return;
		}
		refreshing = true;
		layout.show(2);
		if (listener != null) {
			listener.onRefresh(this);
		} else if (fromStart) {
			listener2.onPullDownToRefresh(this);
		} else {
			listener2.onPullUpToRefresh(this);
		}
	}
}
