/*
 * A comment input bar for a topic that inflates its layout into itself and lets the user type text
 * with inline emoticons, attach a photo, record and replay one voice clip, like the topic and
 * submit. A "more" panel below the bar holds two pages, emoticons and add (photo and voice), which
 * the face and add icons switch between while the soft keyboard is hidden. setup supplies the
 * topic id, the CommentCallback and the root layout whose height change signals the keyboard.
 * Photo path, voice URL, reply index and reply content are package-private fields that
 * submitComment sends together. The helper listener and callback classes receive this view, so
 * they can reach these fields.
 */
package com.rentenia.xingzhizhul.topic.comment_weight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.common.UploadImgActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.register.LoginActivity;
import com.rentenia.xingzhizhul.topic.feevideo.FeeVideoDetailActivity;
import com.rentenia.xingzhizhul.topic.feevideo.FeeVideoDetailEntiy;
import com.rentenia.xingzhizhul.user.UserPrivilegeDialog;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.DialogManager;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import com.rentenia.xingzhizhul.weight.DebugLog;
import app.util.SettingsPrefs;
import app.util.StorageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CommentBottomView extends LinearLayout implements View.OnClickListener,
		View.OnTouchListener {
	CommentCallback callback;
	int topicId;
	ImageView likeIcon, photoButton, deletePhotoButton;
	private ImageView addIcon, faceIcon;
	private LinearLayout indicatorLayout;
	EmoticonsEditText commentEdit;
	TextView submitText;
	private LinearLayout moreLayout, emoLayout;
	private ViewPager emoPager;
	private RelativeLayout addLayout;
	ImageView voiceButton, deleteVoiceButton;
	TextView timeText;
	private TextView voiceText, photoText;
	ImageView photoBackground;
	FeeVideoDetailEntiy videoDetail;
	/**
	 * Whether the user has liked the topic: setup loads it from SettingsPrefs, toggleLike sends
	 * its opposite, and updateLikeIcon draws it.
	 */
	boolean liked = false;
	String replyContent = "";
	/**
	 * Attachments sent with the comment. A null or empty value means none, because submitComment
	 * tests them with TextUtils.isEmpty.
	 */
	String photoPath = null, voiceUrl;
	private MediaRecorder recorder = null;
	File voiceFile = null;
	LinearLayout rootLayout;

	public void setVideoDetail(FeeVideoDetailEntiy videoDetail) {
		this.videoDetail = videoDetail;
	}

	/**
	 * Set on press and cleared on release of voiceButton, so another ACTION_DOWN during a
	 * recording does not start a second recorder.
	 */
	boolean isRecording = false;
	/**
	 * Sent as-is with each comment. -1 is both the starting value and the value the delete-voice
	 * action restores.
	 */
	int replyIndex = -1;
	private int imageLimit;
	private boolean isKeyboardShown = false;

	private Runnable recordTask = new CountdownRunnable(this);

	Handler handler = new CountdownHandler(this);

	private MediaPlayer player = null;
	/**
	 * 0 when idle and 1 while player is playing. The voiceBt click case chooses between starting
	 * and stopping from this value.
	 */
	private int playStatus = 0;

	public CommentBottomView(Context context) {
		super(context);
		initViews();
	}

	public CommentBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public CommentBottomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	/**
	 * Call once after construction. The like state is read from the preference key "topic"
	 * followed by the id, so topicId 42 reads "topic42". rootLayout is stored before the layout
	 * listener is registered because that listener reads it on every layout pass. A null
	 * rootLayout just skips keyboard tracking.
	 */
	public void setup(int topicId, CommentCallback callback,
			LinearLayout rootLayout) {
		this.topicId = topicId;
		this.callback = callback;
		this.liked = SettingsPrefs.getBoolean2("topic" + topicId);
		updateLikeIcon();
		this.rootLayout = rootLayout;
		if (this.rootLayout != null)
			this.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
					new KeyboardLayoutListener(this));
	}

	private void initViews() {
		// Inflated without attaching and then added with addView, so the layout's own root becomes
		// a child of this view.
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.topic_commit_layout, this, false);
		likeIcon = (ImageView) view.findViewById(R.id.LikeIV);
		addIcon = (ImageView) view.findViewById(R.id.addIV);
		faceIcon = (ImageView) view.findViewById(R.id.faceIV);
		indicatorLayout = (LinearLayout) view
				.findViewById(R.id.IndicatorLayout);
		commentEdit = (EmoticonsEditText) view.findViewById(R.id.edit);
		submitText = (TextView) view.findViewById(R.id.submitTv);
		moreLayout = (LinearLayout) view.findViewById(R.id.layout_more);
		emoLayout = (LinearLayout) view.findViewById(R.id.layout_emo);
		emoPager = (ViewPager) view.findViewById(R.id.pager_emo);
		addLayout = (RelativeLayout) view.findViewById(R.id.layout_add);
		voiceButton = (ImageView) view.findViewById(R.id.voiceBt);
		deleteVoiceButton = (ImageView) view.findViewById(R.id.delVoiceBt);
		photoButton = (ImageView) view.findViewById(R.id.photoBt);
		deletePhotoButton = (ImageView) view.findViewById(R.id.delPhotoBt);
		timeText = (TextView) view.findViewById(R.id.timeTV);
		voiceText = (TextView) view.findViewById(R.id.voiceTV);
		photoText = (TextView) view.findViewById(R.id.photoTV);
		photoBackground = (ImageView) view.findViewById(R.id.photoBg);
		addView(view);
		likeIcon.setOnClickListener(this);
		addIcon.setOnClickListener(this);
		faceIcon.setOnClickListener(this);
		commentEdit.setOnClickListener(this);
		submitText.setOnClickListener(this);
		// voiceButton starts in record mode, with a touch listener only. The delete-voice case
		// returns it to this mode.
		voiceButton.setOnTouchListener(this);
		deleteVoiceButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);
		deletePhotoButton.setOnClickListener(this);
		timeText.setVisibility(GONE);
		deleteVoiceButton.setVisibility(GONE);
		deletePhotoButton.setVisibility(GONE);
		commentEdit.setOnClickListener(this);
		commentEdit.addTextChangedListener(new InputTextWatcher(this));
		// Must come after the findViewById calls, since it fills emoPager and indicatorLayout.
		initEmoticonPager();
		commentEdit.setOnTouchListener(new RecordTouchListener(this));
		// Starting state with keyboard and panels closed: the like icon shows and the add icon is
		// hidden, and setKeyboardVisible swaps them later.
		likeIcon.setVisibility(VISIBLE);
		addIcon.setVisibility(GONE);
		UserPrivilegeDialog.instance.refresh();
	}

	/**
	 * When the keyboard shows, the add icon replaces the like icon. When it hides, the like icon
	 * returns only if the more panel is closed, so an open panel keeps the add icon available for
	 * switching pages.
	 */
	public void setKeyboardVisible(boolean show) {
		if (show) {
			addIcon.setVisibility(VISIBLE);
			likeIcon.setVisibility(GONE);
		} else {
			if (moreLayout.getVisibility() == GONE) {
				likeIcon.setVisibility(VISIBLE);
				addIcon.setVisibility(GONE);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Reached only while voiceButton has a click listener set. A tap toggles playback by
		// playStatus: 0 starts a new player and any other value stops it.
		case R.id.voiceBt:
			if (playStatus == 0) {
				startPlayback();
				voiceButton.setImageResource(R.drawable.voice_bt_stop);
			} else {
				stopPlayback();
			}
			break;
		case R.id.photoBt:
			if (UserPrivilegeDialog.instance.checkPermission(1, getContext()))
				UploadImgActivity.launchWithOptions(BaseActivity.currentActivity,
						new ImageUploadCallback(this), true, imageLimit);
			break;
		// Clears the chosen photo so submitComment no longer sends it, and restores the add-photo
		// image.
		case R.id.delPhotoBt:
			photoPath = null;
			photoBackground.setVisibility(GONE);
			deletePhotoButton.setVisibility(GONE);
			photoButton.setImageResource(R.drawable.add_photo_bt);
			break;
		case R.id.faceIV:
			// Three-way toggle. With the panel closed it opens on the emoticon page and hides the
			// keyboard; with the panel open on the add page it switches to emoticons; with the
			// panel open on emoticons it closes.
			if (UserPrivilegeDialog.instance.checkPermission(3, getContext())) {
				if (moreLayout.getVisibility() == GONE) {
					commentEdit.requestFocus();
					moreLayout.setVisibility(VISIBLE);
					moreLayout.setVisibility(View.VISIBLE);
					emoLayout.setVisibility(VISIBLE);
					addLayout.setVisibility(GONE);
					// Shows the add icon even when the keyboard was not open, so the open panel
					// can still be switched to its add page.
					setKeyboardVisible(true);
					hideKeyboard();
				} else {
					if (addLayout.getVisibility() == VISIBLE) {
						addLayout.setVisibility(GONE);
						emoLayout.setVisibility(VISIBLE);
					} else {
						moreLayout.setVisibility(View.GONE);
					}
				}
			}
			break;
		case R.id.edit:
			// For a fee video that is not yet played (isPlayed other than 1), a tap on the input
			// asks the host activity for its network layout and hides the keyboard instead of
			// editing. The cast throws when the context is not a FeeVideoDetailActivity, and that
			// exception is ignored. Otherwise a tap closes an open panel so the keyboard can take
			// its place.
			if (videoDetail != null && videoDetail.getContent().getIsPlayed() != 1) {
				try {
					((FeeVideoDetailActivity) getContext()).initNetworkLayout();
				} catch (Exception e) {
				}
				hideKeyboard();
			} else if (moreLayout.getVisibility() == VISIBLE) {
				addLayout.setVisibility(GONE);
				emoLayout.setVisibility(GONE);
				moreLayout.setVisibility(GONE);
			}
			break;
		case R.id.addIV:
			// Mirror of the face icon toggle. Closed opens the panel on the add page, open on
			// emoticons switches to add, and open on add closes it.
			if (moreLayout.getVisibility() == View.GONE) {
				hideKeyboard();
				moreLayout.setVisibility(View.VISIBLE);
				addLayout.setVisibility(View.VISIBLE);
				emoLayout.setVisibility(View.GONE);
			} else {
				if (emoLayout.getVisibility() == View.VISIBLE) {
					emoLayout.setVisibility(View.GONE);
					addLayout.setVisibility(View.VISIBLE);
				} else {
					moreLayout.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.submitTv:
			// The panel and keyboard are closed before sending, whatever submitComment then
			// decides.
			moreLayout.setVisibility(GONE);
			hideKeyboard();
			submitComment();
			break;
		case R.id.LikeIV:
			toggleLike();
			break;
		case R.id.delVoiceBt:
			// Returns voiceButton to record mode by dropping the click listener and setting the
			// touch listener again. voiceUrl and replyIndex are reset so the next comment sends no
			// clip, and any playback still running is stopped.
			voiceFile = null;
			voiceButton.setOnClickListener(null);
			voiceButton.setOnTouchListener(this);
			deleteVoiceButton.setVisibility(GONE);
			timeText.setVisibility(GONE);
			voiceUrl = "";
			replyIndex = -1;
			voiceButton.setImageResource(R.drawable.voice_bt_n);
			try {
				if (player != null && player.isPlaying()) {
					player.stop();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	private void initEmoticonPager() {
		// emoticons must be set before the pages are built, since createEmoticonPage slices it.
		emoticons = EmoticonUtils.emoticons;
		int pageCount = 2;
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < pageCount; ++i) {
			views.add(createEmoticonPage(i));
		}
		// The adapter is set first because initIndicators counts the adapter's pages.
		emoPager.setAdapter(new EmoticonPagerAdapter(views));
		// 初始化表情图标底下的点
		initIndicators();
		emoPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	private View createEmoticonPage(int page) {
		View view = View.inflate(getContext(), R.layout.emo_gridview_layout,
				null);
		GridView gridView = (GridView) view.findViewById(R.id.gridview);
		gridView.setSelector(R.drawable.bg_white_grivew);
		List<EmojiItem> item = new ArrayList<EmojiItem>();
		// Page 0 holds the first 20 emoticons and page 1 the rest, so the list needs at least 20
		// entries or subList throws IndexOutOfBoundsException. With 30 entries, page 1 gets
		// indexes 20 to 29.
		if (page == 0) {
			item.addAll(emoticons.subList(0, 20));
		} else if (page == 1) {
			item.addAll(emoticons.subList(20, emoticons.size()));
		}
		EmojiAdapter adapter = new EmojiAdapter(getContext(), item);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new EmojiItemClickListener(this,
				adapter));
		return view;
	}

	List<EmojiItem> emoticons;

	/**
	 * The checks run in order and each one ends the call. An unplayed fee video shows a toast, a
	 * logged-out user is sent to login, and a user whose status is 3 gets DialogManager's dialog.
	 * Only then is the content checked.
	 */
	public void submitComment() {
		if (videoDetail != null && videoDetail.getContent().getIsPlayed() != 1) {
			ToastUtils.showAppToast("购买播放该视频后才能评论");
		} else if (!UserSession.getInstance().isLoggedIn()) {
			LoginActivity.launch(getContext());
		} else if (UserSession.getInstance().loadUser().getStatus() == 3) {
			DialogManager.showCompleteDialog((Activity) getContext());
		} else {
			String content = commentEdit.getText().toString();
			// Any one of text, photo path or voice URL is enough; for example, empty text with a
			// photo path posts the photo alone. When all three are empty, a toast is shown and
			// nothing is sent.
			if ((content != null && !content.isEmpty())
					|| !TextUtils.isEmpty(photoPath)
					|| !TextUtils.isEmpty(voiceUrl)) {
				ApiClient.getInstance().topicReviewWithPic(photoPath, voiceUrl,
						replyIndex, topicId, 0, 0, content, replyContent,
						new CommentPostCallback(this));
			} else {
				ToastUtils.showAppToast("请输入评论内容！");
			}
		}
	}

	/**
	 * Requests the opposite of the current state, 1 to like and 0 to unlike. liked itself is not
	 * changed here.
	 */
	public void toggleLike() {
		WaitingDialog.show(getContext());
		ApiClient.getInstance().likeTopic(topicId, liked ? 0 : 1,
				new PraiseCallback(this));
	}

	/**
	 * First half of a two-step flip about the icon's centre. When it ends, FlipAnimationListener
	 * redraws the icon from liked and posts SettleFlipRunnable, which turns it from 90 back to 0
	 * degrees. With to set to 90, the image swap happens while the icon is edge-on.
	 */
	final void playLikeAnimation(float from, float to) {
		float cx = likeIcon.getWidth() / 2.0f;
		float cy = likeIcon.getHeight() / 2.0f;
		FlipAnimation rotation = new FlipAnimation(from, to, cx, cy, 310.0f,
				true);
		rotation.setDuration(500);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new FlipAnimationListener());
		likeIcon.startAnimation(rotation);
	}

	public void updateLikeIcon() {
		if (liked) {
			likeIcon.setImageResource(R.drawable.topic_like_p);
		} else {
			likeIcon.setImageResource(R.drawable.topic_like_n);
		}
	}

	/**
	 * Acts only when the window's soft input mode is not SOFT_INPUT_STATE_HIDDEN and some view has
	 * focus, since the window token comes from the focused view. The context must be an Activity,
	 * or the cast throws ClassCastException.
	 */
	public void hideKeyboard() {
		// 隐藏键盘
		InputMethodManager imm = (InputMethodManager) this.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (((Activity) this.getContext()).getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				&& ((Activity) this.getContext()).getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(((Activity) this.getContext())
					.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	/**
	 * Uses the opposite mode test to hideKeyboard: it asks the input method to show only when the
	 * mode is SOFT_INPUT_STATE_HIDDEN and a view has focus.
	 */
	public void showKeyboard() {
		// 自动弹出键盘
		if (((Activity) this.getContext()).getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				&& ((Activity) this.getContext()).getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(commentEdit, 0);
		}
	}

	/**
	 * Both branches leave the panels closed, the like icon shown and the keyboard hidden. The
	 * result is true only when the more panel was open, so a caller can tell whether anything was
	 * closed.
	 */
	public boolean closePanels() {
		boolean result = false;
		if (moreLayout.getVisibility() == VISIBLE) {
			moreLayout.setVisibility(GONE);
			addLayout.setVisibility(GONE);
			emoLayout.setVisibility(GONE);
			likeIcon.setVisibility(VISIBLE);
			addIcon.setVisibility(GONE);
			result = true;
			hideKeyboard();
		} else {
			moreLayout.setVisibility(GONE);
			addLayout.setVisibility(GONE);
			emoLayout.setVisibility(GONE);
			likeIcon.setVisibility(VISIBLE);
			addIcon.setVisibility(GONE);
			hideKeyboard();
		}
		return result;
	}

	/**
	 * MediaRecorder needs its audio source and output format set before the encoder and output
	 * file, and prepare before start. The clip is AMR narrowband in a 3GPP container.
	 */
	private void startRecording() {
		try {
			voiceFile = StorageUtils.createFile("appfiles", "myvoice.amr");
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			recorder.setOutputFile(voiceFile.getPath());
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.prepare();
			recorder.start();
		} catch (IOException e) {
			DebugLog.logError("录制失败！");
			ToastUtils.showAppToast("录制失败");
		} catch (Exception e) {
			e.printStackTrace();
		}
		new Thread(this.recordTask).start();
	}

	/**
	 * Stops and then releases the recorder. A released recorder cannot be reused, so
	 * startRecording builds a new one each time.
	 */
	final void stopRecording() {
		this.recorder.stop();
		this.recorder.release();
	}

	/**
	 * Does nothing when voiceFile is null. playStatus becomes 1 only after start succeeds, so any
	 * exception leaves it at 0.
	 */
	private void startPlayback() {
		try {
			if (voiceFile != null) {
				player = new MediaPlayer();
				player.setDataSource(voiceFile.getPath());
				player.prepare();
				player.setOnCompletionListener(new PlaybackCompletionListener(this));
				player.start();
				playStatus = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resetting playStatus to 0 makes the next voiceBt tap create a fresh player, since a released
	 * MediaPlayer cannot be restarted.
	 */
	final void stopPlayback() {
		if (player != null) {
			player.stop();
			player.release();
			voiceButton.setImageResource(R.drawable.voice_bt_play);
			playStatus = 0;
		}
	}

	/**
	 * Second half of the like flip, posted after the first half ends. It turns the icon from 90
	 * back to 0 degrees over 500 ms with deceleration, so the icon slows into its rest position.
	 */
	private final class SettleFlipRunnable implements Runnable {
		public void run() {
			float cx = likeIcon.getWidth() / 2.0f;
			float cy = likeIcon.getHeight() / 2.0f;
			likeIcon.requestFocus();
			FlipAnimation animation = new FlipAnimation(90.0f, 0.0f, cx, cy,
					310.0f, false);
			animation.setDuration(500);
			animation.setFillAfter(true);
			animation.setInterpolator(new DecelerateInterpolator());
			likeIcon.startAnimation(animation);
		}
	}

	/**
	 * Redraws the icon from liked at the end of the first flip. It then posts the second half, so
	 * that half starts on a later message rather than inside this callback.
	 */
	private final class FlipAnimationListener implements Animation.AnimationListener {
		public void onAnimationEnd(Animation animation) {
			updateLikeIcon();
			likeIcon.post(new CommentBottomView.SettleFlipRunnable());
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationStart(Animation animation) {
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (UserPrivilegeDialog.instance.checkPermission(2, getContext())) {
				if (!StorageUtils.isStorageAvailable())
					ToastUtils.showAppToast("储存卡状态不可用");
				else {
					if (!isRecording && voiceFile == null) {
						isRecording = true;
						startRecording();
						voiceButton.setImageResource(R.drawable.voice_bt_p);
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			voiceButton.setImageResource(R.drawable.voice_bt_n);
			isRecording = false;
			break;
		}
		return true;
	}

	/**
	 * Shows the waiting dialog before uploading. VoiceUploadCallback receives this view.
	 */
	void uploadVoice(File voiceFile) {
		WaitingDialog.show(getContext());
		try {
			ApiClient.getInstance().uploadAudio(voiceFile,
					new VoiceUploadCallback(this));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds one dot per pager page, with the first drawn as selected to match the pager's starting
	 * page. Each dot is added at index i, so child i stands for page i, which updateIndicators
	 * relies on. Any exception or error, including OutOfMemoryError, is swallowed.
	 */
	public void initIndicators() {
		try {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			indicatorLayout.removeAllViews();
			indicatorLayout.setGravity(Gravity.CENTER);
			for (int i = 0; i < emoPager.getAdapter().getCount(); i++) {
				ImageView point = new ImageView(getContext());
				params.setMargins(7, 7, 7, 7);
				point.setLayoutParams(params);
				if (i == 0)
					point.setImageResource(R.drawable.chat_indicator_topic_selected);
				else
					point.setImageResource(R.drawable.chat_indicator_topic_defaut);
				indicatorLayout.addView(point, i);
			}
		} catch (Exception | OutOfMemoryError e) {

		} catch (Error e) {

		}
	}

	/**
	 * 切换表情图标底下对应的点
	 */
	public void updateIndicators() {
		// Stores the current page in currentPage, then marks that page's dot selected and every
		// other dot default. For page 1 of 2, dot 1 gets the selected image and dot 0 the default
		// one.
		currentPage = emoPager.getCurrentItem();
		for (int i = 0; i < emoPager.getAdapter().getCount(); i++) {
			if (currentPage == i) {
				((ImageView) indicatorLayout.getChildAt(currentPage))
						.setImageResource(R.drawable.chat_indicator_topic_selected);
			} else {
				((ImageView) indicatorLayout.getChildAt(i))
						.setImageResource(R.drawable.chat_indicator_topic_defaut);
			}
		}
	}

	int currentPage = 0;

	/**
	 * Implemented by the host and passed in through setup.
	 */
	public interface CommentCallback {
		void onPraiseChanged(int liked);

		void onCommentSuccess();
	}
}
