/*
 * Renders a one-to-one chat as a list in which each row is a system auto-reply, a received bubble
 * on the left or a sent bubble on the right, holding text, a photo or a voice clip. Received
 * messages appear as a lock placeholder while lockEnabled is 1 and the entity is locked; the
 * payment success callback sets lockEnabled to 0 and redraws. Voice playback goes through one
 * shared MediaPlayer field: playVoice stops the previous animation, PrepareAudioRunnable builds
 * and prepares a new player off the UI thread, and the callbacks here start it, stop the animation
 * and report errors.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.pay.PayChatDialog;
import com.rentenia.xingzhizhul.topic.comment_weight.EmoticonUtils;
import com.rentenia.xingzhizhul.weight.CircleImageView;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import app.image.ImageDisplay;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the list adapter and as every listener of the MediaPlayer that PrepareAudioRunnable
 * creates, so playback state is shared through the fields below.
 */
@Deprecated
public class MyMessageDetailAdapter extends BaseAdapter implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

	/**
	 * Detail screen used as context and as the source of otherUserId, userName, isBaby and
	 * clickListener.
	 */
	MyMessageDetailActivity activity = null;
	LayoutInflater inflater = null;
	/**
	 * Held by reference, not copied; setMessages swaps it and prependMessages inserts at index 0.
	 */
	ArrayList<MyMessageChatEntity> messages;// 数据源
	/**
	 * Replaced by PrepareAudioRunnable on each playVoice; the MediaPlayer callbacks act on this
	 * field.
	 */
	MediaPlayer player;
	/**
	 * Bubble whose animation is running, so the next play, completion, error or release can stop
	 * it.
	 */
	ChatVoiceTextView currentVoiceView;
	/**
	 * Read in getView for every received row; PaySuccessCallback sets it to 0 once payment
	 * completes.
	 */
	public int lockEnabled = 1;
	/**
	 * Display options built from the default avatar drawable and used for avatars on both sides.
	 */
	DisplayImageOptions avatarOptions;
	int playingPosition = -1;
	
	public MyMessageDetailAdapter(MyMessageDetailActivity activity, ArrayList<MyMessageChatEntity> messages) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(this.activity);
		this.messages = messages;
		this.avatarOptions = ImageDisplay.optionsForResource(R.drawable.default_avatar);
		//1：上锁，0：解锁
		lockEnabled = 1;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Rebuilds a row on each call: optional views are hidden first, then the auto-reply, received
	 * or sent branch shows only its own views and binds new listeners that capture this row's
	 * entity.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        ChatViewHolder holder;
        // The first use inflates the row and stores its views in a ChatViewHolder tag; recycled
        // rows reuse that holder and skip findViewById.
        if (convertView == null) {
        	holder = new ChatViewHolder();
            convertView = inflater.inflate(R.layout.mine_msg_detail_item, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.msgtime);

            holder.leftAvatar = (CircleImageView) convertView.findViewById(R.id.msg_left_avatar);
            holder.leftContent = (TextView) convertView.findViewById(R.id.msg_left_content);
            holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.leftLL);
            holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.rightRL);
            holder.rightAvatar = (CircleImageView) convertView.findViewById(R.id.msg_right_avatar);
            holder.rightContent = (TextView) convertView.findViewById(R.id.msg_right_content);
            holder.systemView = (TextView) convertView.findViewById(R.id.systemTv);

            holder.lockTextView = (TextView) convertView.findViewById(R.id.lockTv);
            holder.descSystemView = (TextView) convertView.findViewById(R.id.descSystemTv);

            holder.leftPhoto = (ImageView) convertView.findViewById(R.id.leftPhotoIv);
            holder.leftVoice = (ChatVoiceTextView) convertView.findViewById(R.id.leftVoiceTv);
            holder.rightPhoto = (ImageView) convertView.findViewById(R.id.rightPhotoIv);
            holder.rightVoice = (ChatVoiceTextView) convertView.findViewById(R.id.rightVoiceTv);

            holder.leftPhotoBg = (ImageView) convertView.findViewById(R.id.leftPhotoBg);
            holder.rightPhotoBg = (ImageView) convertView.findViewById(R.id.rightPhotoBg);
            convertView.setTag(holder);
        } else {
        	holder = (ChatViewHolder) convertView.getTag();
        }
        
        // Recycled rows keep the previous message's visibility, so the photo, voice and frame
        // views are reset to GONE before branching.
        holder.leftPhotoBg.setVisibility(View.GONE);
        holder.rightPhotoBg.setVisibility(View.GONE);
        
        // Direction 0 is set on the received bubble and 1 on the sent one, on every bind.
        holder.leftVoice.setDirection(0);
        holder.rightVoice.setDirection(1);
        
        holder.leftPhoto.setVisibility(View.GONE);
        holder.leftVoice.setVisibility(View.GONE);
        holder.rightPhoto.setVisibility(View.GONE);
        holder.rightVoice.setVisibility(View.GONE);
        
        final MyMessageChatEntity entity = messages.get(position);
        holder.timeView.setText(entity.getTime());
        
        holder.descSystemView.setVisibility(View.GONE);
        holder.lockTextView.setVisibility(View.GONE);
        // The unlock hint is parsed from fixed HTML on every bind; it becomes visible only where
        // the entity's showLockedMSg flag is 1.
        SpannableString unlockSs  = EmoticonUtils.buildFromSpanned(App.getInstance(), Html
				.fromHtml("你当天免费看私信次数已用完，送99朵玫瑰可以与她无限私聊。<html><u><font color='#e60012' >立即解锁</font></u></html> [解锁][解锁] "));
        holder.descSystemView.setText(unlockSs);
        holder.descSystemView.setOnClickListener(new DescUnlockClickListener(MyMessageDetailAdapter.this));
        // Default tap handler for the lock placeholder; the locked received branch below swaps in
        // the activity's clickListener.
        holder.lockTextView.setOnClickListener(new LockedTextClickListener(MyMessageDetailAdapter.this));
        holder.leftAvatar.setOnClickListener(new AvatarClickListener(MyMessageDetailAdapter.this));
        holder.rightAvatar.setOnClickListener(new MyAvatarClickListener(MyMessageDetailAdapter.this));

        // An auto-reply fills the row with the system text alone; the time and both bubbles are
        // hidden.
        if (entity.getIsAutoReply() == 1) {// 是否自动回复的欢迎语
        	holder.rightLayout.setVisibility(View.GONE);
        	holder.leftLayout.setVisibility(View.GONE);
        	holder.timeView.setVisibility(View.GONE);
        	holder.systemView.setVisibility(View.VISIBLE);
        	
        	SpannableString ss  = EmoticonUtils.buildFromSpanned(App.getInstance(), Html
    				.fromHtml(entity.getMsg()));
        	holder.systemView.setTextColor(Color.parseColor("#444444"));
        	holder.systemView.setText(ss);
	        
        	String msg = entity.getMsg();
	        // Tapping the system text follows the first <a href='...'> link in its raw HTML.
	        holder.systemView.setOnClickListener(new LinkClickListener(MyMessageDetailAdapter.this, msg));
        } else {
        	holder.systemView.setVisibility(View.GONE);
        	holder.timeView.setVisibility(View.VISIBLE);
	        // A pos of 1 draws the message as received on the left; any other value draws it as
	        // sent on the right.
	        if (entity.getPos() == 1) {
	        	holder.rightLayout.setVisibility(View.GONE);
	        	holder.leftLayout.setVisibility(View.VISIBLE);

				ImageDisplay
						.displayImageWithOptions(
								holder.leftAvatar,
								entity.getAvatar(),
								avatarOptions);
	        	
	        	// The placeholder label follows the content type, checked as picture, then audio,
	        	// then text.
	        	if(!TextUtils.isEmpty(entity.getPicUrl())){
		        	holder.lockTextView.setBackgroundResource(R.drawable.chat_lock_photo_icon);
		        	holder.lockTextView.setText("图片已上锁");
	        	}else if(!TextUtils.isEmpty(entity.getAudioUrl())){
		        	holder.lockTextView.setBackgroundResource(R.drawable.chat_lock_icon);
		        	holder.lockTextView.setText("语音已上锁");
	        	}else{
		        	holder.lockTextView.setBackgroundResource(R.drawable.chat_lock_voice_icon);
		        	holder.lockTextView.setText("回复已上锁");
	        	}
	        	
	        	String msg = entity.getMsg();
	        	// Both checks are needed: once lockEnabled drops to 0 after payment, a locked
	        	// entity is drawn like any other.
	        	if (entity.getLocked() == 1 && lockEnabled == 1) {
        			holder.lockTextView.setVisibility(View.VISIBLE);
	        		holder.leftContent.setVisibility(View.GONE);
	        		holder.lockTextView.setOnClickListener(activity.clickListener);
	        		// setMessages and prependMessages set this flag on only the first locked
	        		// message, so the hint shows once per list.
	        		if (entity.getShowLockedMSg() == 1) {
	        			//显示中文提示
	        			holder.descSystemView.setVisibility(View.VISIBLE);
		        	}else{
		        		holder.descSystemView.setVisibility(View.GONE);
		        	}
	        	} else {
		        	holder.lockTextView.setVisibility(View.GONE);

		        	// The content order is picture, then audio, then text; a row with both a
		        	// picture and audio shows only the picture.
		        	if (!TextUtils.isEmpty(entity.getPicUrl())) {
		        		holder.leftContent.setVisibility(View.GONE);
		        		holder.leftPhoto.setVisibility(View.VISIBLE);
		        		holder.leftVoice.setVisibility(View.GONE);
		        		holder.leftPhotoBg.setVisibility(View.VISIBLE);

		    			ImageDisplay
		    					.displayImage(
		    								holder.leftPhoto,
		    								entity.getPicUrl());
		    			
		    			holder.leftPhoto.setOnClickListener(new PictureClickListener(MyMessageDetailAdapter.this, entity));
		    		} else if (!TextUtils.isEmpty(entity.getAudioUrl())) {
		        		holder.leftContent.setVisibility(View.GONE);
		        		holder.leftPhoto.setVisibility(View.GONE);
		        		holder.leftVoice.setVisibility(View.VISIBLE);
			        	
			        	StringBuffer sb=new StringBuffer("");
			            // One space is added per second of audio to widen the bubble, with no cap
			            // for received clips; e.g. length 5 gives "5''" followed by five spaces.
			            for (int i = 0; i < entity.getAudioLength(); i++) {
			                sb.append(" ");
			            }

			            holder.leftVoice.setText(entity.getAudioLength()+"''"+ sb);
		        	} else {
		        		holder.leftPhoto.setVisibility(View.GONE);
		        		holder.leftVoice.setVisibility(View.GONE);

		        		holder.leftContent.setVisibility(View.VISIBLE);
		        	}

		        	
			        // The HTML message is set on leftContent in every unlocked case, including
			        // photo and voice rows where it stays hidden.
			        SpannableString ss  = EmoticonUtils.buildFromSpanned(App.getInstance(), Html
							.fromHtml(entity.getMsg()));
			        holder.leftContent.setText(ss);

			        // The link listener gets the raw HTML, not the rendered spans, because it
			        // searches for the href text.
			        holder.leftContent.setOnClickListener(new TextLinkClickListener(MyMessageDetailAdapter.this, msg));
	        	}
	        } else {
	        	holder.rightLayout.setVisibility(View.VISIBLE);
	        	holder.leftLayout.setVisibility(View.GONE);

				ImageDisplay
						.displayImageWithOptions(
								holder.rightAvatar,
								entity.getAvatar(),
								avatarOptions);
	        	// Sent messages have no lock check; the same picture, audio, text order applies.
	        	if (!TextUtils.isEmpty(entity.getPicUrl())) {
	        		holder.rightContent.setVisibility(View.GONE);
	        		holder.rightPhoto.setVisibility(View.VISIBLE);
	        		holder.rightVoice.setVisibility(View.GONE);
	        		holder.rightPhotoBg.setVisibility(View.VISIBLE);

	    			ImageDisplay
	    					.displayImage(
	    								holder.rightPhoto,
	    								entity.getPicUrl());

	    			holder.rightPhoto.setOnClickListener(new RightPictureClickListener(MyMessageDetailAdapter.this, entity));
	    		} else if (!TextUtils.isEmpty(entity.getAudioUrl())) {
	        		holder.rightContent.setVisibility(View.GONE);
	        		holder.rightPhoto.setVisibility(View.GONE);
	        		holder.rightVoice.setVisibility(View.VISIBLE);
		        	StringBuffer sb=new StringBuffer("");
		        	
		            // The break comes after the append at i = 16, so there are at most 17 spaces;
		            // e.g. length 30 gives 17 spaces, length 10 gives 10.
		            for (int i = 0; i < entity.getAudioLength(); i++) {
		                sb.append(" ");
		                if(i>15){
		                	break;
		                }
		            }
		            // Here the spaces come before the length, the reverse of the received bubble.
		            holder.rightVoice.setText(""+ sb + entity.getAudioLength()+"''");
	        	} else {
	        		holder.rightPhoto.setVisibility(View.GONE);
	        		holder.rightVoice.setVisibility(View.GONE);
	        		
	        		holder.rightContent.setVisibility(View.VISIBLE);
			        // Sent text goes through buildSpannable on the plain message, without the
			        // Html.fromHtml step used for received text.
			        SpannableString ss  = EmoticonUtils.buildSpannable(activity, entity.getMsg());
			        holder.rightContent.setText(ss);
	        	}
	        }
        }

        // Both voice listeners are attached to every row; they do nothing unless the entity has an
        // audio URL.
        holder.leftVoice.setOnClickListener(new AudioClickListener(MyMessageDetailAdapter.this, entity));
        holder.rightVoice.setOnClickListener(new VoicePlayClickListener(MyMessageDetailAdapter.this, entity));

        return convertView;
	}
	
	/**
	 * Inserts older messages at the top, then rescans the whole list so that only the first locked
	 * message has showLockedMSg set to 1; it does not call notifyDataSetChanged itself.
	 */
	public void prependMessages(List<MyMessageChatEntity> messages) {
		if (messages != null) {
			this.messages.addAll(0, messages);
			boolean isFirst = true;
			// For example, locked flags 0, 1, 1 give showLockedMSg values 0, 1, 0.
			for (MyMessageChatEntity msg : this.messages) {
				if (msg.getLocked() == 1 && isFirst) {
					msg.setShowLockedMSg(1);
					isFirst = false;
				} else {
					msg.setShowLockedMSg(0);
				}
			}
		}
	}
	
	/**
	 * Empties the shared list in place and redraws, so the list object passed in at construction
	 * is cleared as well.
	 */
	public void clearMessages() {
		this.messages.clear();
		notifyDataSetChanged();
	}
	
	public ArrayList<MyMessageChatEntity> getMessages() {
		return this.messages;
	}
	
	/**
	 * Keeps the given list by reference and applies the same first-locked-only hint flag as
	 * prependMessages, without notifying the list view.
	 */
	public void setMessages(ArrayList<MyMessageChatEntity> messages) {
		this.messages = messages;
		boolean isFirst = true;
		for (MyMessageChatEntity msg : this.messages) {
			if (msg.getLocked() == 1 && isFirst) {
				msg.setShowLockedMSg(1);
				isFirst = false;
			} else {
				msg.setShowLockedMSg(0);
			}
		}
	}
	
	/**
	 * Opens the chat payment dialog for the two users; PaySuccessCallback unlocks the adapter when
	 * payment completes.
	 */
	public void showUnlockDialog() {
    	PayChatDialog.startChat(activity, new PaySuccessCallback(MyMessageDetailAdapter.this), activity.userName, activity.otherUserId);
	}
	
	/**
	 * Views are looked up once per inflated row and kept here as the row's tag.
	 */
	class ChatViewHolder {
        TextView timeView;
        CircleImageView leftAvatar;
        TextView leftContent;
        CircleImageView rightAvatar;
        TextView rightContent;
        TextView systemView;
        
        TextView lockTextView;
        TextView descSystemView;
        
        ImageView leftPhoto;
        ImageView rightPhoto;
        ChatVoiceTextView  leftVoice;
        ChatVoiceTextView  rightVoice;
        ImageView leftPhotoBg;
        ImageView rightPhotoBg;

        RelativeLayout leftLayout;
        RelativeLayout rightLayout;
	}
	
	/**
	 * 释放资源
	 */
	public void releasePlayer() {
		// Any exception is printed and swallowed rather than passed to the caller.
		try {
			if (currentVoiceView != null) {
				currentVoiceView.stopAnimation();
			}
			// The player is released whether it is playing, paused or still preparing.
			if (player != null) {
				player.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 播放语音
	 */
	public void playVoice(String url, ChatVoiceTextView voiceView) {
		try {
			if (currentVoiceView != null) {
				currentVoiceView.stopAnimation();
			}
			currentVoiceView = voiceView;
			// Only a player that is still playing is released here; PrepareAudioRunnable then puts
			// a new player in the field.
			if (player != null && player.isPlaying()) {
				player.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The waiting dialog stays up until onPrepared or onError dismisses it.
		WaitingDialog.show(activity);
		// The image loader is given the audio URL with a callback that ignores the result.
		ImageLoader.loadImage(
				url,
				new EmptyDrawableCallback(this));
		
    	// prepare() blocks, so it runs on a new thread; a player created on a thread without a
    	// Looper delivers its callbacks on the main looper.
    	new Thread(new PrepareAudioRunnable(MyMessageDetailAdapter.this, url)).start();
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		WaitingDialog.dismiss();

		try {
			// Starts the field, not the parameter; the two differ only if a later playVoice has
			// already replaced the field. Exceptions are ignored.
			this.player.start();
			if (currentVoiceView != null) {
				currentVoiceView.startAnimation();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// The player is released after each clip, and the next tap builds a new one through
		// playVoice.
		player.release();
		if (currentVoiceView != null) {
			currentVoiceView.stopAnimation();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		ToastUtils.showToast(activity, "音频播放失败");
		WaitingDialog.dismiss();
		if (currentVoiceView != null) {
			currentVoiceView.stopAnimation();
		}
		// For errors that MediaPlayer reports itself, returning false makes it also call
		// onCompletion, which releases the player.
		return false;
	}
}
