/*
 * Runs a private chat with one other user. openChat checks login, account status and self-chat
 * before it starts this screen, and onCreate reads back the extras it put. onCreate adds a fixed
 * welcome header and attaches ChatDetailAdapter. It then starts a header refresh, and the listener
 * set on the pull view before that refresh pages history through loadHistory. sendMessage passes
 * the message parts to SendPrivateMsgCallBack, and appendLocalMessage takes those same parts to
 * add a sent entry to chatList. The helper listeners and tasks receive this activity and work on
 * its package-level fields.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.register.LoginActivity;
import com.rentenia.xingzhizhul.topic.comment_weight.EmoticonUtils;
import com.rentenia.xingzhizhul.topic.comment_weight.EmoticonsEditText;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.DialogManager;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;
import com.rentenia.xingzhizhul.weight.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.tsz.afinal.annotation.view.ViewInject;

import app.util.AppUtils;

public class MyMessageDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private String avatarUrl;

	@ViewInject(id = R.id.topic_detail_textView_back)
	TextView backView;
	@ViewInject(id = R.id.msg_name)
	TextView nameView;
	@ViewInject(id = R.id.submitTv)
	TextView submitView;

	@ViewInject(id = R.id.edit)
	EmoticonsEditText inputEdit;
	@ViewInject(id = R.id.reviewsListView)
	ListView listView;
	@ViewInject(id = R.id.pull)
	PullToRefreshView pullView;

	// 系统提示
	TextView systemTipView;
	View emptyView;
	TextView timeView;

	// 底部布局
	@ViewInject(id = R.id.chatBottomView)
	ChatBottomView bottomView;
	@ViewInject(id = R.id.voice_anim)
	ImageView voiceAnim;
	ChatDetailAdapter chatAdapter;
	/**
	 * Paging position for the history list; both start at 1.
	 */
	int page = 1;
	int pageCount = 1;

	ArrayList<MyMessageChatEntity> chatList = new ArrayList<MyMessageChatEntity>();

	public View.OnClickListener clickListener = new DetailPayClickListener(this);

	protected int otherUserId;
	protected String userName;

	/**
	 * sendMessage sets this to true, and onClick skips sending while it stays true.
	 */
	boolean sending = false;

	// 当前聊天的模式
	int sysMode = 0;
	// 当前会话的提示状态
	int sysFlag = 0;

	/**
	 * Read from the "otherUserImag" extra, which only the five-argument openChat puts. After the
	 * four-argument overload, Bundle.getString returns null for it.
	 */
	String otherUserImg;

	int isBaby;
	int isMyBaby;

	/**
	 * The checks run in order. A user who is not logged in goes to the login screen. Account
	 * status 3 shows the completion dialog. Chatting with one's own id shows a toast. Otherwise
	 * the screen starts with the "userId", "name" and "imgUrl" extras.
	 */
	public static void openChat(Activity activity, int otherUserId,
			String userName, String avatarUrl) {
		if (!UserSession.getInstance().isLoggedIn()) {
			LoginActivity.launch(activity);
		} else {
			if (UserSession.getInstance().loadUser().getStatus() == 3) {
				DialogManager.showCompleteDialog(activity);
			} else {
				if (otherUserId == UserSession.getInstance().getUserId()) {
					ToastUtils.showAppToast("自己不能和自己私信");
				} else {
					Intent intent = new Intent(activity,
							MyMessageDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("userId", otherUserId);
					bundle.putString("name", userName);
					bundle.putString("imgUrl", avatarUrl);
					intent.putExtras(bundle);
					activity.startActivity(intent);
				}
			}
		}
	}

	/**
	 * Same gates as the four-argument overload, plus an "otherUserImag" extra.
	 */
	public static void openChat(Activity activity, int otherUserId,
			String userName, String avatarUrl, String otherUserImg) {
		if (!UserSession.getInstance().isLoggedIn()) {
			LoginActivity.launch(activity);
		} else {
			if (UserSession.getInstance().loadUser().getStatus() == 3) {
				DialogManager.showCompleteDialog(activity);
			} else {
				if (otherUserId == UserSession.getInstance().getUserId()) {
					ToastUtils.showAppToast("自己不能和自己私信");
				} else {
					Intent intent = new Intent(activity,
							MyMessageDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("userId", otherUserId);
					bundle.putString("name", userName);
					bundle.putString("imgUrl", avatarUrl);
					bundle.putString("otherUserImag", otherUserImg);
					intent.putExtras(bundle);
					activity.startActivity(intent);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keyboard stays hidden on entry. With resize mode the window shrinks when the
		// keyboard opens, so the input bar above it stays in view.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.mine_msg_detail_activity);
		// Expects the extras that openChat puts. "imgUrl" becomes avatarUrl, which
		// appendLocalMessage uses as the avatar of each sent entry.
		Bundle bundle = getIntent().getExtras();
		otherUserId = bundle.getInt("userId");
		userName = bundle.getString("name");
		avatarUrl = bundle.getString("imgUrl");
		otherUserImg = bundle.getString("otherUserImag");
		nameView.setText(userName);

		backView.setOnClickListener(this);
		submitView.setOnClickListener(this);

		// 列表初始化
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.mine_msg_detail_item, null);
		// The header reuses the chat item layout. It hides both message bubbles and shows only the
		// system text and time, so it stays as the first row above all messages.
		systemTipView = (TextView) headerView.findViewById(R.id.systemTv);
		timeView = (TextView) headerView.findViewById(R.id.msgtime);
		headerView.findViewById(R.id.leftLL).setVisibility(View.GONE);
		headerView.findViewById(R.id.rightRL).setVisibility(View.GONE);
		systemTipView.setVisibility(View.VISIBLE);
		listView.addHeaderView(headerView);
		systemTipView.setText(UserSession.getInstance().loadUser()
				.getNickname()
				+ "  欢迎你来到TA的私密空间，现在可以开始私信了！");
		timeView.setText(AppUtils.getDateTime());

		chatAdapter = new ChatDetailAdapter(this);
		listView.setAdapter(chatAdapter);

		inputEdit.setOnClickListener(this);
		// initView sets the refresh listener before it starts the header refresh, so the first
		// refresh already has a listener to call.
		initView();

		inputEdit.addTextChangedListener(new InputWatcher(this));
		listView.setOnTouchListener(new DetailTouchListener(this));
		bottomView.setListener(new DetailChatListener(this));
		bottomView.setAnimView(voiceAnim);
	}

	private void initView() {
		initNetworkLayout();
		pullView.startHeaderRefresh();
	}

	@Override
	public void onClick(View v) {
		// Empty text only shows a toast. Otherwise the text is sent with empty image and audio
		// URLs and zero audio length and timeout, and only when no send is in progress.
		switch (v.getId()) {
		case R.id.topic_detail_textView_back:
			finish();
			break;
		case R.id.submitTv:
			String msg = inputEdit.getText().toString();
			if (TextUtils.isEmpty(msg)) {
				ToastUtils.showAppToast("请输入私信内容");
			} else {
				if (!sending) {
					sendMessage(msg, "", "", 0, 0);
				}
			}
			break;
		}
	}

	// 发送消息！
	public void sendMessage(final String msg, String imgUrl, String audioUrl,
			int audioLength, int timeout) {
		// Closes the extra-options panel before the request goes out.
		bottomView.moreLayout.setVisibility(View.GONE);
		sending = true;
		ApiClient.getInstance().sendMessage(otherUserId, msg, imgUrl,
				audioUrl, audioLength, timeout,
				new SendPrivateMsgCallBack(this, imgUrl, audioUrl, audioLength,
						msg));
	}

	// 更新本地的Adapter
	public void appendLocalMessage(String imgUrl, String audioUrl,
			int audioLength, String msg) {
		// Exactly one content kind is set: an image URL wins over audio, and audio wins over text.
		// For example, imgUrl "a.jpg" with msg "hi" gives a picture entry with no text.
		try {

			// 把发送消息增加到列表
			MyMessageChatEntity message = new MyMessageChatEntity();
			message.setAvatar(avatarUrl);
			if (!TextUtils.isEmpty(imgUrl)) {
				message.setPicUrl(imgUrl);
			} else if (!TextUtils.isEmpty(audioUrl)) {
				message.setAudioLength(audioLength);
				message.setAudioUrl(audioUrl);
			} else {
				message.setMsg(msg);
			}
			message.setTime(new SimpleDateFormat("yyyy MM-dd HH:mm:ss")
					.format(new Date(System.currentTimeMillis())));
			// addSystemFooter counts every entry whose pos is not 1, so each entry added here
			// counts toward its threshold.
			message.setPos(2);
			chatList.add(message);
			// The adapter gets the whole list again and then redraws. The input is cleared only
			// after the entry has been added.
			chatAdapter.setMessages(chatList);
			chatAdapter.notifyDataSetChanged();

			listView.setSelection(chatList.size() - 1);
			inputEdit.setText("");

		} catch (Exception e) {
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result codes 1001 and 1002 trigger a refresh. A missing "Msgid" extra reads as 0,
		// and refreshChat ignores 0.
		if (resultCode == 1001 || resultCode == 1002) {
			int messageId = data.getIntExtra("Msgid", 0);
			// 刷新聊天信息
			refreshChat(messageId);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases what the adapter holds whenever the screen leaves the foreground.
		chatAdapter.release();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Removes hideTask from App.mainHandler so it does not run after the screen stops.
		App.mainHandler.removeCallbacks(hideTask);
	}

	/**
	 * The adapter marks the message first and redraws. Then destroyMessage runs with
	 * ChatCloseCallBack.
	 */
	public void refreshChat(int messageId) {
		if (messageId == 0) {
			return;
		}
		chatAdapter.currentMsgId = messageId;
		chatAdapter.notifyDataSetChanged();
		// 调用终止接口
		ApiClient.getInstance().destroyMessage(messageId,
				new ChatCloseCallBack(this));
	}

	/**
	 * Each page request goes through ChatHistoryCallBack with this activity.
	 */
	public void loadHistory(int targetPage) {
		ApiClient.getInstance().getDialog(otherUserId, targetPage,
				new ChatHistoryCallBack(this));
	}

	public Runnable hideTask = new ChatRefreshTask(this);

	/**
	 * Keeps addSystemFooter from adding more than one footer view.
	 */
	boolean footerAdded = false;

	View systemFooterView;

	/**
	 * Acts only when sysMode is 1 and sysFlag is 0, and this method changes neither field. With
	 * fakeAdd true the count check is skipped. Otherwise entries whose pos is not 1 are counted:
	 * two such entries return early, and three go on to add the footer.
	 */
	public void addSystemFooter(boolean fakeAdd) {
		if (sysMode == 1) {
			// 判断是否已经提示
			if (sysFlag == 0) {
				// 未提示
				if (!fakeAdd) {
					int currentUserCount = 0;
					for (MyMessageChatEntity msg : chatAdapter.messages) {
						if (msg.getPos() == 1) {
							// pos 为 1 的消息不计入
						} else {
							currentUserCount++;
						}
					}

					if (currentUserCount < 3) {
						// 不足3条时不提示
						return;
					}
				}

				if (!footerAdded) {
					systemFooterView = LayoutInflater.from(this).inflate(
							R.layout.mine_msg_detail_item_sys, null);
					TextView textTv = (TextView) systemFooterView
							.findViewById(R.id.tv_content);
					footerAdded = true;
					listView.addFooterView(systemFooterView);
					// The HTML holds an underlined, colored link span. buildFromSpanned then
					// processes the spanned text with the app context. The whole TextView, not
					// just the link, opens PayChatClickListener.
					Spanned spanned = Html
							.fromHtml("要陪你私房密聊，真人交友吗？那就送99朵玫瑰花给她吧！<html><u><font color='#e60012' >立即送花</font></u></html> [玫瑰][玫瑰] ");

					SpannableString spannableString = EmoticonUtils
							.buildFromSpanned(App.getInstance(), spanned);

					textTv.setText(spannableString);
					textTv.setTextColor(Color.parseColor("#444444"));
					textTv.setText(spannableString);
					textTv.setOnClickListener(new PayChatClickListener(this));
				}
			}
		}
	}

	public void initNetworkLayout() {
		pullView.setOnHeaderRefreshListener(new DetailRefreshListener(this));
	}

	/**
	 * Uses inputEdit's window token, so this works only while that view is attached.
	 */
	public void hideKeyboard() {
		((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
	}

	/**
	 * If the extra-options panel is open, a back press closes it and consumes the key. A second
	 * back press goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int action = event.getAction();
		if (keyCode == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_DOWN) {
			if (bottomView.moreLayout.getVisibility() == View.VISIBLE) {
				bottomView.moreLayout.setVisibility(View.GONE);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Static nested class that holds the activity as an explicit field. After every edit it sets
	 * the submit text color: one color when the input has text, another when it is empty.
	 */
	static class InputWatcher implements TextWatcher {
		final MyMessageDetailActivity activity;

		InputWatcher(MyMessageDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			activity.submitView.setTextColor(Color.parseColor(s.length() > 0 ? "#ed5085" : "#a3a3a2"));
		}
	}
}
