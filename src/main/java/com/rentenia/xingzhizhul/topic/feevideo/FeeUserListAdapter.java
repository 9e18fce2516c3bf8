/*
 * Adapter that shows FeeListUserEntity rows in a list. setUsers replaces the backing list and
 * appendUsers grows it, and both redraw. getView binds one entry per row into a recycled view
 * whose lookups are cached in an ItemViewHolder tag. Covers and avatars load through ImageDisplay
 * with one static listener shared by every instance, and the mode chosen at construction decides
 * whether rows show their day count.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageDisplay;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FeeUserListAdapter extends BaseAdapter {
	Context context;
	/**
	 * 1 shows the day counter in each row; 0, the default, and any other value hide it.
	 */
	int mode = 0;
	public List<FeeListUserEntity> users;
	private static ImageLoadingListener imageListener = new ImageFadeListener();
	DisplayImageOptions defaultImage = null;
	DisplayImageOptions defaultAvatar = null;

	public FeeUserListAdapter(Context context) {
		this.context = context;
		defaultImage = ImageDisplay
				.optionsForResourceNoLoading(R.drawable.product_detail_default);
		defaultAvatar = ImageDisplay
				.optionsForResourceNoLoading(R.drawable.icon_avatar_cod_review);
		users = new ArrayList<FeeListUserEntity>();
	}

	/**
	 * Unlike the one-argument constructor, this uses optionsForResource for covers and leaves
	 * defaultAvatar null.
	 */
	public FeeUserListAdapter(Context context, int mode) {
		this.context = context;
		this.mode = mode;
		defaultImage = ImageDisplay
				.optionsForResource(R.drawable.product_detail_default);
		users = new ArrayList<FeeListUserEntity>();
	}

	/**
	 * Keeps the caller's list itself, not a copy, so appendUsers later adds into that same list;
	 * null becomes a fresh empty list so getCount and appendUsers never meet null.
	 */
	public void setUsers(List<FeeListUserEntity> users) {
		if (users == null) {
			this.users = new ArrayList<FeeListUserEntity>();
		} else {
			this.users = users;
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Null is ignored without a redraw; an empty list still triggers one.
	 */
	public void appendUsers(List<FeeListUserEntity> users) {
		if (users != null) {
			this.users.addAll(users);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return users != null ? users.size() : 0;
	}

	/**
	 * Returns null, so callers read entries from users by position, as FeeVideoItemClickListener2
	 * does.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		// Inflation and view lookups happen only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			holder = new ItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.topic_feevideo_user_item, null);
			holder.pic = (ImageView) convertView.findViewById(R.id.Pic);
			holder.time = (TextView) convertView.findViewById(R.id.timeTv);
			holder.like = (TextView) convertView.findViewById(R.id.likeTv);
			holder.reply = (TextView) convertView.findViewById(R.id.replyTv);
			holder.msgNum = (TextView) convertView.findViewById(R.id.msgNumTv);
			holder.avatar = (CircleImageView) convertView
					.findViewById(R.id.avatarImg);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.day = (TextView) convertView.findViewById(R.id.dayTv);
			holder.otherMsg = (TextView) convertView.findViewById(R.id.otherMsg);
			holder.msgNum = (TextView) convertView.findViewById(R.id.msgNumTv);
			holder.videoMsg1 = (TextView) convertView
					.findViewById(R.id.videoOthermsg1);
			holder.videoMsg2 = (TextView) convertView
					.findViewById(R.id.videoOthermsg2);
			holder.videoMsg3 = (TextView) convertView
					.findViewById(R.id.videoOthermsg3);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		// Any failure while binding, such as a position past the end of users, is printed and the
		// row comes back showing whatever it held before.
		try {
			FeeListUserEntity user = users.get(position);
			ImageDisplay.displayImageWithOptions(holder.pic, user.getCover(),
					defaultImage);
			// Resetting to the placeholder keeps a recycled row from showing the previous user's
			// cover until the new one arrives.
			holder.pic.setImageResource(R.drawable.product_detail_default);
			ImageDisplay.displayImageWithListener(holder.pic, user.getCover(),
					defaultImage, imageListener);
			ImageDisplay.displayImageWithListener(holder.avatar,
					user.getAvatar(), defaultAvatar, imageListener);
			holder.pic.setScaleType(ImageView.ScaleType.CENTER_CROP);

			holder.time.setText(user.getOnline());
			holder.like.setText(user.getLikes() + "");
			holder.reply.setText(user.getReviews() + "");
			holder.msgNum.setText(user.getMessages() + "人私信");
			holder.name.setText(user.getNick());
			holder.title.setText(user.getIntro());
			holder.otherMsg.setText(user.getAge() + "岁，" + user.getOccupation());
			holder.videoMsg1.setText(user.getFans() + "人关注");
			holder.videoMsg2.setText(user.getVideos() + "个视频");
			holder.videoMsg3.setText(user.getVideoPlays() + "次播放");

			// Mode 1 shows the day count; GONE in any other mode also frees the field's layout
			// space.
			if (mode == 1) {
				holder.day.setVisibility(View.VISIBLE);
				holder.day.setText(user.getDays() + "天");
			} else {
				holder.day.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	class ItemViewHolder {
		public TextView day;
		public ImageView pic;
		public TextView time;
		public TextView like;
		public TextView reply;
		public CircleImageView avatar;
		public TextView name;
		public TextView title;
		public TextView otherMsg;
		public TextView videoMsg1;
		public TextView videoMsg2;
		public TextView videoMsg3;
		public TextView msgNum;
	}

	/**
	 * Records every URL that has completed with a bitmap. The first completion of a URL is only
	 * recorded, and later ones set the bitmap on the view directly. The view must be an ImageView
	 * or the cast throws. The list is synchronized, grows by one entry per distinct URL and is
	 * searched linearly.
	 */
	private static class ImageFadeListener extends SimpleImageLoadingListener {
		static final List<String> loadedUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !loadedUrls.contains(imageUri);
				if (firstDisplay) {
					loadedUrls.add(imageUri);
				} else {
					imageView.setImageBitmap(loadedImage);
				}
			}
		}
	}
}
