/*
 * Binds comment entries to rows inflated from the product_detail_commit_item layout, showing at
 * most the first two entries whatever the list size. Recycled rows keep their child views in a
 * holder stored as the row's tag. Each bind first hides every star and optional text, then fills
 * in the time, as many leading stars as the star level, the content and the nick.
 */
package com.rentenia.xingzhizhul.mall.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import app.util.DateFormatter;

import java.util.List;

// 评论内容的适配器
public class CommentListAdapter extends BaseAdapter {

	/**
	 * Caches a row's child views so a recycled row skips the findViewById lookups; getView stores
	 * it on the row with setTag.
	 */
	class ViewHolder2 {
		public TextView timeText;
		public TextView footerText;
		public TextView nickText;
		public TextView contentText;
		public TextView extraText;
		public ImageView star1;
		public ImageView star2;
		public ImageView star3;
		public ImageView star4;
		public ImageView star5;
		public RelativeLayout itemLayout;
	}

	private LayoutInflater inflater;
	/**
	 * Kept by reference, so getCount and getView always read the caller's current list.
	 */
	private List<ProductDetailCommitEntity> items;

	public CommentListAdapter(Context context, List<ProductDetailCommitEntity> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		// Caps the row count at two: a list of 5 gives 2, a list of 1 gives 1, and an empty list
		// gives 0, so nothing is shown.
		return items.size()<2 ?items.size():2;
	}

	@Override
	public Object getItem(int position) {
		// Positions handed in stay below getCount, so only the first two entries are ever read.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder = null;

		if (convertView == null) {
			// Inflated without a parent, so the layout root's own layout params are not applied;
			// the SuppressLint annotation covers that.
			convertView = inflater.inflate(R.layout.product_detail_commit_item, null);
			holder = new ViewHolder2();

			holder.timeText = (TextView) convertView.findViewById(R.id.p_time);
			holder.footerText = (TextView) convertView.findViewById(R.id.footerTv);
			holder.nickText = (TextView) convertView.findViewById(R.id.p_nick);
			holder.contentText = (TextView) convertView.findViewById(R.id.contentTv);
			holder.star1 = (ImageView) convertView.findViewById(R.id.star_1);
			holder.star2 = (ImageView) convertView.findViewById(R.id.star_2);
			holder.star3 = (ImageView) convertView.findViewById(R.id.star_3);
			holder.star4 = (ImageView) convertView.findViewById(R.id.star_4);
			holder.star5 = (ImageView) convertView.findViewById(R.id.star_5);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.p_re);
			
			holder.extraText = (TextView) convertView.findViewById(R.id.xzzl_content);

			// Attaching the holder here lets the else branch recover it when this row is reused.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}

		// Recycled rows keep the visibility from their last position, so everything is reset
		// first; without this, a 5-star row reused for a 2-star comment would still show five
		// stars.
		holder.star1.setVisibility(View.GONE);
		holder.star2.setVisibility(View.GONE);
		holder.star3.setVisibility(View.GONE);
		holder.star4.setVisibility(View.GONE);
		holder.star5.setVisibility(View.GONE);
		holder.footerText.setVisibility(View.GONE);
		holder.extraText.setVisibility(View.GONE);

		holder.timeText.setText(DateFormatter.format(items.get(position).getCreated()));

		// The star level must parse as an integer or valueOf throws. Levels outside 1 to 5, such
		// as 0, leave every star hidden, while "3" shows stars 1 to 3.
		Integer starInteger = Integer.valueOf(items.get(position).getStarLevel());
		if (starInteger == 1) {
			holder.star1.setVisibility(View.VISIBLE);
		} else if (starInteger == 2) {
			holder.star1.setVisibility(View.VISIBLE);
			holder.star2.setVisibility(View.VISIBLE);
		} else if (starInteger == 3) {
			holder.star1.setVisibility(View.VISIBLE);
			holder.star2.setVisibility(View.VISIBLE);
			holder.star3.setVisibility(View.VISIBLE);
		} else if (starInteger == 4) {
			holder.star1.setVisibility(View.VISIBLE);
			holder.star2.setVisibility(View.VISIBLE);
			holder.star3.setVisibility(View.VISIBLE);
			holder.star4.setVisibility(View.VISIBLE);
		} else if (starInteger == 5) {
			holder.star1.setVisibility(View.VISIBLE);
			holder.star2.setVisibility(View.VISIBLE);
			holder.star3.setVisibility(View.VISIBLE);
			holder.star4.setVisibility(View.VISIBLE);
			holder.star5.setVisibility(View.VISIBLE);
		}

		holder.contentText.setText(items.get(position).getContent());

		String nickString = items.get(position).getNick();
		// Only an exactly empty nick gets the anonymous label. Putting the literal first keeps a
		// null nick from throwing, and that null is passed on to setText.
		if (("").equals(nickString)) {
			holder.nickText.setText("匿名");
		} else {
			holder.nickText.setText(nickString);
		}

		return convertView;
	}
}
