/*
 * List adapter for notices. It binds each MyNoticeEntity to a recycled row through an ItemHolder,
 * styles the row by read state, and shows checkboxes only while the activity's delete button is
 * not labelled for editing. Checkbox changes go through CheckChangeListener, which writes the
 * checked flag back into the entity and updates the shared checkedCount and the activity's
 * select-all box. getCheckedIdsString joins the keys of checkedIds into a comma-separated string.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageDisplay;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.rentenia.xingzhizhu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 通知列表适配器
 * 
 */
public class NoticeAdapter extends BaseAdapter {

  /**
   * Owning activity: getView reads its deleteIcon label, and CheckChangeListener reads its
   * noticeSelectAll box.
   */
  MyMessageActivity activity;

  public NoticeAdapter(MyMessageActivity activity) {
    this.activity = activity;

    inflater = LayoutInflater.from(activity);
    // The list starts empty, so getCount returns 0 before any data arrives.
    notices = new ArrayList<MyNoticeEntity>();

    // Display options built from the default topic drawable, shared by the picture of every row.
    picLoader = ImageDisplay
        .optionsForResource(R.drawable.topic_index_defalt);
  }

  private LayoutInflater inflater = null;
  public List<MyNoticeEntity> notices = null;
  private DisplayImageOptions picLoader = null;

  public List<MyNoticeEntity> getNotices() {
    return notices;
  }

  /**
   * Replaces the list reference itself, so the caller's list becomes the one that clearNotices and
   * addNotices mutate.
   */
  public void setNotices(List<MyNoticeEntity> focuses) {
    this.notices = focuses;
  }

  @Override
  public int getCount() {
    return notices.size();
  }

  @Override
  public Object getItem(int arg0) {
    return notices.get(arg0);
  }

  @Override
  public long getItemId(int arg0) {
    // The position doubles as the item id.
    return arg0;
  }

  class ItemHolder {
    CheckBox checkBox;
    TextView titleView;
    ImageView readDot;
    ImageView picView;
    TextView timeView;
    TextView contentView;
    ImageView arrowView;
  }

  @Override
  public View getView(final int position, View convertView,
      ViewGroup parent) {
    ItemHolder holder = null;

    // Views are inflated only for a fresh row; a recycled convertView already carries its
    // ItemHolder in its tag.
    if (convertView == null) {
      holder = new ItemHolder();

      convertView = inflater
          .inflate(R.layout.mine_notice_item, null);
      holder.checkBox = (CheckBox) convertView
          .findViewById(R.id.checkBox);
      holder.titleView = (TextView) convertView
          .findViewById(R.id.titleTv);

      holder.readDot = (ImageView) convertView
          .findViewById(R.id.msg_y_iv);
      holder.picView = (ImageView) convertView
          .findViewById(R.id.pic);
      holder.timeView = (TextView) convertView
          .findViewById(R.id.msg_time);
      holder.contentView = (TextView) convertView
          .findViewById(R.id.msg_content);
      holder.arrowView = (ImageView) convertView
          .findViewById(R.id.msg_go_iv);
      convertView.setTag(holder);
    } else {
      holder = (ItemHolder) convertView.getTag();
    }
    // 图片显示
    ImageDisplay.displayImageWithOptions(holder.picView, notices.get(position).getPic(), picLoader);
    
    MyNoticeEntity entity = notices.get(position);
    // An isRead value of 0 shows the dot, the msg_go_y arrow and dark #444444 text. Any other
    // value hides the dot with INVISIBLE, which keeps its space, and uses grey #c3c3c3.
    if (entity.getIsRead() == 0) {
      // 未读
      holder.readDot.setVisibility(View.VISIBLE);
      holder.arrowView.setImageResource(R.drawable.msg_go_y);
      holder.titleView.setTextColor(Color.parseColor("#444444"));
      holder.contentView.setTextColor(Color.parseColor("#444444"));
    } else {
      holder.readDot.setVisibility(View.INVISIBLE);
      holder.arrowView.setImageResource(R.drawable.msg_go_n);
      holder.titleView.setTextColor(Color.parseColor("#c3c3c3"));
      holder.contentView.setTextColor(Color.parseColor("#c3c3c3"));
    }
    holder.timeView.setText(entity.getCreated());
    holder.contentView.setText(entity.getContent());
    holder.titleView.setText(entity.getTitle());

    // While the delete button reads "编辑", the checkboxes are GONE; any other label shows them.
    if (activity.deleteIcon.getText().toString().equals("编辑")) {
      // 显示编辑按钮
      holder.checkBox.setVisibility(View.GONE);
    } else {
      // 显示多选框
      holder.checkBox.setVisibility(View.VISIBLE);
    }
    // The old listener is detached before setChecked. Otherwise, restoring a recycled row's state
    // would fire the previous row's listener and write the flag into the wrong notice.
    holder.checkBox.setOnCheckedChangeListener(null);
    holder.checkBox.setChecked(notices.get(position).isChecked());
    holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, position));

    return convertView;
  }

  /**
   * Number of checked notices, recomputed in full by countChecked.
   */
  public int checkedCount = 0;
  /**
   * getCheckedIdsString joins the keys of this map; the values are not read there.
   */
  public Map<Integer, Integer> checkedIds = new HashMap<Integer, Integer>();

  public void countChecked() {
    checkedCount = 0;
    for (MyNoticeEntity notice : notices) {
      if (notice.isChecked()) {
        checkedCount++;
      }
    }
  }

  /**
   * 清空所有通知
   */
  public void clearNotices() {
    // Clears the current list in place, so a list that was passed to setNotices is emptied as
    // well.
    notices.clear();
    notifyDataSetChanged();
  }

  /**
   * A null list is ignored. Unlike clearNotices, this method does not call notifyDataSetChanged,
   * so the caller must.
   */
  public void addNotices(List<MyNoticeEntity> notices) {
    if (notices != null) {
      this.notices.addAll(notices);
    }
  }

  /**
   * 获得选中项的Id
   */
  public String getCheckedIdsString() {
    String idStr = "";
    // HashMap iteration order is unspecified, so the ids come out in no fixed order.
    Iterator<Integer> it = checkedIds.keySet().iterator();
    while (it.hasNext()) {
      idStr += it.next().toString() + ",";
    }
    // Drops the trailing comma: keys 5 and 9 build "5,9," and return "5,9". An empty map returns
    // "".
    if (idStr.length() > 1) {
      idStr = idStr.substring(0, idStr.length() - 1);
    }
    return idStr;
  }

}
