package com.quavalor.p2papp.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.renrofen.p2papp.R;

/**
 * 圆形进度条: a rim circle with an arc of progress degrees (0-360) from the top, and a text in
 * the middle. Colours and widths come from the View_progressWheel attributes.
 */
public class View_progressWheel extends View {
	private int barColor = 0xAA000000;
	private int rimColor = 0xAADDDDDD;
	private int circleColor = 0x00000000;
	private int contourColor = 0xAA000000;
	private int textColor = 0xFF000000;
	private float barWidth = 20;
	private float rimWidth = 20;
	private float contourSize = 0;
	private float textSize = 20;
	private String text = "";
	private int progress;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public View_progressWheel(Context context) {
		super(context);
	}

	public View_progressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.View_progressWheel);
		barColor = a.getColor(R.styleable.View_progressWheel_barColor, barColor);
		rimColor = a.getColor(R.styleable.View_progressWheel_rimColor, rimColor);
		circleColor = a.getColor(R.styleable.View_progressWheel_circleColor, circleColor);
		contourColor = a.getColor(R.styleable.View_progressWheel_contourColor, contourColor);
		textColor = a.getColor(R.styleable.View_progressWheel_textColor, textColor);
		barWidth = a.getDimension(R.styleable.View_progressWheel_barWidth, barWidth);
		rimWidth = a.getDimension(R.styleable.View_progressWheel_rimWidth, rimWidth);
		contourSize = a.getDimension(R.styleable.View_progressWheel_contourSize, contourSize);
		textSize = a.getDimension(R.styleable.View_progressWheel_textSize, textSize);
		if (a.hasValue(R.styleable.View_progressWheel_text)) {
			text = a.getString(R.styleable.View_progressWheel_text);
		}
		a.recycle();
	}

	/** Back to an empty wheel reading "0%". */
	public void resetCount() {
		progress = 0;
		setText("0%");
	}

	/** @param progress degrees of the arc, 0-360 */
	public void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}

	public void setText(String text) {
		this.text = text;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = Math.max(barWidth, rimWidth);
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom());
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
		oval.set(left + stroke / 2, top + stroke / 2, left + size - stroke / 2, top + size - stroke / 2);
		float radius = oval.width() / 2;

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(circleColor);
		canvas.drawCircle(oval.centerX(), oval.centerY(), radius, paint);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(rimWidth);
		paint.setColor(rimColor);
		canvas.drawCircle(oval.centerX(), oval.centerY(), radius, paint);
		if (contourSize > 0) {
			paint.setStrokeWidth(contourSize);
			paint.setColor(contourColor);
			canvas.drawCircle(oval.centerX(), oval.centerY(), radius + stroke / 2, paint);
			canvas.drawCircle(oval.centerX(), oval.centerY(), radius - stroke / 2, paint);
		}
		paint.setStrokeWidth(barWidth);
		paint.setColor(barColor);
		canvas.drawArc(oval, -90, progress, false, paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(text, oval.centerX(),
				oval.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
	}
}
