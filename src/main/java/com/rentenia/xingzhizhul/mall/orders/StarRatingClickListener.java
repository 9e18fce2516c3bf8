/*
 * Sets GoodsCommentActivity's rating from the tapped star's tag and redraws the stars. Each
 * ImageView child whose tag is at most the chosen value gets the filled drawable, and the others
 * get the empty one.
 */
package com.rentenia.xingzhizhul.mall.orders;

import android.view.View;
import android.widget.ImageView;

import com.rentenia.xingzhizhu.R;

class StarRatingClickListener implements View.OnClickListener {
    final GoodsCommentActivity activity;

    StarRatingClickListener(GoodsCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every star's tag must hold an integer string, or parseInt throws. Example: tapping the
        // star tagged 3 sets the rating to 3 and fills the stars tagged 1 to 3.
        int selected = Integer.parseInt(view.getTag().toString());
        this.activity.rating = selected;

        for(int i = 0; i < this.activity.starLayout.getChildCount(); ++i) {
            View child = this.activity.starLayout.getChildAt(i);
            if (child instanceof ImageView) {
                int starValue = Integer.parseInt(child.getTag().toString());
                ((ImageView)child).setImageResource(starValue <= selected ? R.drawable.p_star : R.drawable.p_star2);
            }
        }

    }
}
