package com.quavalor.p2papp.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、单指拖动的图片. The picture starts fitted and centred; it can be zoomed from 1x to
 * 5x of that fit.
 */
public class View_pinchableImageView extends ImageView {
	private static final float MAX_ZOOM = 5f;
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector detector;
	private float fitScale = 1f;
	private float lastX, lastY;

	/**
	 * @param minWidth  smallest width of the view in px
	 * @param minHeight smallest height of the view in px
	 */
	public View_pinchableImageView(Context context, int minWidth, int minHeight) {
		super(context);
		setMinimumWidth(minWidth);
		setMinimumHeight(minHeight);
		setScaleType(ScaleType.MATRIX);
		detector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector d) {
						float zoom = currentScale() / fitScale;
						float f = Math.max(1f / zoom, Math.min(d.getScaleFactor(), MAX_ZOOM / zoom));
						matrix.postScale(f, f, d.getFocusX(), d.getFocusY());
						setImageMatrix(matrix);
						return true;
					}
				});
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	/** Scales the picture to fit the view and centres it. */
	private void fit() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0) {
			return;
		}
		RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.setRectToRect(src, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		fitScale = currentScale();
		setImageMatrix(matrix);
	}

	private float currentScale() {
		float[] v = new float[9];
		matrix.getValues(v);
		return v[Matrix.MSCALE_X];
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
			// Carry on dragging from the finger that stays down.
			int k = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(k);
			lastY = event.getY(k);
			return true;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
				&& !detector.isInProgress()) {
			matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			setImageMatrix(matrix);
		}
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}
}
