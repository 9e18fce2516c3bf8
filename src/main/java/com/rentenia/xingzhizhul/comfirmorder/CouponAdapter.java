/*
 * Backs the coupon list on the order screen, binding each card's title to a row with a check box
 * and tracking the one chosen row in selectedPosition. Each bind installs a CouponCheckListener
 * for that position, which updates selectedPosition and the activity's couponId and discount. It
 * then calls notifyDataSetChanged, so every row redraws and at most one box stays checked.
 */
package com.rentenia.xingzhizhul.comfirmorder;

import com.rentenia.xingzhizhul.weight.DebugLog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.mine.MyCardEntity;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter
{

    CreateOrderActivity activity;

    List<MyCardEntity.Card> cards = null;

    private LayoutInflater inflater = null;

    /**
     * A value of -1 means no coupon is chosen. Any other value is the index into cards of the
     * checked row.
     */
    public int selectedPosition = -1;


    class CouponViewHolder
    {
        TextView titleView;

        CheckBox checkBox;
    }


    public CouponAdapter(CreateOrderActivity activity)
    {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        cards = new ArrayList<MyCardEntity.Card>();
    }


    public void setCards(List<MyCardEntity.Card> cards)
    {
        // Replaces the list reference without refreshing, so callers must call
        // notifyDataSetChanged afterwards, as the coupon callback does.
        this.cards = cards;
    }

    public void appendCards(List<MyCardEntity.Card> cards)
    {
        // Adds to the current list, so the list given to setCards must accept additions. The rows
        // are then refreshed.
        this.cards.addAll(cards);
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount()
    {
        // A null list counts as empty.
        return cards == null ? 0 : cards.size();
    }


    @Override
    public Object getItem(int i)
    {
        return i;
    }


    @Override
    public long getItemId(int i)
    {
        return i;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final CouponViewHolder holder;
        if (convertView == null)
        {
            holder = new CouponViewHolder();
            convertView = inflater.inflate(R.layout.creat_order_card_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.descTv);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb);
            convertView.setTag(holder);
        }
        else
        {
            holder = (CouponViewHolder) convertView.getTag();
        }

        holder.titleView.setText(cards.get(position).getTitle());

        // The listener is set before the setChecked calls below, so any change event they fire
        // reaches the listener for this position rather than one left on a recycled row.
        holder.checkBox.setOnCheckedChangeListener(new CouponCheckListener(this,position));

        // While nothing is selected, the first row bound whose couponId is -1 and whose amount
        // threshold is met becomes the default; for example, payAmount 100 against amount 50
        // passes.
        if (selectedPosition == -1
                && activity.payAmount >= cards.get(position)
                .getAmount()
                && cards.get(position).getCouponId() == -1)
        {
            this.selectedPosition = position;
            activity.couponId = cards.get(position).getCouponId();
            DebugLog.logDebug("couponId:2" + activity.couponId);
            holder.checkBox.setChecked(true);

        }
        if (selectedPosition == position)
        {
            holder.checkBox.setChecked(true);
        }
        else
        {
            holder.checkBox.setChecked(false);
        }
        return convertView;
    }
}
