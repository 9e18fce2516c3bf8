/*
 * Binds a list of TopicDeatilReplyEntity rows to review-reply item views and plays a reply's
 * audio. getView reuses views through a ViewHolder2 tag and, on every bind, resets each part of
 * the row from the entity and attaches fresh listeners that carry the adapter and the position.
 * playAudio stops the previous voice view's animation, makes the clicked view the playingView and
 * prepares the new URL on a background thread. The MediaPlayer callbacks then close the waiting
 * dialog and start or stop the animation of playingView.
 */
package com.rentenia.xingzhizhul.topic.review;

import android.media.MediaPlayer;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.topic.comment_weight.EmoticonUtils;
import com.rentenia.xingzhizhul.topic.feevideo.FeeVideoDetailEntiy;
import com.rentenia.xingzhizhul.weight.CircleImageView;
import com.rentenia.xingzhizhul.weight.RankView;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import app.image.ImageDisplay;
import app.util.ImageLoader;
import app.util.SettingsPrefs;

import java.util.ArrayList;
import java.util.List;

public class TopicReplyAdapter extends BaseAdapter implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

	/**
	 * Created empty in the constructor. setReplies swaps in the caller's own list, after which
	 * appendReplies and clearReplies change that list.
	 */
	public List<TopicDeatilReplyEntity> replies = null;

	private LayoutInflater inflater = null;

	/**
	 * Rows whose user id equals this value show the owner icon; the default -1 matches no positive
	 * id.
	 */
	private int selfUserId = -1;

	public List<TopicDeatilReplyEntity> cachedReplies = null;

	/**
	 * When this is set, ReplyClickListener blocks replying until the video's content reports
	 * IsPlayed as 1.
	 */
	FeeVideoDetailEntiy video;

	public void setVideo(FeeVideoDetailEntiy video) {
		this.video = video;
	}

	public TopicReplyAdapter(BaseActivity activity) {

		this.activity = activity;

		inflater = LayoutInflater.from(activity);

		replies = new ArrayList<TopicDeatilReplyEntity>();

		avatarOptions = ImageDisplay.optionsForResource(R.drawable.default_avatar);
		pictureOptions = ImageDisplay.optionsForResource(R.drawable.mall_defalut);

	}

	public int getSelfUserId() {
		return selfUserId;
	}

	public void setSelfUserId(int selfUserId) {
		this.selfUserId = selfUserId;
	}

	/**
	 * A null list is ignored; otherwise the items are added to the end and the list view is told
	 * to redraw.
	 */
	public void appendReplies(final List<TopicDeatilReplyEntity> userList) {
		if (null != userList) {
			replies.addAll(userList);
			notifyDataSetChanged();
		}
	}

	public void setReplies(List<TopicDeatilReplyEntity> replyList) {
		replies = replyList;
		notifyDataSetChanged();
	}

	public List<TopicDeatilReplyEntity> getReplies() {
		return replies;
	}

	public void clearReplies() {
		replies.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return replies.size();
	}

	/**
	 * Returns the position itself, not the entity; code that needs the data reads replies
	 * directly.
	 */
	@Override
	public Object getItem(int i) {
		return i;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	BaseActivity activity;

	DisplayImageOptions avatarOptions;
	DisplayImageOptions pictureOptions;

	class ViewHolder2 {

		ImageView vipView;
		CircleImageView avatarView;
		ImageView ownerIconView;
		TextView nickView;
		ImageView winIconView;
		TextView contentView;
		TextView timeView;
		VoiceTextView voiceView;
		ImageView picView;
		LinearLayout replyLayout;
		TextView moreRepliesView;
		TextView replyView;
		RankView levelView;

	}

	@Override
	public View getView(final int position, final View convertView, ViewGroup viewGroup) {

		View itemView = convertView;
		ViewHolder2 holder = null;

		if (null == itemView) {

			holder = new ViewHolder2();

			itemView = inflater.inflate(R.layout.topic_detail_review_item2, null);
			holder.avatarView = (CircleImageView) itemView.findViewById(R.id.topic_detail_review_item_imageView_avatar);
			holder.ownerIconView = (ImageView) itemView.findViewById(R.id.topic_owerIconIv);

			holder.nickView = (TextView) itemView.findViewById(R.id.topic_detail_review_item_textView_nick);
			holder.winIconView = (ImageView) itemView.findViewById(R.id.winFloorIV);

			holder.voiceView = (VoiceTextView) itemView.findViewById(R.id.voiceTV);
			holder.picView = (ImageView) itemView.findViewById(R.id.imageIV);

			holder.contentView = (TextView) itemView.findViewById(R.id.topic_detail_review_item_textView_content);

			holder.timeView = (TextView) itemView.findViewById(R.id.topic_detail_review_item_textView_time);

			holder.replyView = (TextView) itemView.findViewById(R.id.topic_detail_review_item_textView_reply);
			holder.levelView = (RankView) itemView.findViewById(R.id.level);

			holder.moreRepliesView = (TextView) itemView.findViewById(R.id.replymore);

			holder.replyLayout = (LinearLayout) itemView.findViewById(R.id.replyCommentLL);

			holder.vipView = (ImageView) itemView.findViewById(R.id.topic_detail_vipIv);

			itemView.setTag(holder);
		} else {
			holder = (ViewHolder2) itemView.getTag();
		}

		// The tag and the listeners are reset on every bind because a recycled row may have held
		// another position; ReplyClickListener reads this tag back.
		holder.replyView.setTag(position);
		holder.replyView.setOnClickListener(new ReplyClickListener(this));

		final TopicDeatilReplyEntity reply = replies.get(position);

		holder.nickView.setText(reply.getUserName());

		SpannableString content = EmoticonUtils.buildSpannable(App.getInstance(), reply.getContent());

		holder.contentView.setText(content);
		// For example, Pos 12 and Created "10:30" give "12楼 • 10:30".
		holder.timeView.setText(reply.getPos() + "楼 • " + reply.getCreated());

		if (reply.getIsWinner() > 0) {
			holder.winIconView.setVisibility(View.VISIBLE);
		} else {
			holder.winIconView.setVisibility(View.GONE);
		}

		if (reply.getUserId() == selfUserId) {
			holder.ownerIconView.setVisibility(View.VISIBLE);
		} else {
			holder.ownerIconView.setVisibility(View.GONE);
		}

		holder.levelView.bind(reply.getGender(), reply.getLvl(), reply.getLvlName());

		final TopicReplyEntity[] replyEntities = reply.getChilds();

		// HasMore is compared as text, so only the exact string "true" shows the more-replies
		// link.
		if (reply.getHasMore().equals("true")) {
			holder.moreRepliesView.setVisibility(View.VISIBLE);
		} else {
			holder.moreRepliesView.setVisibility(View.GONE);
		}

		// Clears nested reply views left over from a recycled row before rebuilding them.
		holder.replyLayout.removeAllViews();

		if (null != replyEntities) {

			for (int i = 0; i < replyEntities.length; i++) {
				final TextView tv_temp = new TextView(activity);

				// Each nested reply becomes one 12sp line with name, content and time in three
				// colours, parsed as HTML and then run through emoticon conversion.
				String text = "<html><font color='#A3A3A1' >" + replyEntities[i].getUserName() + "："
						+ "</font><font color='#424140' >" + replyEntities[i].getContent() + "  "
						+ "</font><font color='#B8B8B8' >" + replyEntities[i].getCreated() + "</font></html>";

				Spanned html = Html.fromHtml(text);

				tv_temp.setText(EmoticonUtils.buildFromSpanned(App.getInstance(), html));

				tv_temp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

				holder.replyLayout.addView(tv_temp);

				tv_temp.setPadding(0, SettingsPrefs.dpToPx(5.0F), 0, SettingsPrefs.dpToPx(5.0F));

				tv_temp.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

			}

			holder.replyLayout.setVisibility(View.VISIBLE);

		} else {
			holder.replyLayout.setVisibility(View.GONE);
		}

		// Anonymous rows hide the author's name and avatar and drop the reply button, so the reply
		// action is not offered for them.
		if (reply.getIsAnonymous() == 1) {

			holder.nickView.setText("匿名");

			holder.avatarView.setImageResource(R.drawable.default_avatar);

			holder.replyView.setVisibility(View.GONE);

		} else {

			ImageDisplay.displayImageWithOptions(holder.avatarView, replies.get(position).getHeadImgURL(), avatarOptions);

			holder.replyView.setVisibility(View.VISIBLE);
		}

		if (TextUtils.isEmpty(replies.get(position).getAudioUrl())) {

			holder.voiceView.setVisibility(View.GONE);

		} else {
			holder.voiceView.setVisibility(View.VISIBLE);
			holder.voiceView.setText(replies.get(position).getAudioLength() + "''");
			// The listener keeps only the position and looks the URL up again when clicked.
			holder.voiceView.setOnClickListener(new AudioClickListener(this, position));
		}

		if (TextUtils.isEmpty(replies.get(position).getPicUrl())) {
			holder.picView.setVisibility(View.GONE);
		} else {
			holder.picView.setVisibility(View.VISIBLE);
			ImageDisplay.displayImageWithOptions(holder.picView, replies.get(position).getPicUrl(), pictureOptions);
			holder.picView.setOnClickListener(new PicturePreviewClickListener(this, position));
		}

		int isAnonymous = reply.getIsAnonymous();
		int isBaby = reply.getIsBaby();
		holder.avatarView.setOnClickListener(new ReplyUserClickListener(this, isBaby, reply, isAnonymous));
		int vip = replies.get(position).getVIP();// 是否为vip
		// VIP values 1 to 3 pick the matching badge, and 0 hides it.
		if (vip == 1) {
			holder.vipView.setVisibility(View.VISIBLE);
			holder.vipView.setImageResource(R.drawable.mine_vip1);
		} else if (vip == 2) {
			holder.vipView.setVisibility(View.VISIBLE);
			holder.vipView.setImageResource(R.drawable.mine_vip2);
		} else if (vip == 3) {
			holder.vipView.setVisibility(View.VISIBLE);
			holder.vipView.setImageResource(R.drawable.mine_vip3);
		} else if (vip == 0) {// 隐藏
			holder.vipView.setVisibility(View.GONE);
		}
		return itemView;
	}

	/**
	 * One player serves the whole list; playAudio releases it if it is still playing before
	 * preparing the next URL.
	 */
	MediaPlayer mediaPlayer;

	/**
	 * The steps inside the try are guarded, so a failure while stopping the old view or player
	 * still lets the new request go ahead. After that the waiting dialog shows, the URL goes to
	 * ImageLoader.loadImage with an ImageLoadCallback, and an AudioPrepareTask runs on a new
	 * thread with the URL.
	 */
	@SuppressWarnings("deprecation")
	public void playAudio(String url, VoiceTextView voiceView) {

		try {
			if (playingView != null) {
				playingView.stopAnimation();
			}

			playingView = voiceView;

			if (mediaPlayer != null && mediaPlayer.isPlaying()) {

				mediaPlayer.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		WaitingDialog.show(activity);

		ImageLoader.loadImage(url, new ImageLoadCallback(this));

		new Thread(new AudioPrepareTask(this, url)).start();

	}

	String audioUrl;
	/**
	 * The voice view whose animation follows the player; it is replaced on each playAudio call.
	 */
	VoiceTextView playingView;

	/**
	 * Closes the waiting dialog, then starts playback and the animation; any exception from start
	 * is dropped, so the view stays still.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {

		WaitingDialog.dismiss();

		try {
			mediaPlayer.start();
			if (playingView != null) {
				playingView.startAnimation();
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {

	}

	/**
	 * Releases the player and returns the voice view to its idle look.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {

		mediaPlayer.release();

		if (playingView != null) {
			playingView.stopAnimation();
		}

	}

	/**
	 * Shows a failure toast and clears the dialog and the animation. Returning false means, under
	 * MediaPlayer's contract, that the completion listener is called as well.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {

		ToastUtils.showToast(activity, "音频播放失败");

		WaitingDialog.dismiss();

		if (playingView != null) {
			playingView.stopAnimation();
		}

		return false;
	}

}
