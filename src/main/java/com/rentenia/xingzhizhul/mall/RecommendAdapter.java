/*
 * Binds recommended products either as grid cells or as list rows, depending on the constructor
 * used. In grid layout with gridMode set and an odd item count, getCount adds one filler cell so
 * the last row is complete, and getView hides that cell's contents. Grid cells size their image
 * from the screen width and show an activity badge. List rows strike through the cost price and
 * append a logo image span to the title. List changes made through the helpers need a later
 * notifyDataSetChanged, except clearItems, which notifies itself.
 */
package com.rentenia.xingzhizhul.mall;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageDisplay;

import app.util.EllipsisImageSpan;
import app.util.SettingsPrefs;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.rentenia.xingzhizhu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐商品列表适配器
 */
public class RecommendAdapter extends BaseAdapter {
    public ArrayList<RecommEntity> items;
    DisplayImageOptions displayOptions;
    private Context context;
    private View listView;
    /**
     * Either "grid" or "list"; it selects the layout, which views the holder finds and how each
     * row is bound.
     */
    private String layoutType = "grid";
    /**
     * Only the grid constructor sets it; when true, cells get dividers and an odd item count gets
     * a filler cell.
     */
    public boolean gridMode = false;

    public int scrollCount = 0;

    public RecommendAdapter(Context c, GridView listV, boolean grid) {
        context = c;
        items = new ArrayList<RecommEntity>();
        layoutType = "grid";
        gridMode = grid;// 默认值为false
        this.listView = listV;
        displayOptions = ImageDisplay.mallOptionsRgb();
    }

    public RecommendAdapter(Context c, ListView listV) {
        context = c;
        items = new ArrayList<RecommEntity>();
        layoutType = "list";
        this.listView = listV;
        displayOptions = ImageDisplay.mallOptionsRgb();
    }

    class RecommendViewHolder {
        public ImageView image;
        public TextView name;
        public TextView price;
        public TextView costPrice;
        public TextView salesCount;
        public RelativeLayout container;
        public View verticalDivider;
        public View horizontalDivider;
        public ImageView badge;
    }

