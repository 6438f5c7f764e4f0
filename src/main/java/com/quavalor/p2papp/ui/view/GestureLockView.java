package com.quavalor.p2papp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手势密码: 3x3 个点, 手指划过的点按顺序组成 key (例如 "01258").
 * Dot i sits at the centre of cell i of a square grid whose cell is min(width, height) / 3.
 */
public class GestureLockView extends View {

	public interface OnGestureFinishListener {
		/**
		 * @param success with a key set: the drawing equals it; without one: at least limitNum dots
		 * @param key the drawn dot indices as digits
		 */
		void OnGestureFinish(boolean success, String key);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final StringBuilder drawn = new StringBuilder();
	private float cell;
	private float touchX, touchY;
	private String key;
	private int limitNum;
	private OnGestureFinishListener listener;

	public GestureLockView(Context context) {
		super(context);
	}

	public GestureLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The key a drawing must match. Null or "" means a new pattern is being drawn. */
	public void setKey(String key) {
		this.key = key;
	}

	/** Drawings with fewer dots than this are reported as failed. */
	public void setLimitNum(int limitNum) {
		this.limitNum = limitNum;
	}

	public void setOnGestureFinishListener(OnGestureFinishListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		int size = (w == 0 || h == 0) ? Math.max(w, h) : Math.min(w, h);
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		cell = Math.min(w, h) / 3f;
	}

	private float centerX(int i) {
		return (i % 3 + 0.5f) * cell;
	}

	private float centerY(int i) {
		return (i / 3 + 0.5f) * cell;
	}

	/** The index of the dot within reach of the point, or -1. */
	private int hit(float x, float y) {
		float r = cell / 3;
		for (int i = 0; i < 9; i++) {
			float dx = x - centerX(i), dy = y - centerY(i);
			if (dx * dx + dy * dy <= r * r) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			drawn.setLength(0);
			// fall through: the first touch may already be on a dot
		case MotionEvent.ACTION_MOVE:
			int i = hit(touchX, touchY);
			if (i >= 0 && drawn.indexOf(String.valueOf(i)) < 0) {
				drawn.append(i);
			}
			break;
		case MotionEvent.ACTION_UP:
			String result = drawn.toString();
			drawn.setLength(0);
			// A touch that met no dot is not a drawing.
			if (result.length() > 0 && listener != null) {
				boolean success = result.length() >= limitNum
						&& (key == null || key.length() == 0 || key.equals(result));
				listener.OnGestureFinish(success, result);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			drawn.setLength(0);
			break;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setStrokeWidth(cell / 30);
		for (int i = 0; i < 9; i++) {
			boolean on = drawn.indexOf(String.valueOf(i)) >= 0;
			paint.setColor(on ? Color.parseColor("#3FA9F5") : Color.WHITE);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawCircle(centerX(i), centerY(i), cell / 4, paint);
			if (on) {
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(centerX(i), centerY(i), cell / 10, paint);
			}
		}
		paint.setColor(Color.parseColor("#3FA9F5"));
		for (int n = 1; n < drawn.length(); n++) {
			int a = drawn.charAt(n - 1) - '0', b = drawn.charAt(n) - '0';
			canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), paint);
		}
		if (drawn.length() > 0) {
			int last = drawn.charAt(drawn.length() - 1) - '0';
			canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
		}
	}
}
