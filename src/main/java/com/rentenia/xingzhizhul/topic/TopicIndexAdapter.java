/*
 * Backs the topic index list with category entities, kept in the order set by the entity's own
 * comparison. setCats, appendCats, sortCats and refreshHitCounts reorder the list, and getView
 * renders each row from a recycled holder. A static map shared by every adapter records which
 * category ids were clicked and greys their titles. clearClicked empties that map on a header
 * refresh.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import app.image.ImageDisplay;
import app.util.SettingsPrefs;
import com.rentenia.xingzhizhu.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class TopicIndexAdapter extends BaseAdapter {

    private TopicIndexActivity activity = null;
    private LayoutInflater inflater = null;
    private List<TopicCatsEntity> cats = null;
    private DisplayImageOptions defaultImage;
    /**
     * Keys and values are both the category id; isClicked only checks whether a key is present.
     */
    public static HashMap<Integer, Integer> clickedCatIds = new HashMap<Integer, Integer>();

    /**
     * Counts the passes of refreshHitCounts; the check there lets only the first three calls on an
     * adapter do any work.
     */
    int refreshCount = 0;

    public TopicIndexAdapter(TopicIndexActivity context) {
        activity = context;
        inflater = LayoutInflater.from(context);
        cats = new ArrayList<TopicCatsEntity>();

        defaultImage = ImageDisplay.optionsForResource(R.drawable.topic_index_defalt);
    }

    public static void clearClicked() {
        clickedCatIds.clear();
    }

    public static void markClicked(int catId) {
        clickedCatIds.put(catId, catId);
    }

    public boolean isClicked(int catId) {
        return clickedCatIds != null && clickedCatIds.containsKey(catId);
    }

    public void sortCats() {
        try {
            if (cats != null && cats.size() > 0) {
                Collections.sort(cats);
            }
            this.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the stored "CatId<id>" click count to 0 for every category. It sets hits to 99999 for
     * category 0 and to 0 for all others, then re-sorts and notifies the list. The new order
     * therefore depends on those hit values through the entity's comparison.
     */
    public void refreshHitCounts() {
        try {
            // refreshCount passes this check at 0, 1 and 2, so a fourth call does nothing.
            if (refreshCount <= 2) {
                refreshCount += 1;
                for (TopicCatsEntity cat : cats) {
                    SettingsPrefs.putInt("CatId" + cat.getCatId(), 0);
                    if (cat.getCatId() == 0) {
                        cat.setHitsNum(99999);
                    } else {
                        cat.setHitsNum(0);
                    }
                }
                sortCats();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<TopicCatsEntity> getCats() {
        return cats;
    }

    /**
     * Keeps the caller's list object itself and sorts it in place, so the caller sees the new
     * order too. No notification is sent.
     */
    public void setCats(List<TopicCatsEntity> cats) {
        this.cats = cats;
        Collections.sort(cats);
    }

    @Override
    public int getCount() {
        return cats.size();
    }

    @Override
    public Object getItem(int location) {
        return cats.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null batch is skipped, but the existing list is still re-sorted; callers must notify the
     * list themselves.
     */
    public void appendCats(List<TopicCatsEntity> nCats) {
        if (nCats != null) {
            cats.addAll(nCats);
        }
        Collections.sort(cats);
    }

    public void clearCats() {
        cats.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicIndexHolder holder = null;
        // Child views are looked up once per inflated row and cached in a holder stored as the
        // view's tag. The tiaodou icon is hidden once at creation and never shown again by this
        // adapter.
        if (convertView == null) {
            holder = new TopicIndexHolder();

            convertView = inflater.inflate(R.layout.topic_index_item, null);
            holder.newIcon = (ImageView) convertView.findViewById(R.id.topic_index_item_new);
            holder.picView = (ImageView) convertView.findViewById(R.id.topic_index_item_imageView_pic);
            holder.titleView = (TextView) convertView.findViewById(R.id.topic_index_item_textView_title);
            holder.videoIcon = (ImageView) convertView.findViewById(R.id.topic_index_item_imageView_video);
            holder.tiaodouIcon = (ImageView) convertView.findViewById(R.id.topic_index_item_imageView_tiaodou);
            holder.hotView = (TextView) convertView.findViewById(R.id.topic_index_item_textView_hot);
            holder.introView = (TextView) convertView.findViewById(R.id.topic_index_item_textView_content);

            // 隐藏跳豆图标
            holder.tiaodouIcon.setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (TopicIndexHolder) convertView.getTag();
        }

        TopicCatsEntity aTopic = cats.get(position);

        // 是否为新帖子
        if (aTopic.getNew() == 1) {
            holder.newIcon.setVisibility(View.VISIBLE);
        } else {
            holder.newIcon.setVisibility(View.GONE);
        }

        // 标题颜色
        if (isClicked(aTopic.getCatId())) {
            int argb = Color.parseColor("#c0c6c9");
            holder.titleView.setTextColor(argb);
        } else {
            int argb = Color.parseColor("#000000");
            holder.titleView.setTextColor(argb);
        }

        // 标题
        holder.titleView.setText(aTopic.getTitle());

        // 视频图标
        if (aTopic.getIsVideo() == 1) {
            holder.videoIcon.setImageResource(R.drawable.topic_list_icon1);
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.videoIcon.setVisibility(View.GONE);
        }
        // A non-empty URL swaps in the second icon and shows it, even when the topic is a video.
        if (!TextUtils.isEmpty(aTopic.getUrl())) {
            holder.videoIcon.setImageResource(R.drawable.topic_list_icon2);
            holder.videoIcon.setVisibility(View.VISIBLE);
        }
        // 热度
        holder.hotView.setText(String.valueOf(aTopic.getHot()));

        // 介绍
        holder.introView.setText(aTopic.getIntro());

        // 图片
        ImageDisplay.displayImageWithOptions(holder.picView, aTopic.getPic(), defaultImage);

        return convertView;
    }

    class TopicIndexHolder {
        ImageView newIcon;
        TextView titleView;
        ImageView picView;
        ImageView videoIcon;
        ImageView tiaodouIcon;
        TextView hotView;
        TextView introView;
    }
}
