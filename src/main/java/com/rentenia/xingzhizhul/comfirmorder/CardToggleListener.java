/*
 * Toggles the coupon card section of the order screen on each click. The coupon list's visibility
 * picks the direction. When the list is GONE, the card layout, list and divider are all shown and
 * the arrow switches to the on image. Otherwise all three are hidden and the off image is set, so
 * the four views always change together.
 */
package com.rentenia.xingzhizhul.comfirmorder;

import android.view.View;

import com.rentenia.xingzhizhu.R;

class CardToggleListener implements View.OnClickListener
{
    final CreateOrderActivity activity;


    CardToggleListener(CreateOrderActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onClick(View paramView)
    {
        if (activity.couponListView.getVisibility() == View.GONE)
        {
            activity.cardLayout.setVisibility(View.VISIBLE);
            activity.couponListView.setVisibility(View.VISIBLE);
            activity.cardDivider.setVisibility(View.VISIBLE);
            activity.cardOpenImage.setImageResource(R.drawable.create_card_on);
        }
        else
        {
            activity.cardLayout.setVisibility(View.GONE);
            activity.couponListView.setVisibility(View.GONE);
            activity.cardDivider.setVisibility(View.GONE);
            activity.cardOpenImage.setImageResource(R.drawable.create_card_of);
        }

    }
}
