/*
 * Image view that blinks through KefuBlinkRunnable, starting one second after creation and
 * restarting whenever the view becomes visible. The KeFu styleable attribute selects the mode:
 * mode 0, also used when no attributes are given, attaches a KefuClickListener, while a positive
 * mode uses the alternate index image.
 */
package com.rentenia.xingzhizhul;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.rentenia.xingzhizhu.R;

public class KefuImageView extends ImageView{

	int mode=0;
	public KefuImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(attrs);
	}

	public KefuImageView(Context context) {
		super(context);
		initAttrs(null);
	}

	private void initAttrs(AttributeSet attrs) {
		if (null!=attrs) {
			TypedArray typedArray=getContext().obtainStyledAttributes(attrs, R.styleable.KeFu);
			mode=typedArray.getInt(0,0);
		}
		if (0==mode) {
			setOnClickListener(new KefuClickListener(this));
		}
		handler.postDelayed(animRunnable, 1000l);
	}
	/**
	 * Set back to true whenever the view becomes visible.
	 */
	boolean showing=true;
	Handler handler=new Handler();
	public	Runnable animRunnable=new KefuBlinkRunnable(this);
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		int vis=getVisibility();
		// Resets the first frame for the current mode and removes any pending run before
		// reposting, so only one blink chain is scheduled.
		if (vis==View.VISIBLE) {
			showing=true;
			if (mode>0) {
				setImageResource(R.drawable.kefu_img1_index);
			}else{
				setImageResource(R.drawable.kefu_img1);
				
			}
			handler.removeCallbacks(animRunnable);
			handler.postDelayed(animRunnable, 1000l);
		}
	}
}
