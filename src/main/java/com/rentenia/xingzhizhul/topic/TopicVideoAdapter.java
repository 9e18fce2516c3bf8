/*
 * Lays out a flat list of video topics as rows of two cells in a ListView, so each adapter
 * position is one row, not one topic. getCount turns the item count into a row count, and getView
 * slices out that row's items. getView then grows a horizontal LinearLayout with inflated cells as
 * needed, hides every cell's click area, and fills and shows only the cells that have data. Cell
 * sizes come from the screen width, so the cells and their margins fill one row. Tapping a filled
 * cell opens the topic detail screen, using the topic's URL parsed as an integer id.
 */
package com.rentenia.xingzhizhul.topic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.BaseActivity;

import app.image.ImageDisplay;
import app.util.SettingsPrefs;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class TopicVideoAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Cells per row. The row count in getCount, the item slicing in getView and the cell width all
     * depend on it.
     */
    private int itemsPerRow = 2;
    /**
     * Margin in dp above and to the left of each cell. The width split also counts it itemsPerRow
     * + 1 times.
     */
    private int itemMargin = 5;
    public ArrayList<VideoPushTopicEntity> items;
    private LayoutInflater inflater;
    private Activity activity;
    private Context context;
    DisplayImageOptions displayOptions;
    public static int selectedIndex = -1;
    private View listView;

    /**
     * Recomputed on every getCount call and holds the row count last returned.
     */
    private int pageCount;// 总页码数

    /**
     * Only this constructor sets the activity and the inflater, which getView and onClick use.
     */
    public TopicVideoAdapter(Activity activity, ListView listView) {
        this.activity = activity;
        this.items = new ArrayList();
        this.listView = listView;
        this.inflater = LayoutInflater.from(activity);
        this.displayOptions = ImageDisplay.mallOptionsRgb();
    }

    /**
     * Stores a Context instead of an Activity and creates no inflater, so activity and inflater
     * stay null.
     */
    public TopicVideoAdapter(Context context, ListView listView) {
        this.context = context;
        this.items = new ArrayList();
        this.listView = listView;
        this.displayOptions = ImageDisplay.mallOptionsRgb();

    }

    /**
     * Builds or reuses the row at this position. Any Exception or OutOfMemoryError is printed and
     * the incoming convertView is returned unchanged.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            View localView;
            // Takes up to itemsPerRow items starting at position * itemsPerRow. With 5 items, row
            // 2 starts at offset 4 and holds only item 4.
            List localItems = new ArrayList();
            for (int offset = itemsPerRow * position; offset < items.size(); offset++) {

                if (localItems.size() < itemsPerRow)
                    localItems.add(items.get(offset));
                else
                    break;
            }

            // A new row starts as an empty horizontal layout. The cells are added by the next
            // loop.
            if (convertView == null) {
                LinearLayout layoutr = new LinearLayout(activity);
                layoutr.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.FILL_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT));
                layoutr.setOrientation(LinearLayout.HORIZONTAL);
                localView = layoutr;
            } else {
                localView = convertView;
            }

            // Adds cells only while the row has fewer children than items. A recycled row keeps
            // any extra cells, and the next loop hides them.
            for (int b = ((LinearLayout) localView).getChildCount(); b < localItems.size(); b++) {
                View itemview = this.inflater.inflate(R.layout.video_list_item,
                        null);
                ((LinearLayout) localView).addView(itemview);
                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                int dp = SettingsPrefs.dpToPx(itemMargin);
                layoutparams.setMargins(dp, dp, 0, 0);
                itemview.setLayoutParams(layoutparams);
            }

            // Every cell's click area is hidden first, so a cell with no item, such as the second
            // cell of an odd last row, stays blank.
            for (int c = 0; c < ((LinearLayout) localView).getChildCount(); c++) {
                View childView = ((LinearLayout) localView).getChildAt(c);
                RelativeLayout rellayout = (RelativeLayout) childView
                        .findViewById(R.id.video_re);
                rellayout.setVisibility(View.GONE);
            }

            for (int d = 0; d < localItems.size(); d++) {
                View itemView = ((LinearLayout) localView).getChildAt(d);
                ViewHolder2 holder = (ViewHolder2) itemView.getTag();
                // On a cell's first use, its views are looked up once, cached in the tag and
                // sized.
                if (holder == null) {
                    holder = new ViewHolder2();
                    holder.picture = (ImageView) itemView
                            .findViewById(R.id.video_pic);
                    holder.title = (TextView) itemView
                            .findViewById(R.id.video_title);
                    holder.description = (TextView) itemView
                            .findViewById(R.id.video_des);
                    holder.timeContainer = (RelativeLayout) itemView
                            .findViewById(R.id.video_time);
                    holder.clickArea = (RelativeLayout) itemView
                            .findViewById(R.id.video_re);
                    holder.layoutContainer = (RelativeLayout) itemView
                            .findViewById(R.id.video_lay);
                    holder.bestBadge = (ImageView) itemView
                            .findViewById(R.id.jx);
                    holder.timeText = (TextView) itemView
                            .findViewById(R.id.t_time);
                    holder.countText = (TextView) itemView
                            .findViewById(R.id.t_count);
                    // Cell width is the screen width minus three margins, halved. On a 1080 px
                    // screen with 5 dp = 15 px, that is (1080 - 45) / 2 = 517, so the picture
                    // height is 517 * 148 / 195 = 392.
                    int g = (SettingsPrefs.getScreenWidth() - (1 + this.itemsPerRow)
                            * SettingsPrefs.dpToPx(this.itemMargin))
                            / this.itemsPerRow;
                    // picture keeps a 195:148 aspect ratio
                    int h = g * 148 / 195;
                    holder.layoutContainer.getLayoutParams().width = g;
                    // The container height is the picture height plus 46 dp.
                    holder.layoutContainer.getLayoutParams().height = SettingsPrefs
                            .dpToPx(46.0F) + h;
                    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
                            g, h);
                    localLayoutParams.leftMargin = SettingsPrefs
                            .dpToPx(5.0F);
                    holder.picture.setLayoutParams(localLayoutParams);
                    localLayoutParams = (RelativeLayout.LayoutParams) holder.title
                            .getLayoutParams();
                    localLayoutParams.leftMargin = SettingsPrefs
                            .dpToPx(5.0F);
                    localLayoutParams.width = g;
                    holder.title.setLayoutParams(localLayoutParams);
                    holder.title.setMaxLines(1);
                    holder.title.setGravity(Gravity.CENTER);
                    localLayoutParams = (RelativeLayout.LayoutParams) holder.description
                            .getLayoutParams();
                    localLayoutParams.leftMargin = SettingsPrefs
                            .dpToPx(5.0F);
                    localLayoutParams.width = g;
                    holder.description.setLayoutParams(localLayoutParams);
                    holder.description.setMaxLines(1);
                    holder.description.setGravity(Gravity.LEFT);
                    localLayoutParams = (RelativeLayout.LayoutParams) holder.timeContainer
                            .getLayoutParams();
                    localLayoutParams.leftMargin = SettingsPrefs
                            .dpToPx(5.0F);
                    localLayoutParams.width = g;
                    holder.timeContainer.setLayoutParams(localLayoutParams);
                    // Each cell's click area reports to this adapter's onClick.
                    holder.clickArea.setOnClickListener(this);
                    itemView.setTag(holder);
                }

                VideoPushTopicEntity entity = (VideoPushTopicEntity) localItems
                        .get(d);
                holder.clickArea.setVisibility(View.VISIBLE);
                // Stores the topic under the video_re key, so onClick can read it back from the
                // tapped view.
                holder.clickArea.setTag(R.id.video_re, entity);
                holder.title.setText(entity.getTitle());
                holder.description.setText(entity.getTxt1());
                holder.description.setMaxLines(1);
                holder.bestBadge
                        .setVisibility(entity.getIsBest() == 1 ? View.VISIBLE
                                : View.GONE);
                holder.timeText.setText(entity.getCreated());
                holder.countText.setText(entity.getReviewNum());
                ImageDisplay.displayImageWithOptions(holder.picture,
                        entity.getPic(), this.displayOptions);
            }
            // convertView becomes the built row only when every step succeeds; otherwise the view
            // passed in, possibly null, is returned.
            convertView = localView;
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
        } catch (Exception err2) {
            err2.printStackTrace();
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {

        // Reads the topic that getView stored on the tapped click area.
        VideoPushTopicEntity entity = (VideoPushTopicEntity) v.getTag(R.id.video_re);
        Bundle localBundle;
        switch (v.getId()) {

            case R.id.video_re:

                localBundle = new Bundle();
                // The topic's URL must be a decimal integer; any other value makes Integer.valueOf
                // throw NumberFormatException.
                localBundle.putInt("id", Integer.valueOf(entity.getUrl()).intValue());
                BaseActivity.openActivity(activity, TopicDetailActivity.class, localBundle);

                break;
        }

    }


    @Override
    public int getCount() {
        // Rows needed are items / itemsPerRow rounded up, with at least one: 5 items give 2 + 1 =
        // 3, 4 give 2, and 0 give 1.
        pageCount = items.size() / itemsPerRow;

        if (items.size() % itemsPerRow != 0
                || pageCount == 0) {
            pageCount += 1;
        }
        return pageCount;

    }

    /**
     * This index refers to the flat topic list, not to row positions.
     */
    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * A null list is ignored. None of the add or insert methods notify the ListView, so callers
     * must call notifyDataSetChanged.
     */
    public void addItems(List<VideoPushTopicEntity> items) {
        if (items != null)
            this.items.addAll(items);
    }

    public void addItem(VideoPushTopicEntity item) {
        this.items.add(item);
    }

    /**
     * The index must be between 0 and size, or ArrayList throws IndexOutOfBoundsException.
     */
    public void insertItem(VideoPushTopicEntity item, int index) {
        this.items.add(index, item);
    }

    public void appendItems(List<VideoPushTopicEntity> items) {
        if (items != null)
            this.items.addAll(items);
    }


    public List<VideoPushTopicEntity> getItems() {
        return this.items;
    }


    /**
     * Empties the list without notifying the ListView; clearAll also notifies.
     */
    public void removeAllItems() {
        this.items.removeAll(this.items);
    }

    public void clearAll() {
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds the cached child views of one cell, stored as the cell's tag so findViewById runs once
     * per cell.
     */
    class ViewHolder2 {
        public TextView countText;
        public TextView description;
        public ImageView bestBadge;
        public ImageView picture;
        public TextView timeText;
        public RelativeLayout clickArea;
        public RelativeLayout layoutContainer;
        public RelativeLayout timeContainer;
        public TextView title;
    }
}
