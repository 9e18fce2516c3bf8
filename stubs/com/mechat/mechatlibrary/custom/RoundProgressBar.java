// Stand-in for the Mechat SDK's RoundProgressBar: a ring that fills while a voice clip plays, one step
// each tenth of a second up to the max progress.
package com.mechat.mechatlibrary.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundProgressBar extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int maxProgress = 100;
	private int progress;
	private boolean running;

	private final Runnable step = new Runnable() {
		public void run() {
			if (running && progress < maxProgress) {
				progress++;
				invalidate();
				postDelayed(this, 100);
			}
		}
	};

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
	}

	public void setMaxProgress(int maxProgress) {
		this.maxProgress = Math.max(1, maxProgress);
	}

	public void startProgress() {
		removeCallbacks(step);
		progress = 0;
		running = true;
		postDelayed(step, 100);
	}

	public void stopProgress() {
		running = false;
		removeCallbacks(step);
		progress = 0;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		oval.set(2, 2, getWidth() - 2, getHeight() - 2);
		paint.setColor(Color.LTGRAY);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(Color.rgb(0x2e, 0x9e, 0x4f));
		canvas.drawArc(oval, -90, 360f * progress / maxProgress, false, paint);
	}
}
