/*
 * Draws a circular avatar. onDraw takes the bitmap of a BitmapDrawable and paints it through a
 * BitmapShader onto the circle inscribed in the view. Any other drawable, or a view with no size
 * yet, falls back to the plain ImageView drawing.
 */
package com.quavalor.p2papp.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像: the bitmap is scaled to cover the view and drawn clipped to the inscribed circle.
 */
public class CircleImageView extends ImageView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix matrix = new Matrix();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable d = getDrawable();
		Bitmap bm = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
		int w = getWidth(), h = getHeight();
		if (bm == null || w == 0 || h == 0) {
			super.onDraw(canvas);
			return;
		}
		BitmapShader shader = new BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// The larger of the two ratios makes the bitmap cover both sides; e.g. a 200x100 bitmap in
		// a 100x100 view scales by max(0.5, 1) = 1.
		float scale = Math.max((float) w / bm.getWidth(), (float) h / bm.getHeight());
		matrix.setScale(scale, scale);
		// Centres the scaled bitmap: in that example it is 200 wide, so it shifts by (100 - 200) /
		// 2 = -50, cropping 50 pixels on each side.
		matrix.postTranslate((w - bm.getWidth() * scale) / 2, (h - bm.getHeight() * scale) / 2);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		// The radius is half the shorter side, so a 100x80 view draws a circle of radius 40
		// centred at (50, 40).
		canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
	}
}
