/*
 * Reacts to one coupon row's check box, keeping the adapter's single selection and the activity's
 * couponId and discount in step. Checking a row selects it and redraws the list. A card with
 * couponId -1 applies its deno as a rate and saves it to preferences. Other cards apply deno as a
 * fixed amount only when payAmount reaches the card's amount; otherwise the selection is cleared.
 * Unchecking the selected row clears the discount.
 */
package com.rentenia.xingzhizhul.comfirmorder;

import app.util.SettingsPrefs;

import android.widget.CompoundButton;

import com.rentenia.xingzhizhul.weight.ToastUtils;

class CouponCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final CouponAdapter adapter;
    final int position;


    CouponCheckListener(CouponAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onCheckedChanged(CompoundButton paramCompoundButton,
                                 boolean isChecked)
    {
        if (isChecked)
        {
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
            // 钱包卡
            if (adapter.cards.get(position).getCouponId() == -1)
            {
                // Wallet cards discount by rate, and deno is also stored under VipCardDeno. A
                // failure to store it is only printed, so the selection still stands.
                adapter.activity.applyDiscountRate(adapter.cards.get(position)
                        .getDeno());
                adapter.activity.couponId = adapter.cards.get(position).getCouponId();
                try
                {
                    SettingsPrefs.putFloat("VipCardDeno",
                            (float) adapter.cards.get(position).getDeno());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else if (adapter.activity.payAmount >= adapter.cards.get(position).getAmount())
            {
                adapter.activity.couponId = adapter.cards.get(position).getCouponId();

                adapter.activity.applyDiscountAmount(adapter.cards.get(position)
                        .getDeno());
            }
            else
            {
                // Clears the selection, couponId and discount, then redraws so the box just
                // checked shows as unchecked, and tells the user the condition is not met.
                adapter.selectedPosition = -1;
                adapter.activity.couponId = 0;
                adapter.notifyDataSetChanged();
                ToastUtils.showAppToast("未达到使用条件");
                adapter.activity.applyDiscountAmount(0);
            }

        }
        else
        {
            if (adapter.selectedPosition == position)
            {
                // When the only card is a wallet card it cannot be deselected. The box is checked
                // again, which fires this listener through the checked branch and reapplies its
                // rate.
                if (adapter.cards.size() == 1 && adapter.cards.get(0).getCouponId() == -1)
                {
                    paramCompoundButton.setChecked(true);
                }
                else
                {
                    adapter.selectedPosition = -1;
                    adapter.activity.couponId = 0;
                    adapter.activity.applyDiscountAmount(0);
                }
            }
        }
    }
}
