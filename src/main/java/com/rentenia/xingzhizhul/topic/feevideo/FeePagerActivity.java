/*
 * Shows another user's profile page with picture tabs, a voice clip, and chat and follow buttons.
 * onCreate reads targetUserId from the intent, finishes if it is below 1, and otherwise wires the
 * views and loads the first tab. Loads and follow changes go through ApiClient with callbacks
 * built around this activity, each preceded by a waiting dialog. userDetail and picList start null
 * and are read by the click handlers and the grid. The first two tabs use a multi-column list; the
 * third shows picList as a square-image grid.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageDisplay;
import com.rentenia.xingzhizhul.weight.DebugLog;
import app.util.SettingsPrefs;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.mine.msg.MyMessageDetailActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.register.LoginActivity;
import com.rentenia.xingzhizhul.topic.feevideo.wight.MultiColumnListView;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.DialogManager;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class FeePagerActivity extends FinalActivity implements OnClickListener {

	/**
	 * Backs the multi-column list shown on the first two tabs.
	 */
	FeeVideoCompactAdapter adapter;

	/**
	 * Bound through FinalActivity's ViewInject rather than findViewById; onCreate uses myVoiceTv
	 * after setContentView on that basis.
	 */
	@ViewInject(id = R.id.videoOthermsg1)
	TextView otherMsg1Tv;
	@ViewInject(id = R.id.videoOthermsg2)
	TextView otherMsg2Tv;
	@ViewInject(id = R.id.videoOthermsg3)
	TextView otherMsg3Tv;
	@ViewInject(id = R.id.flowerNum)
	TextView flowerNumTv;
	@ViewInject(id = R.id.ismyGrids)
	ImageView myGridsIv;
	@ViewInject(id = R.id.myvoice)
	TextView myVoiceTv;

	private MultiColumnListView listView;
	private PullToRefreshView pullView;
	TextView userNameTv;
	TextView playNumTv;
	TextView ageAreaMsgTv;
	TextView descTv;
	private RelativeLayout hotLayout;
	private RelativeLayout newLayout;

	private RelativeLayout xcLayout;
	ImageView avatarImg;
	private View hotTagView;
	private View newTagView;
	private View xcTagView;
	private LinearLayout userMsgLayout;
	Button attentionBt;
	/**
	 * Pictures of the last loaded tab; while null the grid reports zero items.
	 */
	List<FeeVideoPicListEntity> picList;

	/**
	 * Stays 0 when the intent lacks the extra, which makes onCreate finish.
	 */
	int targetUserId = 0;

	/**
	 * Launches the page for a user; an id below 1 makes the new activity close at once.
	 */
	public static void start6(Context context, int targetUserId) {
		Intent intent = new Intent(context, FeePagerActivity.class);
		intent.putExtra("targetUserId", targetUserId);
		context.startActivity(intent);
	}
	private GridView gridView = null ;
	GoodsAdapter goodsAdapter = null ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_feevideo_pager_activity);
		findViewById(R.id.backTv).setOnClickListener(this);

		targetUserId = getIntent().getIntExtra("targetUserId", 0);
		if (targetUserId < 1) {
			finish();

		} else {
			attentionBt = (Button) findViewById(R.id.attentionBt);
			attentionBt.setOnClickListener(this);

			findViewById(R.id.msgBt).setOnClickListener(this);

			listView = (MultiColumnListView) findViewById(R.id.listView);
			userMsgLayout = (LinearLayout) findViewById(R.id.userMSGLL);

			userMsgLayout.setVisibility(View.VISIBLE);

			adapter = new FeeVideoCompactAdapter(this);
			listView.setAdapter(adapter);
			 
			gridView = (GridView) findViewById(R.id.gv);
			goodsAdapter = new GoodsAdapter();
			gridView.setAdapter(goodsAdapter);
			gridView.setOnItemClickListener(new FeePagerItemClickListener(this));
			ageAreaMsgTv = (TextView) findViewById(R.id.ageAreaMsgTv);
			descTv = (TextView) findViewById(R.id.descTV);
			userNameTv = (TextView) findViewById(R.id.UserName);
			playNumTv = (TextView) findViewById(R.id.playNum);
			hotLayout = (RelativeLayout) findViewById(R.id.hotRL);
			newLayout = (RelativeLayout) findViewById(R.id.newRL);
			xcLayout = (RelativeLayout) findViewById(R.id.xcRL);
			xcTagView = findViewById(R.id.xcTagView);
			avatarImg = (ImageView) findViewById(R.id.avatarImg);
			hotTagView = findViewById(R.id.hotTagView);
			newTagView = findViewById(R.id.newTagView);
			pullView = (PullToRefreshView) findViewById(R.id.pull);

			// Hides the second tab's marker so the view matches the loadPicList(1) call below.
			newTagView.setVisibility(View.INVISIBLE);
			hotLayout.setOnClickListener(this);
			newLayout.setOnClickListener(this);
			xcLayout.setOnClickListener(this);
			loadPicList(1);

			myVoiceTv.setOnClickListener(this);
		}

	}

	/**
	 * stopVoice stops and releases it only when it is non-null.
	 */
	MediaPlayer mediaPlayer = null;

	/**
	 * Shows a waiting dialog and hands the URL to PlayVideoRunnable on a new thread, off the main
	 * thread.
	 */
	private void playVoice(String url) {
		try {
			WaitingDialog.show(this);
			new Thread(new PlayVideoRunnable(this,url)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Exceptions from stop or release, such as a player in the wrong state, are swallowed
	 * silently.
	 */
	private void stopVoice() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
			}
		} catch (Exception e) {

		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Audio stops whenever the page leaves view, not only on destroy.
		stopVoice();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backTv) {
			finish();
		} else if (v.getId() == R.id.myvoice) {
			// userDetail is filled by a network callback; taps before it arrives are ignored.
			if (userDetail != null) {
				playVoice(userDetail.getVoiceUrl());
			}
		} else if (v.getId() == R.id.hotRL) {
			newTagView.setVisibility(View.INVISIBLE);
			hotTagView.setVisibility(View.VISIBLE);
			xcTagView.setVisibility(View.INVISIBLE);
			listView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			loadPicList(1);
			StatService.onEvent(this, "5072", "pass", 1);
			StatService.onEvent(this, "5072", "eventLabel", 1);
		} else if (v.getId() == R.id.newRL) {
			newTagView.setVisibility(View.VISIBLE);
			hotTagView.setVisibility(View.INVISIBLE);
			xcTagView.setVisibility(View.INVISIBLE);
			gridView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			loadPicList(2);
			StatService.onEvent(this, "5073", "pass", 1);
			StatService.onEvent(this, "5073", "eventLabel", 1);
		} else if (v.getId() == R.id.xcRL) {
			newTagView.setVisibility(View.INVISIBLE);
			hotTagView.setVisibility(View.INVISIBLE);
			xcTagView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			goodsAdapter.notifyDataSetChanged();
			StatService.onEvent(this, "5073", "pass", 1);
			StatService.onEvent(this, "5074", "eventLabel", 1);
		} else if (v.getId() == R.id.msgBt) {

			StatService.onEvent(this, "5075", "pass", 1);
			StatService.onEvent(this, "5075", "eventLabel", 1);

			// Chat is opened with the target id and name plus both avatars: the logged-in user's
			// and the viewed user's.
			if (userDetail != null) {
				String headimgurlA = UserSession.getInstance().loadUser()
						.getHeadimgurl();
				String headimgurlB = userDetail.getHeadImgURL();

				MyMessageDetailActivity.openChat(this, userDetail.getUserId(),
						userDetail.getUserName(), headimgurlA, headimgurlB);

			}
		} else if (v.getId() == R.id.attentionBt) {
			StatService.onEvent(this, "5076", "pass", 1);
			StatService.onEvent(this, "5076", "eventLabel", 1);

			// Checked in order: not logged in opens login, status 3 shows the complete dialog, a
			// null userDetail does nothing, then Followed 1 unfollows and any other value follows.
			if (!UserSession.getInstance().isLoggedIn()) {
				LoginActivity.launch(this);
			} else {
				if (UserSession.getInstance().loadUser().getStatus() == 3) {
					DialogManager.showCompleteDialog(this);
				} else {
					if (userDetail == null) {
						return;
					}
					if (userDetail.getFollowed() == 1)// 已关注
					{
						unfollowUser();
					} else {
						followUser();
					}
				}
			}
		}
	}

	public void followUser() {
		if (userDetail != null) {
			// Following oneself is refused with a toast before any request is sent.
			if (UserSession.getInstance().getUserId() == userDetail.getUserId()) {
				ToastUtils.showAppToast("自己不能关注自己");
			} else {
				WaitingDialog.show(this);
				DebugLog.logDebug("userId = &&&" + userDetail.getUserId());
				ApiClient.getInstance().followUser(userDetail.getUserId(),
						new FollowCallback(this));
			}
		}
	}
	/**
	 * Null until a network callback supplies it; every action that reads it checks for null first.
	 */
	FeeVideoDetailUserEntiy userDetail = null;

	public void unfollowUser() {
		if (userDetail != null) {
			WaitingDialog.show(this);
			ApiClient.getInstance().unfollowUser(userDetail.getUserId(),
					new UnfollowCallback(this));
		}
	}

	/**
	 * Tab 1 or 2 is sent as selectTab with targetUserId; one UserProfileCallback type handles the
	 * response for either tab.
	 */
	public void loadPicList(int selectTab) {

		WaitingDialog.show(this);

		ApiClient.getInstance().loadUserPicList(selectTab, targetUserId,
				new UserProfileCallback(this));

	}
	
	/**
	 * Grid adapter for the third tab; it reads picList directly, so notifyDataSetChanged is enough
	 * to redraw it.
	 */
	class GoodsAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return picList == null ? 0 : picList.size();
		}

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
			ViewHolder2 holder = null ;
			try {
				// Cells are recycled through the ViewHolder2 tag, so each is inflated and sized
				// only once.
				if (convertView != null ) {
					 holder = (ViewHolder2) convertView.getTag() ;
				}else {
					convertView = LayoutInflater.from(FeePagerActivity.this).inflate(R.layout.producet_rankgv_item, null);
					 holder = new ViewHolder2();
					 holder.icon = (ImageView) convertView.findViewById(R.id.iv);
					 holder.title = (TextView) convertView.findViewById(R.id.tv);
					 holder.price = (TextView) convertView.findViewById(R.id.salePriceTv);
					 
					 // Square cells a third of the screen width minus 32dp. Example: 1080px wide
					 // at density 3 gives (1080 - 96) / 3 = 328px.
					 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((SettingsPrefs.getScreenWidth() - SettingsPrefs.dpToPx(32.0F)) /3, (SettingsPrefs.getScreenWidth() - SettingsPrefs.dpToPx(32.0F)) /3);
					 holder.icon.setLayoutParams(params);
					 // Only the image is used; the item layout's title and price views are hidden.
					 holder.title.setVisibility(View.GONE);
					 holder.price.setVisibility(View.GONE);
					 
					 convertView.setTag(holder);
				}
				// Any exception while building or filling a cell is printed, and the view is still
				// returned.
				ImageDisplay.displayImageWithListener(holder.icon, picList.get(position).getImg1(), null, new CenterCropImageListener(this));

			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
		
		
		/**
		 * Caches a cell's child views so getView skips repeated lookups.
		 */
		class ViewHolder2 {
			public ImageView icon ;
			public TextView title , price ;
			
		}
		
	}

}
