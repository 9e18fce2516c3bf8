/*
 * Shows text on a rank badge background chosen from gender and rank. bind stores the three values
 * and applies them at once; gender 0 uses the girl_rank drawables and any other value uses the
 * boy_rank ones.
 */
package com.rentenia.xingzhizhul.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;

public class RankView extends TextView {
	public RankView(Context context) {
		super(context);
	}
	
	public RankView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public RankView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	private int gender; // 1 : 帅哥 , 0 : 美女 
	private int rank; 
	private String text;
	
	/**
	 * Only ranks 1 to 8 have a drawable; any other rank leaves the previous background in place,
	 * while the text is still updated.
	 */
	private void updateBackground() {
		if (gender == 0) {
			switch (rank) {
			case 1:
				this.setBackgroundResource(R.drawable.girl_rank_1);
				break;
			case 2:
				this.setBackgroundResource(R.drawable.girl_rank_2);
				break;
			case 3:
				this.setBackgroundResource(R.drawable.girl_rank_3);
				break;
			case 4:
				this.setBackgroundResource(R.drawable.girl_rank_4);
				break;
			case 5:
				this.setBackgroundResource(R.drawable.girl_rank_5);
				break;
			case 6:
				this.setBackgroundResource(R.drawable.girl_rank_6);
				break;
			case 7:
				this.setBackgroundResource(R.drawable.girl_rank_7);
				break;
			case 8:
				this.setBackgroundResource(R.drawable.girl_rank_8);
				break;
			}
		} else {
			switch (rank) {
			case 1:
				this.setBackgroundResource(R.drawable.boy_rank_1);
				break;
			case 2:
				this.setBackgroundResource(R.drawable.boy_rank_2);
				break;
			case 3:
				this.setBackgroundResource(R.drawable.boy_rank_3);
				break;
			case 4:
				this.setBackgroundResource(R.drawable.boy_rank_4);
				break;
			case 5:
				this.setBackgroundResource(R.drawable.boy_rank_5);
				break;
			case 6:
				this.setBackgroundResource(R.drawable.boy_rank_6);
				break;
			case 7:
				this.setBackgroundResource(R.drawable.boy_rank_7);
				break;
			case 8:
				this.setBackgroundResource(R.drawable.boy_rank_8);
				break;
			}
		}
		this.setText(text);
	}
	
	
	public void bind(int gender, int rank, String text) {
		this.gender = gender;
		this.rank = rank;
		this.text = text;
		updateBackground();
	}
	
	

}