    /**
     * Message handler built around this adapter; sendRefreshMessage posts to it.
     */
    private Handler handler = new PlaceholderTitleHandler(RecommendAdapter.this);

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        RecommendViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            holder = new RecommendViewHolder();
            // Grid cells find the container, dividers and badge, while list rows find only the
            // cost price, so the other layout's holder fields stay null and must not be touched.
            if (layoutType.equals("grid")) {
                v = inflater.inflate(R.layout.recomm_shop_item, null);
                holder.container = (RelativeLayout) v.findViewById(R.id.re);
                holder.horizontalDivider = v.findViewById(R.id.h_line);
                holder.verticalDivider = v.findViewById(R.id.v_line);
                holder.badge = (ImageView) v.findViewById(R.id.vip95);
            } else {
                v = inflater.inflate(R.layout.recomm_shop_list_item, null);
                holder.costPrice = (TextView) v.findViewById(R.id.recomm_shopprice_s);
            }
            holder.image = (ImageView) v.findViewById(R.id.recomm_img);
            holder.name = (TextView) v.findViewById(R.id.recomm_shopname);
            holder.price = (TextView) v.findViewById(R.id.recomm_shopprice);
            holder.salesCount = (TextView) v.findViewById(R.id.recomm_shopnum);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (RecommendViewHolder) v.getTag();
        }

        try {
            RecommEntity entity = null;
            // Example: 5 items give a count of 6. Position 5 equals the size, so it binds the last
            // item but hides every view, which leaves an empty cell.
            if (layoutType.equals("grid") && gridMode && items.size() % 2 != 0) {
                if (position == items.size()) {
                    entity = items.get(position - 1);
                    holder.name.setVisibility(View.GONE);
                    holder.price.setVisibility(View.GONE);
                    holder.salesCount.setVisibility(View.GONE);
                    holder.image.setVisibility(View.GONE);
                    holder.badge.setVisibility(View.GONE);
                } else {
                    entity = items.get(position);
                    holder.name.setVisibility(View.VISIBLE);
                    holder.price.setVisibility(View.VISIBLE);
                    holder.salesCount.setVisibility(View.VISIBLE);
                    holder.image.setVisibility(View.VISIBLE);
                    holder.badge.setVisibility(View.VISIBLE);
                }

            } else {
                // The badge is left alone here because list rows have none; grid cells hide it
                // again below anyway.
                entity = items.get(position);
                holder.name.setVisibility(View.VISIBLE);
                holder.price.setVisibility(View.VISIBLE);
                holder.salesCount.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.VISIBLE);
            }

            // A null or empty title falls back to a fixed placeholder name.
            String title = entity.getTitle();
            if (TextUtils.isEmpty(title))
                title = "暂无命名";

            if (layoutType.equals("grid")) {
                if (gridMode) {
                    // Even positions show both dividers and odd positions only the horizontal one,
                    // so alternating cells differ only in the vertical divider.
                    if (position % 2 == 0) {
                        holder.horizontalDivider.setVisibility(View.VISIBLE);
                        holder.verticalDivider.setVisibility(View.VISIBLE);
                    } else {
                        holder.horizontalDivider.setVisibility(View.VISIBLE);
                        holder.verticalDivider.setVisibility(View.GONE);
                    }
                }
                holder.name.setMaxLines(2);
                holder.name.setEllipsize(TextUtils.TruncateAt.END);
                holder.badge.setVisibility(View.GONE);

                // The position < items.size() check keeps the filler cell's badge hidden. Types
                // "1", "2" and "3" each set a local fallback image and then load entity.getIcon()
                // with that image in the options; any other type hides the badge.
                if (entity.getActivityType() != null && position < items.size()) {

                    if (entity.getActivityType().equals("1")) {

                        holder.badge.setImageResource(R.drawable.pro_lijian_img);
                        ImageDisplay.displayImageWithOptions(holder.badge, entity.getIcon(), ImageDisplay.optionsForResource(R.drawable.pro_lijian_img));
                        holder.badge.setVisibility(View.VISIBLE);
                    } else if (entity.getActivityType().equals("2")) {//包邮图片

                        holder.badge.setImageResource(R.drawable.pro_baoyou_img);
                        holder.badge.setVisibility(View.VISIBLE);
                        ImageDisplay.displayImageWithOptions(holder.badge, entity.getIcon(), ImageDisplay.optionsForResource(R.drawable.pro_baoyou_img));

                    } else if (entity.getActivityType().equals("3")) {

                        holder.badge.setImageResource(R.drawable.pro_xianshi_img);
                        holder.badge.setVisibility(View.VISIBLE);
                        ImageDisplay.displayImageWithOptions(holder.badge, entity.getIcon(), ImageDisplay.optionsForResource(R.drawable.pro_xianshi_img));

                    } else {
                        holder.badge.setVisibility(View.GONE);
                    }
                }
                holder.name.setText(title);
            } else {
                // List rows show the cost price struck through with antialiasing.
                holder.costPrice.setText(entity.getCostPrice());
                holder.costPrice.getPaint().setAntiAlias(true);
                holder.costPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // Title binding has its own try block, so if the image span fails the plain title
                // is still shown.
                try {
                    if (entity.getActivityType() != null) {

                        if (entity.getActivityType().equals("1")) {

                            setTitleWithImage(holder.name, title, R.drawable.pro_lijian_logo);
                        } else if (entity.getActivityType().equals("2")) {//包邮图片

                            setTitleWithImage(holder.name, title, R.drawable.pro_bayou_logo);

                        } else if (entity.getActivityType().equals("3")) {

                            setTitleWithImage(holder.name, title, R.drawable.pro_xianshi_logo);
                        } else {
                            holder.name.setText(title);
                        }
                    } else {
                        holder.name.setText(title);
                    }

                } catch (Exception e) {
                    holder.name.setText(title);
                }
            }

            // The sale price is rendered in red through Html.fromHtml, after a yuan sign.
            holder.price.setText(Html.fromHtml("<html><font color='#ff0000' >¥ "
                    + entity.getSalePrice() + "</font></html>"));
            holder.salesCount.setText("总销量 " + entity.getBuys());

            if (layoutType.equals("grid")) {
                // Each grid image is square at half the screen width after two 8 dp margins. On a
                // 1080 px screen where 8 dp is 24 px, (1080 - 48) / 2 = 516 px, and the container
                // is 516 px plus 66 dp.
                int width = (SettingsPrefs.getScreenWidth() - SettingsPrefs.dpToPx(8.0f) * 2) / 2;
                holder.image.getLayoutParams().height = width;
                holder.container.getLayoutParams().height = (width + SettingsPrefs.dpToPx(66.0f));
            }
            ImageDisplay.displayImageWithOptions(holder.image, entity.getImgUrl(), displayOptions);
            Log.d("position-----1", position + "");

        } catch (Exception e) {
            // Any binding failure, such as a null item field, is printed, and the partly bound
            // view is still returned.
            e.printStackTrace();
        }

        return v;
    }

    /**
     * Changes the item's title, then updates the row only if it is on screen: position 7 with
     * first visible position 4 maps to child 3. A negative offset or a missing child means the row
     * is off screen, and only the data changes.
     */
    void showPlaceholderTitle(int position) {
        RecommEntity item = items.get(position);
        item.setTitle("11111111111");

        int viewPosition = position
                - ((AdapterView<?>) listView).getFirstVisiblePosition();
        if (viewPosition < 0)
            return;

        View convertView = ((AdapterView<?>) listView).getChildAt(viewPosition);
        if (convertView == null)
            return;
        RecommendViewHolder holder = (RecommendViewHolder) convertView.getTag();
        holder.name.setText("11111111111");
    }

    public void sendRefreshMessage(int position) {
        // Posts a message with what 0 and the position in arg1 to the adapter's handler, so the
        // work runs later and not inside the caller.
        Message msg = new Message();
        msg.what = 0;
        msg.arg1 = position;
        handler.sendMessage(msg);
    }

    /**
     * Set title with logo image.
     */
    private void setTitleWithImage(TextView title, String text, int imgId) {

        Drawable drawable = null;
        drawable = context.getResources().getDrawable(imgId);
        drawable.setBounds(0, 0, 30, 30);
        EllipsisImageSpan imgSpan = new EllipsisImageSpan(context,
                imgId);
        // Appends the five-character "[img]" placeholder and covers exactly those characters with
        // the image span. For "Tea" the span runs from 3 to 8, so the logo stands in for the
        // placeholder after the title.
        String tempStr = "[img]";
        SpannableString spanStr = new SpannableString(text + tempStr);
        spanStr.setSpan(imgSpan, text.length(), text.length() + tempStr.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        title.setText(spanStr);
    }

    @Override
    public int getCount() {
        // In grid layout with gridMode set, an odd item count reports one extra cell for the
        // filler; otherwise the count equals the item count.
        if (items.size() == 0) {
            return 0;
        } else
            return (layoutType.equals("grid") && gridMode && items.size() % 2 != 0) ? (items
                    .size() + 1) : (items.size());
    }

    @Override
    public Object getItem(int position) {
        // Uses the raw index, so the filler position, which equals the size, would throw here.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A null list is ignored, and appendItems behaves the same; neither method notifies the view.
     */
    public void addAllItems(List<RecommEntity> list) {
        if (list != null)
            items.addAll(list);
    }

    public void addItem(RecommEntity item) {
        items.add(item);
    }

    public void addItemAt(RecommEntity item, int position) {
        items.add(position, item);
    }

    public void appendItems(List<RecommEntity> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    public List<RecommEntity> getItems() {
        return items;
    }

    /**
     * Empties the list without notifying the view, unlike clearItems below.
     */
    public void removeAllItems() {
        items.removeAll(items);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();

    }
}
