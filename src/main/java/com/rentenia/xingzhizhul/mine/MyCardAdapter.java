/*
 * Backs a list of the user's cards with two row layouts, one for coupon cards and one for gift
 * products, chosen by each card's coupon type. getView inflates or reuses a row and caches its
 * child views and original text colors in a holder. It then binds the card and greys the row when
 * the card is expired or its state is 1. Product rows also get a click listener, which reads the
 * row position back from the view tag and opens the product detail screen.
 */
package com.rentenia.xingzhizhul.mine;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageDisplay;
import app.util.SettingsPrefs;

import com.rentenia.xingzhizhu.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的卡券列表适配器
 */
public class MyCardAdapter extends BaseAdapter {

    Context context;
    /**
     * Never null after construction or setCards, though getCount still guards against null.
     */
    List<MyCardEntity.Card> cards = null;

    private LayoutInflater inflater = null;
    /**
     * Formats prices with exactly two decimals, so 12.5 becomes 12.50 and 3 becomes 3.00.
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");

    public MyCardAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        cards = new ArrayList<MyCardEntity.Card>();//始终采取预防空指针处理
    }


    /**
     * Keeps the given list by reference, so later appendCards calls add into the caller's list,
     * and null becomes a fresh empty list. Unlike appendCards, it does not call
     * notifyDataSetChanged, so the list view only refreshes when something else triggers it.
     */
    public void setCards(List<MyCardEntity.Card> cards_) {
        if (cards_ == null) {
            cards = new ArrayList<MyCardEntity.Card>();
            return;
        }

        cards = cards_;
    }

