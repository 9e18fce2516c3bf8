/*
 * List adapter that draws each reply to a review as a row with avatar, rank, name, content, time,
 * VIP badge and reply button. Rows are recycled through a ViewHolder2 kept as the view tag. Every
 * call rebinds the text, images and click listeners. The reply button carries its position as a
 * tag that ReplyLikeClickListener reads back, and setReplies replaces the backing list as a whole.
 */
package com.rentenia.xingzhizhul.topic.review;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.topic.comment_weight.EmoticonUtils;
import com.rentenia.xingzhizhul.weight.RankView;

import java.util.ArrayList;
import java.util.List;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import app.image.ImageDisplay;

public class TopicReplyAdapter2 extends BaseAdapter {
	/**
	 * Backing list: it starts empty in the constructor and is swapped for the caller's list object
	 * by setReplies.
	 */
	List<TopicReplyEntity> replies = null;
	String text;
	private LayoutInflater inflater = null;

	TopicReplyActivity activity;
	
	DisplayImageOptions displayOptions;

	public TopicReplyAdapter2(TopicReplyActivity activity) {
		this.activity = activity;
		inflater =  LayoutInflater.from(activity);
		replies = new ArrayList<TopicReplyEntity>();
		displayOptions = ImageDisplay.optionsForResource(R.drawable.default_avatar);
	}
    public void setReplies(List<TopicReplyEntity> replies) {
        // Keeps the caller's list reference without copying it, so later changes to that list show
        // after the next notify.
        this.replies = replies;
        notifyDataSetChanged();
    }
	@Override
	public int getCount() {

		return replies.size();
	}

	@Override
	public Object getItem(int arg0) {

		return arg0;
	}

	@Override
	public long getItemId(int arg0) {

		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View arg1, ViewGroup arg2) {
		final ViewHolder2 holder;
		// A row is inflated only when no recycled view is passed in; its holder caches the child
		// lookups so later binds skip findViewById.
		if ((arg1 == null)) {
			holder = new ViewHolder2();
			arg1 = inflater.inflate(R.layout.topic_detail_review_item3,null);

			holder.avatar = (ImageView) arg1.findViewById(R.id.topic_detail_review_item_imageView_avatar);
			holder.nick = (TextView) arg1.findViewById(R.id.topic_detail_review_item_textView_nick);
			holder.content = (TextView) arg1.findViewById(R.id.topic_detail_review_item_textView_content);
			holder.time = (TextView) arg1.findViewById(R.id.topic_detail_review_item_textView_time);
			holder.reply = (TextView) arg1.findViewById(R.id.topic_detail_review_item_textView_reply);
			holder.level = (RankView) arg1.findViewById(R.id.level);
			holder.vipIcon=(ImageView) arg1.findViewById(R.id.topic_detail_review_item_VipIv);
			arg1.setTag(holder);
		} else {
			holder = (ViewHolder2) arg1.getTag();
		}
		holder.level.bind(replies.get(position).getGender(), replies.get(position).getLvl(), replies.get(position).getLvlName());
		// Rows whose user name is 匿名 hide the reply button; visibility is set in both branches
		// because rows are reused.
		if (replies.get(position).getUserName().equals("匿名")) {
			holder.reply.setVisibility(View.GONE);
		} else {
			holder.reply.setVisibility(View.VISIBLE);
		}
		holder.reply.setTag(position);
		holder.reply.setOnClickListener(new ReplyLikeClickListener(this));
		TopicReplyEntity item = replies.get(position);

		holder.nick.setText(item.getUserName());

		String content = item.getContent();
		// Content that contains @ is shown as a reply to someone, split at the first full-width
		// colon only. Example: "@Li：hello there" splits into "@Li" and "hello there" and is shown
		// as 回复, then "@Li" in gray, then the colon and the trimmed rest, passed through
		// EmoticonUtils. With no full-width colon, the raw content is shown.
		if (content.contains("@")) {
			String[] str = content.split("：", 2);
			if(str.length>=2){
				// Only the first full-width colon splits; any later ones stay in str[1].
				SpannableString span = EmoticonUtils.buildFromSpanned(App.getInstance(),Html.fromHtml("回复<font color='#999999'>"+ str[0] + "</font>：" + str[1].trim()));
				holder.content.setText(span);
			}else{
				holder.content.setText(content);
			}
		} else {
			holder.content.setText(content);
		}

		holder.time.setText(item.getCreated());

		ImageDisplay.displayImageWithOptions(holder.avatar,
				item.getHeadImgURL(), (displayOptions));
		holder.avatar.setOnClickListener(new ReplyAvatarClickListener(this, item));
		
		// vip
		if (item.getVip() == 0) {
			// VIP badge mapping: 0 hides the badge, and 1, 2 and 3 make it visible with the
			// matching image.
			holder.vipIcon.setVisibility(View.GONE);
		} else if (item.getVip() == 1) {
			holder.vipIcon.setVisibility(View.VISIBLE);
			holder.vipIcon.setImageResource(R.drawable.mine_vip1);
		} else if (item.getVip() == 2) {
			holder.vipIcon.setVisibility(View.VISIBLE);
			holder.vipIcon.setImageResource(R.drawable.mine_vip2);
		}
		if (item.getVip() == 3) {
			holder.vipIcon.setVisibility(View.VISIBLE);
			holder.vipIcon.setImageResource(R.drawable.mine_vip3);
		}

		return arg1;
	}

	/**
	 * Caches a row's child views so a recycled row binds without repeating the lookups.
	 */
	class ViewHolder2 {
		ImageView avatar;// user

		RankView level;// user_level

		TextView nick;

		TextView content;
        
		TextView time;

		TextView reply;//reply
		
		ImageView vipIcon;

	}

}
