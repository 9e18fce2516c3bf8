/*
 * Binds flash-sale items to list rows and drives each row's action button from a shared status: 0
 * offers a reservation reminder, 1 a buy-now link to the product page, and 2 an ended label.
 * Reservations live in SettingsPrefs under a key built from the item id and the sale's start
 * second. Rows read that key here to label the button, and ReserveClickListener writes it and
 * updates reservedPositions. Each button's tag holds its row position or -1, and the click
 * listeners check it before acting. setData must supply the child data before rows are bound in
 * status 0, because the key needs it.
 */
package com.rentenia.xingzhizhul.mall;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.image.ImageDisplay;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import app.util.SettingsPrefs;

import com.rentenia.xingzhizhu.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PanibuyingAdapter extends BaseAdapter {
    /**
     * Static, so every adapter instance shares the latest status passed to setData; a value other
     * than 0, 1 or 2 leaves the button in its reset state.
     */
    public static int status = 0;
    /**
     * Positions whose reservation is on, stored as both key and value. Binding and the reserve
     * listener fill it, and the listener uses an empty map to decide when to drop the push tag.
     */
    Map<Integer, Integer> reservedPositions = null;
    Context context;
    public ArrayList<PaniBuyGrandsonEntity> items;
    DisplayImageOptions displayOptions;
    /**
     * Supplies getStartTimeSecond for reservation keys; it is set only when setData receives a
     * non-null array.
     */
    PaniBuyingChridDataEntity childData;
    private View listView;

    public PanibuyingAdapter(Context c, ListView listV) {
        context = c;
        items = new ArrayList<PaniBuyGrandsonEntity>();
        this.listView = listV;
        displayOptions = ImageDisplay.mallOptionsRgb();
        reservedPositions = new HashMap<Integer, Integer>();

    }

    class PanibuyingViewHolder {
        public ImageView image;
        public TextView name;
        public TextView discount;//折扣
        public TextView newPrice;//现价
        public TextView oldPrice;//旧价
        public TextView buyButton;//抢购
        public TextView stockLabel;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PanibuyingViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            holder = new PanibuyingViewHolder();
            convertView = inflater.inflate(R.layout.panibuying_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.shop_pic);
            holder.name = (TextView) convertView.findViewById(R.id.shop_name);
            holder.discount = (TextView) convertView
                    .findViewById(R.id.shop_zhekou);
            holder.newPrice = (TextView) convertView
                    .findViewById(R.id.shop_new_price);
            holder.oldPrice = (TextView) convertView
                    .findViewById(R.id.shop_old_price);
            holder.buyButton = (TextView) convertView
                    .findViewById(R.id.buying);
            holder.stockLabel = (TextView) convertView
                    .findViewById(R.id.stockTv);
            convertView.setTag(holder);
        } else {
            holder = (PanibuyingViewHolder) convertView.getTag();
        }
        PaniBuyGrandsonEntity ee = items.get(position);

        ImageDisplay.displayImageWithOptions(holder.image, ee.getImgUrl(), displayOptions);

        holder.name.setText(ee.getTitle());
        String discount = formatDiscount(ee.getDiscount());
        holder.discount.setText(discount + "折");
        holder.newPrice.setText("¥ " + ee.getDiscountValue());
        holder.oldPrice.setText("¥ " + ee.getOldPrice());
        holder.oldPrice.getPaint().setAntiAlias(true);
        holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Resets shared row state first because views are recycled: no stock label, no button
        // icon, and tag -1 so the listeners ignore clicks until a branch sets a real position.
        holder.stockLabel.setVisibility(View.GONE);
        holder.buyButton.setCompoundDrawables(null, null, null, null);
        holder.buyButton.setTag(-1);

        if (status == 0) {
            holder.buyButton.setText("提醒");

            holder.buyButton.setBackgroundResource(R.drawable.order_detail_reviewed);
            holder.buyButton.setTextColor(Color.parseColor("#444444"));

            // The reminder icon gets explicit bounds from its minimum size, which
            // setCompoundDrawables needs in order to draw it.
            Drawable drawable = context.getResources().getDrawable(R.drawable.mall_plan_bt);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.buyButton.setCompoundDrawables(drawable, null, null, null);

            // Example key: item id 42 and start second 3600 give "42:3600"; a stored value above 0
            // means the item is reserved.
            int reserved = SettingsPrefs.getInt2(items.get(position).getItemId() + ":" + childData.getStartTimeSecond(), 0);
            if (reserved > 0) {
                holder.buyButton.setText("已预约");
                holder.buyButton.setTextColor(Color.parseColor("#71CA3E"));
                reservedPositions.put(position, position);
                holder.buyButton.setCompoundDrawables(null, null, null, null);
            }
            holder.buyButton.setTag(position);
            holder.buyButton.setOnClickListener(new ReserveClickListener(this, holder));
        } else if (status == 1) {
            holder.buyButton.setText("马上抢");
            holder.buyButton.setTextColor(Color.parseColor("#ffffff"));
            holder.buyButton.setBackgroundResource(R.drawable._ok1);
            holder.stockLabel.setVisibility(View.GONE);
            // Stock below 1 switches the label and background to the sold-out look, but the tag
            // and listener are still set, so the row still opens the product page.
            if (ee.getStock() < 1) {
                holder.buyButton.setText("抢光了");
                holder.buyButton.setBackgroundResource(R.drawable._ok_p);
            }
            holder.buyButton.setTag(position);
            holder.buyButton.setOnClickListener(new ProductDetailClickListener(this, holder));
        } else if (status == 2) {
            holder.buyButton.setText("已结束");
            holder.buyButton.setTextColor(Color.parseColor("#ffffff"));
            holder.buyButton.setBackgroundResource(R.drawable._ok_p);
        }
        return convertView;
    }

    /**
     * Parses the discount text as a double and formats it with one decimal, rounding in
     * DecimalFormat's default half-even mode: "8" gives "8.0" and "0.5" gives ".5", because the
     * pattern has no required integer digit. Null or non-numeric text throws.
     */
    public String formatDiscount(String discount) {
        Double discountResult = Double.valueOf(discount);
        return new DecimalFormat("#.0").format(discountResult);
    }


    @Override
    public int getCount() {
        // Returns the list size; an empty list gives 0.
        return items.size() == 0 ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Inserts at the given index, which must not exceed the current size, and does not notify the
     * list view.
     */
    public void addItem(PaniBuyGrandsonEntity item, int position) {
        items.add(position, item);
    }


    /**
     * The status is updated even when ee is null, and then the old items and child data are kept.
     * A non-null array replaces items with a new list, so lists returned earlier by getItems no
     * longer follow the adapter. The caller must call notifyDataSetChanged.
     */
    public void setData(PaniBuyGrandsonEntity[] ee, int status1, PaniBuyingChridDataEntity childData) {
        status = status1;
        if (ee != null) {
            items = new ArrayList<PaniBuyGrandsonEntity>();
            Collections.addAll(items, ee);
            this.childData = childData;
        }
    }

    public List<PaniBuyGrandsonEntity> getItems() {
        return items;
    }
}