    /**
     * Adds to the current list and refreshes; a null argument is ignored and triggers no refresh.
     */
    public void appendCards(List<MyCardEntity.Card> cards_) {
        if (cards_ != null) {
            cards.addAll(cards_);
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the card; MyCardItemClickListener reads the
        // cards list directly instead.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    //1是卡券    2是礼品
    final int TYPE_CARD = 1;
    final int TYPE_PRODUCT = 2;

    @Override
    public int getItemViewType(int position) {
        // Any coupon type other than 1 is shown as a product row.
        return cards.get(position).getCouponType() == 1 ? TYPE_CARD : TYPE_PRODUCT;
    }

    @Override
    public int getViewTypeCount() {
        // ListView expects view types from 0 to count minus 1, and the types used are 1 and 2, so
        // the count must be at least 3 and type 0 is never produced.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            MyCardViewHolder holder1 = null;
            MyCardProductViewHolder holder2 = null;
            int type = getItemViewType(position);
            // This first switch only prepares a holder. ListView passes back a convertView built
            // for the same view type, so the cast in each else branch matches the layout inflated
            // in that branch.
            switch (type) {
                case TYPE_CARD:
                    if (convertView == null) {
                        holder1 = new MyCardViewHolder();
                        convertView = inflater.inflate(
                                R.layout.mine_card_item, null);
                        holder1.icon = (ImageView) convertView.findViewById(R.id.iv);
                        holder1.sumMoneyTv = (TextView) convertView.findViewById(R.id.sumMoneyTv);
                        holder1.titleTv = (TextView) convertView.findViewById(R.id.titleTv);
                        holder1.contentTv = (TextView) convertView.findViewById(R.id.contentTv);
                        holder1.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
                        holder1.moneyCodeTv = (TextView) convertView.findViewById(R.id.moneyCodeTv);
                        // The image height keeps a 62:21 width-to-height ratio over the screen
                        // width minus 20dp. For a 1080px screen where dpToPx(20.0F) gives 60, that
                        // is 1020 * 21 / 62 = 345 with integer division.
                        holder1.icon.getLayoutParams().height = (SettingsPrefs.getScreenWidth() - SettingsPrefs.dpToPx(20.0F)) * 21 / 62;
                        // The layout's text colors are saved once, so a recycled row that was
                        // greyed for an earlier card can be restored.
                        holder1.sumMoneyColor = holder1.sumMoneyTv.getTextColors();
                        holder1.titleColor = holder1.titleTv.getTextColors();
                        holder1.contentColor = holder1.contentTv.getTextColors();
                        holder1.timeColor = holder1.timeTv.getTextColors();
                        holder1.moneyCodeColor = holder1.moneyCodeTv.getTextColors();
                        convertView.setTag(holder1);
                    } else {
                        holder1 = (MyCardViewHolder) convertView.getTag();
                    }
                    break;
                case TYPE_PRODUCT:
                    if (convertView == null) {
                        holder2 = new MyCardProductViewHolder();
                        convertView = inflater.inflate(
                                R.layout.mine_card_prodcut_item, null);
                        holder2.icon = (ImageView) convertView
                                .findViewById(R.id.iv);
                        holder2.photoIv = (ImageView) convertView.findViewById(R.id.photoIv);
                        holder2.buyBt = (ImageView) convertView.findViewById(R.id.buyBt);//立即购买（是否显示）
                        holder2.salePriceTv = (TextView) convertView.findViewById(R.id.moneyTv1);
                        holder2.marketPriceTv = (TextView) convertView.findViewById(R.id.moneyTv2);
                        holder2.titleTv = (TextView) convertView.findViewById(R.id.titleTv);
                        holder2.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
                        holder2.icon.getLayoutParams().height = (SettingsPrefs.getScreenWidth() - SettingsPrefs.dpToPx(20.0F)) * 21 / 62;
                        holder2.salePriceColor = holder2.salePriceTv.getTextColors();
                        holder2.titleColor = holder2.titleTv.getTextColors();
                        holder2.timeColor = holder2.timeTv.getTextColors();
                        // The product holder is stored under the R.id.iv key because binding later
                        // overwrites the plain tag with the row position for the click listener; a
                        // holder in the plain tag would then fail the cast on reuse.
                        convertView.setTag(R.id.iv, holder2);
                    } else {
                        holder2 = (MyCardProductViewHolder) convertView.getTag(R.id.iv);
                    }
                    break;

            }
            switch (type) {
                case TYPE_CARD:
                    try {
                        holder1.sumMoneyTv.setText(String.valueOf(cards.get(position).getDeno()));
                        holder1.titleTv.setText(String.valueOf(cards.get(position).getTitle()));
                        holder1.timeTv.setText(String.valueOf(cards.get(position).getExpired()));
                        holder1.contentTv.setText(String.valueOf(cards.get(position).getDesc()));
                        // Expiry takes priority over state, so an expired card gets the first grey
                        // image even when its state is 1.
                        if (cards.get(position).getIsExpired()==1){
                            holder1.icon.setImageResource(R.drawable.money_card_false);
                            holder1.sumMoneyTv.setTextColor(Color.parseColor("#C0C6C9"));
                            holder1.titleTv.setTextColor(Color.parseColor("#C0C6C9"));
                            holder1.contentTv.setTextColor(Color.parseColor("#C0C6C9"));
                            holder1.timeTv.setTextColor(Color.parseColor("#C0C6C9"));
                            holder1.moneyCodeTv.setTextColor(Color.parseColor("#C0C6C9"));
                        }else {
                        if (cards.get(position).getState()==1){
                            holder1.icon.setImageResource(R.drawable.money_card_false2);
                            holder1.sumMoneyTv.setTextColor(Color.parseColor("#C0C6C9"));
                            holder1.titleTv.setTextColor(Color.parseColor("#C0C6C9"));
                            holder1.contentTv.setTextColor(Color.parseColor("#C0C6C9"));
                            holder1.timeTv.setTextColor(Color.parseColor("#C0C6C9"));
                            holder1.moneyCodeTv.setTextColor(Color.parseColor("#C0C6C9"));
                        }else {
                            // Every branch sets the image and all five colors, since a reused row
                            // otherwise keeps whatever the previous card left on it.
                            holder1.icon.setImageResource(R.drawable.money_card_true);
                            holder1.sumMoneyTv.setTextColor(holder1.sumMoneyColor);
                            holder1.titleTv.setTextColor(holder1.titleColor);
                            holder1.contentTv.setTextColor(holder1.contentColor);
                            holder1.timeTv.setTextColor(holder1.timeColor);
                            holder1.moneyCodeTv.setTextColor(holder1.moneyCodeColor);
                        }
                        }
                    } catch (Exception e) {
                        // 单项绑定失败时忽略
                    }
                    break;
                case TYPE_PRODUCT:
                    try {
                        holder2.titleTv.setText(String.valueOf(cards.get(position).getTitle()));
                        holder2.timeTv.setText(String.valueOf(cards.get(position).getExpired()));
                        ImageDisplay.displayImage(holder2.photoIv, cards.get(position).getItemPic());
                        // A sale price of 9.9 shows as 现价￥9.90.
                        holder2.salePriceTv.setText("现价￥" + priceFormat.format(cards.get(position).getItemSalePrice()));
                        holder2.marketPriceTv.setText("原价￥" + priceFormat.format(cards.get(position).getItemMarketPrice()));
                        holder2.marketPriceTv.getPaint().setAntiAlias(true);
                        // setFlags replaces all paint flags with anti-aliasing plus
                        // strike-through, so the original price is always shown crossed out.
                        holder2.marketPriceTv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                        if (cards.get(position).getIsExpired() == 1) {
                            holder2.icon.setImageResource(R.drawable.money_card_product_false);
                            holder2.salePriceTv.setTextColor(Color.parseColor("#C0C6C9"));
                            // buyBt visibility is set in every branch, so a reused row does not
                            // keep the buy button of an earlier card.
                            holder2.buyBt.setVisibility(View.GONE);
                            holder2.timeTv.setTextColor(Color.parseColor("#C0C6C9"));
                            holder2.titleTv.setTextColor(Color.parseColor("#C0C6C9"));
                        } else {
                            // State 1 on an unexpired product uses the second grey image and hides
                            // the buy button; any other state shows the normal image and the
                            // button.
                            if (cards.get(position).getState() == 1) {
                                holder2.icon.setImageResource(R.drawable.money_card_product_false2);
                                holder2.salePriceTv.setTextColor(Color.parseColor("#C0C6C9"));
                                holder2.titleTv.setTextColor(Color.parseColor("#C0C6C9"));
                                holder2.timeTv.setTextColor(Color.parseColor("#C0C6C9"));
                                holder2.buyBt.setVisibility(View.GONE);
                            } else {
                                holder2.icon.setImageResource(R.drawable.money_card_product_true);
                                holder2.buyBt.setVisibility(View.VISIBLE);
                                holder2.salePriceTv.setTextColor(holder2.salePriceColor);
                                holder2.titleTv.setTextColor(holder2.titleColor);
                                holder2.timeTv.setTextColor(holder2.timeColor);
                            }
                        }

                        // A new listener is made on every bind, and the position goes in the plain
                        // tag, which is why the product holder lives under a keyed tag.
                        View.OnClickListener productClickListener = new MyCardItemClickListener(this);
                        convertView.setTag(position);
                        convertView.setOnClickListener(productClickListener);
                    } catch (Exception e) {
                        // 单项绑定失败时忽略
                    }
                    break;

            }
            return convertView;

        } catch (Exception e) {
            return convertView;

        }
    }

    /**
     * Holder for coupon card rows; the ColorStateList fields keep each text view's layout colors
     * so that normal cards can restore them.
     */
    class MyCardViewHolder {
        ImageView icon;
        TextView titleTv;
        TextView contentTv;
        TextView sumMoneyTv;
        TextView moneyCodeTv;
        TextView timeTv;
        ColorStateList sumMoneyColor;
        ColorStateList titleColor;
        ColorStateList contentColor;
        ColorStateList timeColor;
        ColorStateList moneyCodeColor;
    }

    /**
     * Holder for product rows; marketPriceTv has no saved color because no branch recolors it.
     */
    class MyCardProductViewHolder {
        ImageView icon;
        ImageView photoIv;
        TextView titleTv;
        ImageView buyBt;
        TextView salePriceTv;
        TextView marketPriceTv;
        TextView timeTv;
        ColorStateList salePriceColor;
        ColorStateList titleColor;
        ColorStateList timeColor;

    }

}
