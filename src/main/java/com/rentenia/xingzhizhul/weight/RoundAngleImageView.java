/*
 * Draws an image with its four corners cut to quarter-ellipse curves. draw renders the normal
 * image into an offscreen ARGB bitmap, erases a corner-shaped region at each corner with a DST_OUT
 * paint, then copies the result to the real canvas. The radii come from two styled dimension
 * attributes when built from XML, and otherwise from 5 scaled by screen density.
 */
package com.rentenia.xingzhizhul.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.rentenia.xingzhizhu.R;

public class RoundAngleImageView extends ImageView {
	public RoundAngleImageView(Context context) {
		super(context);
		init(context, null);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	// 如果设置成自身中点X坐标，就是个椭圆，如果是size/2就是个圆
	private int cornerRadiusX = 5;
	private int cornerRadiusY = 5;

	private Paint bitmapPaint;
	private Paint cornerPaint;
		

	private void init(Context context, AttributeSet attrs) {

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.RoundAngleImageView);

			// From XML, the fallback 5 is raw pixels; only the code path scales by density, so 5
			// at density 3 gives 15.
			cornerRadiusX = a.getDimensionPixelSize(0, cornerRadiusX);
			cornerRadiusY = a.getDimensionPixelSize(1, cornerRadiusY);

		} else {
			float density = context.getResources().getDisplayMetrics().density;

			cornerRadiusX = (int) (cornerRadiusX * density);
			cornerRadiusY = (int) (cornerRadiusY * density);
		}
		cornerPaint = new Paint();
		cornerPaint.setColor(0xFFFFFFFF);
		cornerPaint.setAntiAlias(true);
		// DST_OUT keeps destination pixels only where the source is transparent, so each opaque
		// corner shape erases the image beneath it.
		cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		bitmapPaint = new Paint();
		bitmapPaint.setXfermode(null);
	}

	@Override
	public void draw(Canvas canvas) {
		try {
			// A zero width or height makes createBitmap throw, and the catch then skips drawing
			// for that frame; a new bitmap is made and recycled on every draw.
			Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas2 = new Canvas(bitmap);
			super.draw(canvas2);
			drawTopLeftCorner(canvas2);
			drawTopRightCorner(canvas2);
			drawBottomLeftCorner(canvas2);
			drawBottomRightCorner(canvas2);
			canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
			bitmap.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绘制左上角
	 * 
	 * @param canvas
	 */
	private void drawTopLeftCorner(Canvas canvas) {
		// Runs from the corner point out to the two tangent points and back along a quarter of the
		// oval, so the closed path covers only the area outside the rounded edge.
		Path p = new Path();
		p.moveTo(0, cornerRadiusY);
		p.lineTo(0, 0);
		p.lineTo(cornerRadiusX, 0);
		RectF rf = new RectF(0, 0, cornerRadiusX * 2, cornerRadiusY * 2);
		p.arcTo(rf, -90, -90);
		p.close();
		canvas.drawPath(p, cornerPaint);
	}

	private void drawBottomLeftCorner(Canvas canvas) {
		Path p = new Path();
		p.moveTo(0, getHeight() - cornerRadiusY);
		p.lineTo(0, getHeight());
		p.lineTo(cornerRadiusX, getHeight());
		RectF rf = new RectF(0, getHeight() - cornerRadiusY * 2, 0
				+ cornerRadiusX * 2, getHeight());
		p.arcTo(rf, 90, 90);
		p.close();
		canvas.drawPath(p, cornerPaint);
	}

	private void drawBottomRightCorner(Canvas canvas) {

		Path p = new Path();
		p.moveTo(getWidth() - cornerRadiusX, getHeight());
		p.lineTo(getWidth(), getHeight());
		p.lineTo(getWidth(), getHeight() - cornerRadiusY);
		RectF rf = new RectF(getWidth() - cornerRadiusX * 2, getHeight()
				- cornerRadiusY * 2, getWidth(), getHeight());
		p.arcTo(rf, 0, 90);
		p.close();
		canvas.drawPath(p, cornerPaint);
	}

	// 绘制右上角
	private void drawTopRightCorner(Canvas canvas) {

		Path p = new Path();
		p.moveTo(getWidth(), cornerRadiusY);
		p.lineTo(getWidth(), 0);
		p.lineTo(getWidth() - cornerRadiusX, 0);
		RectF rf = new RectF(getWidth() - cornerRadiusX * 2, 0, getWidth(),
				0 + cornerRadiusY * 2);
		p.arcTo(rf, -90, 90);
		p.close();
		canvas.drawPath(p, cornerPaint);

	}
}
