/*
 * List adapter for the topic index that re-sorts its categories by TopicCatsEntity's natural order
 * on every set, append or refresh. Each row shows a new badge, title, heat count, intro and
 * picture. A type icon marks video topics, and a topic with a URL gets the second icon instead.
 * Titles of categories marked read are greyed. The read ids live in a static map that every
 * adapter instance shares and that stays filled until clearReadIds is called.
 */
package com.rentenia.xingzhizhul.topic;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import app.image.ImageDisplay;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class TopicIndexListAdapter extends BaseAdapter {

    private TopicIndexActivity activity;
    private LayoutInflater inflater = null;
    private List<TopicCatsEntity> catList;
    private DisplayImageOptions defaultImage;

    public TopicIndexListAdapter(TopicIndexActivity indexActivity) {
        activity = indexActivity;
        inflater = LayoutInflater.from(indexActivity);

        catList = new ArrayList<TopicCatsEntity>();
        defaultImage = ImageDisplay.optionsForResource(R.drawable.topic_index_defalt);
    }

    /**
     * Static, so a category marked read in one screen shows as read in any adapter. Key and value
     * are both the category id, so the map acts as a set.
     */
    public static HashMap<Integer, Integer> readIds = new HashMap<>();

    public static void clearReadIds() {
        readIds.clear();
    }


    public static void markRead(int catId) {
        // Marking the same id twice just overwrites the same entry.
        readIds.put(catId, catId);
    }

    public boolean isRead(int catId) {
        // The map is public and not final, so it is checked for null before the lookup.
        if (readIds == null)
            return false;
        return readIds.containsKey(catId);
    }


    public void refresh() {
        // Sorting is skipped for a null or empty list, but the adapter is notified either way.
        if (catList != null && catList.size() > 0) {
            Collections.sort(catList);
        }
        notifyDataSetChanged();
    }

    public List<TopicCatsEntity> getList() {
        return catList;
    }

    public void setList(List<TopicCatsEntity> catList) {
        // The caller's list is kept and sorted in place, so the caller sees the new order too. The
        // list must not be null. No notify is sent, so refresh or notifyDataSetChanged has to
        // follow.
        this.catList = catList;
        Collections.sort(this.catList);
    }

    @Override
    public int getCount() {
        return catList.size();
    }

    @Override
    public Object getItem(int position) {
        return catList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 从尾部添加
     *
     * @param catList
     */
    public void appendList(List<TopicCatsEntity> catList) {
        // A null argument adds nothing, but the list is still re-sorted; like setList, this does
        // not notify.
        if (catList != null) {
            this.catList.addAll(catList);
        }
        Collections.sort(this.catList);
    }

    public void clearList() {
        // Clears the held list in place, which also empties a list the caller gave to setList.
        this.catList.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        TopicViewHolder holder; // view lookup cache stored in tag
        if (convertView == null) {
            holder = new TopicViewHolder();
            // With a null parent, the layout attributes on the item's root are not applied.
            convertView = inflater.inflate(R.layout.topic_index_item, null);

            holder.newIcon = (ImageView) convertView.findViewById(R.id.topic_index_item_new);
            holder.picView = (ImageView) convertView
                    .findViewById(R.id.topic_index_item_imageView_pic);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.topic_index_item_textView_title);
            holder.videoIcon = (ImageView) convertView
                    .findViewById(R.id.topic_index_item_imageView_video);
            holder.hotView = (TextView) convertView
                    .findViewById(R.id.topic_index_item_textView_hot);
            holder.introView = (TextView) convertView
                    .findViewById(R.id.topic_index_item_textView_content);

            convertView.setTag(holder);
        } else {
            holder = (TopicViewHolder) convertView.getTag();
        }

        TopicCatsEntity cat = catList.get(position);

        // Only a value of 1 shows the badge. It is set on every bind so recycled rows don't keep a
        // stale state.
        if (cat.getNew() == 1) {
            holder.newIcon.setVisibility(View.VISIBLE);
        } else {
            holder.newIcon.setVisibility(View.GONE);
        }

        // Read titles are grey and unread ones black, set each time so a recycled row doesn't keep
        // the other colour.
        if (isRead(cat.getCatId())) {
            holder.titleView.setTextColor(Color.parseColor("#c0c6c9"));
        } else {
            holder.titleView.setTextColor(Color.parseColor("#000000"));
        }

        holder.titleView.setText(cat.getTitle());

        if (cat.getIsVideo() == 1) {
            holder.videoIcon.setImageResource(R.drawable.topic_list_icon1);
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.videoIcon.setVisibility(View.GONE);
        }

        // A non-empty URL swaps in the second icon and shows it even for non-video topics, so a
        // video with a URL shows this icon.
        if (!TextUtils.isEmpty(cat.getUrl())) {
            holder.videoIcon.setImageResource(R.drawable.topic_list_icon2);
            holder.videoIcon.setVisibility(View.VISIBLE);
        }

        holder.hotView.setText(String.valueOf(cat.getHot()));
        holder.introView.setText(cat.getIntro());
        ImageDisplay.displayImageWithOptions(holder.picView, cat.getPic(), defaultImage);

        return convertView;
    }


    /**
     * Child views of one row, looked up once at inflation.
     */
    class TopicViewHolder {
        ImageView picView, newIcon;
        TextView titleView, hotView, introView;
        ImageView videoIcon;
    }
}
