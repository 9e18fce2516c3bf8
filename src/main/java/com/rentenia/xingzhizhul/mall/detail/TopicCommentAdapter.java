/*
 * Adapts product comments for a list that has one extra footer row after the last comment. Each
 * comment row shows a formatted time, up to five stars, nickname, content and an optional
 * bold-labelled reply; the footer row hides the comment views and shows only footerTv. Views are
 * recycled through CommentViewHolder, so each bound property is set again on every call.
 */
package com.rentenia.xingzhizhul.mall.detail;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;

import java.util.ArrayList;
import java.util.List;

import app.util.DateFormatter;

public class TopicCommentAdapter extends BaseAdapter {

	private Context context;
	/**
	 * getComments hands out this same list, so edits made through it change the rows shown after
	 * the next notifyDataSetChanged.
	 */
	private List<TopicCommentEntity> comments = null;

	public TopicCommentAdapter(Context context) {
		this.context = context;
		comments = new ArrayList<TopicCommentEntity>();
	}

	@Override
	public int getCount() {
		//返回就是最后的footer下标+1
		return comments.size()+1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void clear() {
		comments.clear();
	}
	
	/**
	 * Appends without notifying; new rows appear only after notifyDataSetChanged is called.
	 */
	public void addComments(List<TopicCommentEntity> comments2) {
		comments.addAll(comments2);
	}
	
	public List<TopicCommentEntity> getComments(){
	    return comments;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.product_detail_commit_item, null);

			holder = new CommentViewHolder();
			holder.timeTv = (TextView) convertView.findViewById(R.id.p_time);
			holder.footerTv = (TextView) convertView.findViewById(R.id.footerTv);
			holder.nickTv = (TextView) convertView.findViewById(R.id.p_nick);
			holder.contentTv = (TextView) convertView.findViewById(R.id.contentTv);
			holder.star1 = (ImageView) convertView.findViewById(R.id.star_1);
			holder.star2 = (ImageView) convertView.findViewById(R.id.star_2);
			holder.star3 = (ImageView) convertView.findViewById(R.id.star_3);
			holder.star4 = (ImageView) convertView.findViewById(R.id.star_4);
			holder.star5 = (ImageView) convertView.findViewById(R.id.star_5);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.p_re);
			holder.reviewTv = (TextView) convertView.findViewById(R.id.xzzl_content);

			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		
		// Every star is hidden first so a recycled row never keeps stars from an earlier comment;
		// the branches below only turn stars on.
		holder.star1.setVisibility(View.GONE);
        holder.star2.setVisibility(View.GONE);
        holder.star3.setVisibility(View.GONE);
        holder.star4.setVisibility(View.GONE);
        holder.star5.setVisibility(View.GONE);

		// Positions 0 to size-1 are comments and position size is the footer: with 3 comments,
		// getCount is 4 and position 3 binds the footer.
		if (position < comments.size()) {
			TopicCommentEntity comment = comments.get(position);
			try {
				// A date that fails to format is printed and the rest of the row is still bound.
				holder.timeTv.setText(DateFormatter.format(comment.getCreated()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            
			// The star level sets how many stars show, counting from the first: level 3 shows
			// stars 1 to 3, and any level outside 1 to 5 shows none.
			int pos = Integer.valueOf(comment.getStarLevel()).intValue();
			if (pos == 1) {
				holder.star1.setVisibility(View.VISIBLE);
			} else if (pos == 2) {
				holder.star1.setVisibility(View.VISIBLE);
				holder.star2.setVisibility(View.VISIBLE);
			} else if (pos == 3) {
				holder.star1.setVisibility(View.VISIBLE);
				holder.star2.setVisibility(View.VISIBLE);
				holder.star3.setVisibility(View.VISIBLE);
			} else if (pos == 4) {
				holder.star1.setVisibility(View.VISIBLE);
				holder.star2.setVisibility(View.VISIBLE);
				holder.star3.setVisibility(View.VISIBLE);
				holder.star4.setVisibility(View.VISIBLE);
			} else if (pos == 5) {
				holder.star1.setVisibility(View.VISIBLE);
				holder.star2.setVisibility(View.VISIBLE);
				holder.star3.setVisibility(View.VISIBLE);
				holder.star4.setVisibility(View.VISIBLE);
				holder.star5.setVisibility(View.VISIBLE);
			}
            
			String user_nick = comment.getNick();
			
			if(!TextUtils.isEmpty(comment.getReviewContent())) {
			    // The bracketed label and its colon are set to 13dp and bold; the spans end before
			    // the space, so the reply text keeps the view's own size and weight.
			    SpannableString sp = new SpannableString("[性之助]: " +
	                    comment.getReviewContent());
	            sp.setSpan(new AbsoluteSizeSpan(13, true), 0, "[性之助]:".length(),
	                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	            sp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, "[性之助]:".length(),
	                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	            
	            holder.reviewTv.setText(sp);
			    holder.reviewTv.setVisibility(View.VISIBLE);
			} else {
			    holder.reviewTv.setVisibility(View.GONE);
			}
			
			// Only an exactly empty nickname shows the anonymous label.
			if ("".equals(user_nick))
				holder.nickTv.setText("匿名");
			else
				holder.nickTv.setText(user_nick);

			holder.contentTv.setText(comment.getContent());
			
			// Comment rows restore these views because a recycled footer row left them hidden.
			holder.layout.setVisibility(View.VISIBLE);
            holder.contentTv.setVisibility(View.VISIBLE);
			holder.footerTv.setVisibility(View.GONE);
		} else {
			holder.layout.setVisibility(View.GONE);
			holder.contentTv.setVisibility(View.GONE);
			holder.reviewTv.setVisibility(View.GONE);
			holder.footerTv.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	class CommentViewHolder {
		public TextView timeTv;
		public TextView footerTv;
		public TextView nickTv;
		public TextView contentTv;
		public TextView reviewTv;
		public ImageView star1;
		public ImageView star2;
		public ImageView star3;
		public ImageView star4;
		public ImageView star5;
		public RelativeLayout layout;
	}

}
