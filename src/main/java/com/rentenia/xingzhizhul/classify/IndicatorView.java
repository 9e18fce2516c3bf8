/*
 * Lays out one text tab per category and draws a stretched background bitmap plus an indicator
 * bitmap that slides toward the selected tab. setClassifyList rebuilds the tabs and reuses the
 * first tab from the inflated layout. selectTab sets targetRect and the text colours. Each onDraw
 * moves currentRect one step toward targetRect and invalidates until the two meet. targetRect is
 * created in the first onDraw, so selectTab relies on the view having been drawn once.
 */
package com.rentenia.xingzhizhul.classify;

import com.rentenia.xingzhizhul.weight.DebugLog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class IndicatorView extends LinearLayout implements View.OnClickListener {

	private Bitmap titleBgBitmap, indicatorBitmap;
	
	public LinearLayout tabContainer;

	private Paint paint;

	private RectF currentRect, targetRect;

	private Context context;

	private TextView firstTab;

	public List<ClassifyEntity> classifyList = null;

	public IndicatorView(Context context) {
		this(context, null);
	}

	public IndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setWillNotDraw(false);
		
		LayoutInflater.from(context).inflate(R.layout.classify_indicator_layout,
				this, true);
		indicatorBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.classify_indicator);
		
		titleBgBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.classify_title_bg);
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		
		tabContainer = (LinearLayout) this.findViewById(R.id.ll);
		firstTab = (TextView) this.findViewById(R.id.tv);

		currentRect = null;
		targetRect = null;
	}

	/**
	 * When this is set before setClassifyList, the tabs get it; otherwise they use this view's
	 * onClick, which only selects the tab.
	 */
	View.OnClickListener itemClickListener;
	public void setClassifyList(List<ClassifyEntity> classifyList) {
		
		// Removes the tabs added by the previous call and keeps the first one; an old list of 5
		// removes 4 views starting at index 1.
		if(this.classifyList != null && this.classifyList.size() > 1) {
			tabContainer.removeViews(1, this.classifyList.size() - 1);
		}
		
		this.classifyList = classifyList;
		for (int i = 0; i < classifyList.size(); i++) {
			if(i == 0) {
				firstTab.setText(classifyList.get(i).getTitle());
				firstTab.setTag(0);
				if(itemClickListener != null) {
					firstTab.setOnClickListener(itemClickListener);
				} else {
					firstTab.setOnClickListener(this);
				}
			} else {
				TextView tabTextView = (TextView) LayoutInflater.from(context)
						.inflate(R.layout.classify_indicator_textview, null);
				tabTextView.setText(classifyList.get(i).getTitle());
				tabTextView.setId(i);
				// The tag carries the page index that click listeners read back.
				tabTextView.setTag(i);
				if(itemClickListener != null) {
					tabTextView.setOnClickListener(itemClickListener);
				} else {
					tabTextView.setOnClickListener(this);
				}
				tabContainer.addView(tabTextView);
			}
			
		}
	}

	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		DebugLog.logDebug("打印.......");
		
		// Step per frame in pixels; a view 900 px tall moves the indicator 30 px per frame.
		int distance = getHeight() / 30;
		
		canvas.drawColor(Color.BLACK);
		
		paint.setColor(Color.RED);
		RectF bgRect = new RectF(0, 0, getWidth(), getHeight());
		canvas.drawBitmap(titleBgBitmap, null, bgRect, paint);
		
		
		// Both rects start on the first tab, read at the first draw, when its layout bounds are
		// known.
		if (currentRect == null) {
			currentRect = new RectF(firstTab.getLeft(), firstTab.getTop(),
					firstTab.getRight(), firstTab.getBottom());
		}

		if (targetRect == null) {
			targetRect = new RectF(firstTab.getLeft(), firstTab.getTop(),
					firstTab.getRight(), firstTab.getBottom());
		}

		// Snaps when closer than one step, so the indicator stops exactly on target. A bottom of
		// 100 moving toward 140 with step 30 goes to 130, then snaps to 140.
		if (Math.abs(currentRect.bottom - targetRect.bottom) < distance) {
			currentRect.bottom = targetRect.bottom;
			currentRect.top = targetRect.top;

		}

		// Only top and bottom move, so left and right keep the first tab's values; invalidate
		// requests the next frame.
		if (currentRect.bottom > targetRect.bottom) {
			currentRect.bottom -= distance;
			currentRect.top -= distance;
			invalidate();
		} else if (currentRect.bottom < targetRect.bottom) {
			currentRect.bottom += distance;
			currentRect.top += distance;
			invalidate();
		}
		canvas.drawBitmap(indicatorBitmap, null, currentRect, paint);
	}

	
	/**
	 *		选中指示器
	 * @param tabItem
	 */
	public void selectTab(View tabItem) {
		if (tabItem != null) {
			targetRect.left = tabItem.getLeft();
			targetRect.right = tabItem.getRight();
			targetRect.top = tabItem.getTop();
			targetRect.bottom = tabItem.getBottom();
			
			int count = tabContainer.getChildCount();
			for(int i=0; i < count; i++) {
				// Every child is cast to TextView, so the container must hold only text tabs.
				TextView tv = (TextView) tabContainer.getChildAt(i);
				tv.setTextColor(getContext().getResources().getColor(R.color.classify_txt_false_color));
			}
			
			((TextView)tabItem).setTextColor(getContext().getResources().getColor(R.color.classify_txt_true_color));
			invalidate();
		}
	}

	public void setItemClickListener(View.OnClickListener listener) {
		this.itemClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		selectTab(v);
	}
}
