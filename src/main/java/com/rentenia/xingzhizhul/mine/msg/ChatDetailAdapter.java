package com.rentenia.xingzhizhul.mine.msg;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.image.ImageDisplay;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen's adapter: the rows of MyMessageDetailAdapter, with listeners by position, video
 * rows, the buy dialog on a locked private (Paid) row, and its own player.
 */
public class ChatDetailAdapter extends MyMessageDetailAdapter {
	MediaPlayer mediaPlayer;
	// 1：上锁，0：解锁
	int displayMode = 1;
	int currentMsgId;

	public ChatDetailAdapter(MyMessageDetailActivity activity) {
		super(activity, new ArrayList<MyMessageChatEntity>());
	}

	public MyMessageChatEntity getMessage(int position) {
		return position >= 0 && position < messages.size() ? messages.get(position) : null;
	}

	// 9 图片，10 视频，11 语音，12 文字
	@Override
	public int getItemViewType(int position) {
		MyMessageChatEntity entity = getMessage(position);
		if (!TextUtils.isEmpty(entity.getPicUrl())) {
			return 9;
		} else if (!TextUtils.isEmpty(entity.getVideoUrl())) {
			return 10;
		} else if (!TextUtils.isEmpty(entity.getAudioUrl())) {
			return 11;
		}
		return 12;
	}

	@Override
	public int getViewTypeCount() {
		return 13;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		lockEnabled = displayMode;
		View view = super.getView(position, convertView, parent);
		ChatViewHolder holder = (ChatViewHolder) view.getTag();
		MyMessageChatEntity entity = messages.get(position);
		boolean left = entity.getPos() == 1;
		if (entity.getIsAutoReply() == 1) {
			holder.systemView.setOnClickListener(new SystemLinkClickListener(this, entity.getMsg()));
		} else if (getItemViewType(position) == 10 && !(left && entity.getLocked() == 1 && displayMode == 1)) {
			ImageView photo = left ? holder.leftPhoto : holder.rightPhoto;
			(left ? holder.leftContent : holder.rightContent).setVisibility(View.GONE);
			(left ? holder.leftPhotoBg : holder.rightPhotoBg).setVisibility(View.VISIBLE);
			photo.setVisibility(View.VISIBLE);
			ImageDisplay.displayImage(photo, entity.getVideoPicUrl());
			photo.setOnClickListener(new VideoClickListener(this, position));
		} else {
			holder.leftPhoto.setOnClickListener(new PicClickListener(this, position));
			holder.rightPhoto.setOnClickListener(new PicClickListener(this, position));
		}
		if (left && entity.getLocked() == 1 && displayMode == 1 && entity.getPaid() > 0) {
			holder.lockTextView.setOnClickListener(new BuyMsgClickListener(this, position));
		}
		holder.leftVoice.setOnClickListener(new AudioClickListener2(this, position));
		holder.rightVoice.setOnClickListener(new AudioClickListener2(this, position));
		holder.leftAvatar.setOnClickListener(new HomepageClickListener(this, true));
		holder.rightAvatar.setOnClickListener(new HomepageClickListener(this, false));
		return view;
	}

	public void addHistory(List<MyMessageChatEntity> history) {
		prependMessages(history);
	}

	public void clear() {
		clearMessages();
	}

	public void playVoice(String url, ChatVoiceTextView voiceView, int position) {
		release();
		currentVoiceView = voiceView;
		WaitingDialog.show(activity);
		new Thread(new AudioPrepareTask(this, url)).start();
	}

	public void release() {
		if (currentVoiceView != null) {
			currentVoiceView.stopAnimation();
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		WaitingDialog.dismiss();
		player.start();
		if (currentVoiceView != null) {
			currentVoiceView.startAnimation();
		}
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		release();
	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		ToastUtils.showToast(activity, "音频播放失败");
		WaitingDialog.dismiss();
		release();
		return true;
	}
}
