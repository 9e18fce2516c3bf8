/*
 * Backs MyMessageActivity's private-message list with one row per MyMessageEntity. Each row shows
 * the avatar, nick, gender icon, time, emoticon-rendered content, an unread marker and a selection
 * checkbox. Row views are recycled through MessageViewHolder, but each bind creates new listeners
 * tied to that row's entity. MessageItemCheckListener writes checkbox changes back into the
 * entity, and MessageAvatarClickListener opens the chat. Checkbox visibility follows the
 * activity's messageSelectAll control, so rows become selectable only while that control is shown.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.topic.comment_weight.EmoticonUtils;
import com.rentenia.xingzhizhul.weight.CircleImageView;

import app.image.ImageDisplay;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
	MyMessageActivity activity;
	/**
	 * This list is public and read directly by the activity's listeners and callbacks. setItems
	 * stores the caller's list object rather than copying it, so changes made on either side are
	 * seen by both.
	 */
	public List<MyMessageEntity> items;
	private LayoutInflater inflater = null;
	DisplayImageOptions defaultTopicIcon;
	DisplayImageOptions defaultAvatar;
	/**
	 * This count is accurate only right after countChecked runs, because nothing else updates it.
	 */
	public int checkedCount = 0;

	public List<MyMessageEntity> getItems() {
		return items;
	}

	public void setItems(List<MyMessageEntity> items) {
		this.items = items;
	}

	/**
	 * Holds the cached child views of one row and is stored in the row's tag, so a recycled row
	 * skips the findViewById lookups.
	 */
	class MessageViewHolder {
		CheckBox checkBox;
		CircleImageView avatarView;
		TextView nickView;
		ImageView genderView;
		TextView timeView;
		TextView contentView;
		ImageView readStatusView;
	}// end inner class MessageViewHolder

	public MessageAdapter(MyMessageActivity _activity) {
		activity = _activity;
		inflater = LayoutInflater.from(activity);
		items = new ArrayList<MyMessageEntity>();
		defaultTopicIcon = ImageDisplay
				.optionsForResource(R.drawable.defult_topic_icon);
		defaultAvatar = ImageDisplay
				.optionsForResource(R.drawable.default_avatar);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, not entity ids, so they shift when rows are added or removed.
		return position;
	}

	/**
	 * A null list is ignored. This method does not notify the list, so callers must call
	 * notifyDataSetChanged afterwards.
	 */
	public void addItems(List<MyMessageEntity> items) {
		if ((items != null)) {
			this.items.addAll(items);
		}
	}

	public void clear() {
		this.items.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder = null;
		if (convertView == null) {
			holder = new MessageViewHolder();
			convertView = inflater.inflate(R.layout.mine_msg_item, null);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkBox);
			holder.avatarView = (CircleImageView) convertView
					.findViewById(R.id.topic_detail_review_item_imageView_avatar);
			holder.nickView = (TextView) convertView
					.findViewById(R.id.topic_detail_review_item_textView_nick);
			holder.genderView = (ImageView) convertView
					.findViewById(R.id.topic_detail_review_item_imageView_gender);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.topic_detail_review_item_textView_reply_time);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.topic_detail_review_item_textView_content);
			holder.readStatusView = (ImageView) convertView
					.findViewById(R.id.mine_msg_review_iv);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		// 设置数据
		MyMessageEntity bean = items.get(position);
		// Checkboxes appear only while messageSelectAll is visible. A row rebound outside
		// selection mode hides its checkbox again.
		if (activity.messageSelectAll.getVisibility() == View.VISIBLE) {
			holder.checkBox.setVisibility(View.VISIBLE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
		// 复用的视图仍带着上一条目的监听，先移除再设置选中状态
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(bean.isChecked());
		holder.checkBox.setOnCheckedChangeListener(new MessageItemCheckListener(this,bean));
		ImageDisplay.displayImageWithOptions(holder.avatarView,
				bean.getAvatar(), defaultAvatar);// 加载头像
		holder.nickView.setText(bean.getNick());
		// Gender 1 shows the gg drawable; any other value, including 0, shows mm.
		if (bean.getGender() == 1)
			holder.genderView.setImageResource(R.drawable.gg);
		else
			holder.genderView.setImageResource(R.drawable.mm);
		holder.timeView.setText(bean.getTime());
		SpannableString spanned = EmoticonUtils.buildFromSpanned(activity,
				Html.fromHtml(bean.getContent()));
		holder.contentView.setText(spanned);
		// A readStatus of 1 hides the unread marker; any other value shows it.
		if (bean.getReadStatus() == 1)
			holder.readStatusView.setVisibility(View.GONE);
		else
			holder.readStatusView.setVisibility(View.VISIBLE);
		// Tapping the unread marker opens the chat with this row's entity through
		// MessageAvatarClickListener.
		holder.readStatusView.setOnClickListener(new MessageAvatarClickListener(this,bean));
		return convertView;
	}// end method getView

	/**
	 * Recounts from scratch over all items, so the result stays correct even after select-all
	 * changes entities without going through the row checkboxes. For example, 4 items with 2
	 * checked gives 2.
	 */
	public void countChecked() {
		checkedCount=0;
		for(MyMessageEntity a:items){
			if(a.isChecked())
				checkedCount++;
		}
	}

}
