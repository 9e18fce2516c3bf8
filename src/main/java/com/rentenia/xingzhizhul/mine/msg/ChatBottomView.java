/*
 * Chat input bar with a text/voice toggle, an emoticon panel and an add-picture button, inflated
 * from topic_chat_layout and driven by its own onClick. Text edits are mirrored into draft, and
 * touches on the trigger view go to ChatBottomTouchListener. startRecording writes an AMR file,
 * which uploadVoice sends through ApiClient with VoiceUploadCallBack. The host receives results
 * through the ChatListener it sets. When minLevel is above 0, the picture, voice and emoticon
 * buttons first pass a privilege check in UserPrivilegeDialog.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhul.weight.DebugLog;
import app.util.SettingsPrefs;
import app.util.StorageUtils;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.common.UploadImgActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.topic.comment_weight.EmoticonPagerAdapter;
import com.rentenia.xingzhizhul.topic.comment_weight.EmoticonUtils;
import com.rentenia.xingzhizhul.topic.comment_weight.EmoticonsEditText;
import com.rentenia.xingzhizhul.topic.comment_weight.EmojiAdapter;
import com.rentenia.xingzhizhul.topic.comment_weight.EmojiItem;
import com.rentenia.xingzhizhul.user.UserPrivilegeDialog;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * NewApi lint is suppressed for the whole view, so API-level checks are not flagged anywhere in
 * it.
 */
@SuppressLint("NewApi")
public class ChatBottomView extends LinearLayout implements View.OnClickListener {

    /**
     * Implemented by the host to receive sent text, voice and picture results; every callback
     * carries an isSecret flag alongside the content.
     */
    public static interface ChatListener {
        void onMessageSend(String message, int mType, boolean isSecret);

        void onVoiceSend(String mVoiceUrl, boolean isSecret);

        void onImageSelected(String url, boolean isSecret);

        void onVoiceUploaded(String url, int seconds, boolean isSecret);
    }

    String tag;

    /**
     * Public so the host can read or change the expanded area directly.
     */
    public LinearLayout moreLayout;
    private LinearLayout emoLayout;
    private LinearLayout spareLayout;

    ImageView addButton;// 加号
    private ImageView faceButton;// 表情
    private ImageView keyboardButton;// 键盘
    private ImageView voiceButton;// 音频
    EmoticonsEditText editText;// 输入框
    TextView triggerText;// 录音按钮
    TextView submitText;// 发送
    private ViewPager emoPager;// 表情ViewPager
    List<EmojiItem> emoticonList;

    private LinearLayout indicatorLayout;// emo指示图标

    /**
     * Latest text of the input field, kept current by EditTextWatcher after each edit; it starts
     * empty.
     */
    String draft = "";

    /**
     * Zero turns off the privilege checks in onClick; any positive value makes the picture, voice
     * and emoticon buttons ask UserPrivilegeDialog first.
     */
    private int minLevel = 0;// 最小等级

    /* 录音 */
    String pressHint;// 按住录音帮助文本
    String looseHint;// 释放录取帮助文本
    private String picPath = null;// 图片地址
    private MediaRecorder recorder = null;// 录音
    /**
     * Target of the current recording, created by startRecording; uploadVoice clears it when the
     * file is missing.
     */
    File voiceFile = null;// 录音文件
    boolean recording = false;
    int recordState = -1;// 录音状态
    private boolean pendingStop = false;

    ImageView animView;
    AnimationDrawable animDrawable;

    int isBaby;

    public void setIsBaby(int isBaby) {
        this.isBaby = isBaby;
    }

    public void setMinLevel(int minLevel) {
        this.minLevel = minLevel;
    }

    /**
     * Each constructor loads the press and release hint strings before initViews builds the
     * layout.
     */
    public ChatBottomView(Context context) {
        super(context);
        pressHint = context.getString(R.string.voice_press);
        looseHint = context.getString(R.string.voice_loose);
        initViews();
    }

    public ChatBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pressHint = context.getString(R.string.voice_press);
        looseHint = context.getString(R.string.voice_loose);
        initViews();
    }

    boolean enabled;

    public ChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pressHint = context.getString(R.string.voice_press);
        looseHint = context.getString(R.string.voice_loose);
        initViews();
    }

    /**
     * Finds the child views and makes this view the click handler for the four buttons and the
     * input field. It then attaches the text and touch listeners, builds the emoticon pages and
     * calls refresh on UserPrivilegeDialog's shared instance.
     */
    private void initViews() {

        // Inflated without attaching, so the layout root is added once, by the addView call below.
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.topic_chat_layout, this, false);
        addButton = (ImageView) view.findViewById(R.id.addIV);
        faceButton = (ImageView) view.findViewById(R.id.faceIV);
        keyboardButton = (ImageView) view.findViewById(R.id.keyboard_swich);
        voiceButton = (ImageView) view.findViewById(R.id.voice_swich);
        indicatorLayout = (LinearLayout) view
                .findViewById(R.id.IndicatorLayout);
        editText = (EmoticonsEditText) view.findViewById(R.id.edit);
        triggerText = (TextView) view.findViewById(R.id.trigger);
        initTriggerTouch();
        submitText = (TextView) view.findViewById(R.id.submitTv);

        moreLayout = (LinearLayout) view.findViewById(R.id.layout_more);
        emoLayout = (LinearLayout) view.findViewById(R.id.layout_emo);
        emoPager = (ViewPager) view.findViewById(R.id.pager_emo);

        addView(view);

        addButton.setOnClickListener(this);
        faceButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        editText.setOnClickListener(this);
        editText.setOnClickListener(this);

        editText.addTextChangedListener(new EditTextWatcher(this));

        initEmoticonPager();

        // Touches on the input field go to TouchHideListener, in addition to the click handling in
        // onClick.
        editText.setOnTouchListener(new TouchHideListener(this));
        UserPrivilegeDialog.instance.refresh();
    }

    private void initTriggerTouch() {
        triggerText.setOnTouchListener(new ChatBottomTouchListener(this));
    }

    /**
     * The handler and recordTask are created per instance and each is given this view;
     * startRecording runs recordTask on a new thread.
     */
    Handler handler = new RecordHandler(this);

    private Runnable recordTask = new RecordTimerTask(this);

    public ChatListener listener;

    public void setListener(ChatListener listener) {
        this.listener = listener;
    }

    /**
     * animView's background must be an AnimationDrawable, or the cast throws ClassCastException. A
     * view with no background leaves animDrawable null.
     */
    public void setAnimView(ImageView animView) {
        this.animView = animView;
        animDrawable = (AnimationDrawable) this.animView.getBackground();
    }

    // 是否公开的提醒对话框
    Dialog dialog;

    /**
     * Builds a new Dialog on every call and stores it in dialog, so the button listeners, which
     * are given this view, can reach the latest one.
     */
    @SuppressLint("InflateParams")
    final void showPrivacyDialog() {
        dialog = new Dialog(getContext(), R.style.waitting_dialog);
        final View view = LayoutInflater.from(getContext()).inflate(
                R.layout.suggest_dialog, null);

        Button look = (Button) view.findViewById(R.id.look);// 左按钮
        Button upgrade = (Button) view.findViewById(R.id.upgrade);// 右按钮

        TextView title = (TextView) view.findViewById(R.id.titleTV);
        title.setText("该语音是否私密?");
        look.setText("否");
        upgrade.setText("私密");

        look.setOnClickListener(new ChatBottomCancelListener(this));
        upgrade.setOnClickListener(new ChatBottomConfirmListener(this));

        dialog.setContentView(view);

        // Sized to the full screen only after setContentView; before that, the view, inflated with
        // a null parent, has no layout params.
        view.getLayoutParams().width = SettingsPrefs.getScreenWidth();
        view.getLayoutParams().height = SettingsPrefs.getScreenHeight();

        dialog.show();
    }

    /**
     * Dispatches by view id; ids with no case reach default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.addIV:

            // With minLevel above 0, a failed check with code 4 ends the click without opening the
            // picker.
            if (minLevel > 0
                    && !UserPrivilegeDialog.instance.checkPermission(4,
                            getContext())) {
                return;
            }

            // Opens the picker from the app's current activity and passes the logged-in user's
            // getIsBady value; a null from loadUser makes this call throw NullPointerException.
            UploadImgActivity.launchWithOptions(BaseActivity.currentActivity,
                    new ChatBottomUploadListener(this), true, UserSession
                            .getInstance().loadUser().getIsBady());
            break;

        // Back to text mode: the voice button and input field reappear, and the keyboard button
        // and trigger view are hidden.
        case R.id.keyboard_swich:
            voiceButton.setVisibility(View.VISIBLE);
            keyboardButton.setVisibility(View.GONE);

            editText.setVisibility(View.VISIBLE);
            triggerText.setVisibility(View.GONE);

            break;

        case R.id.voice_swich:

            if (minLevel > 0
                    && !UserPrivilegeDialog.instance.checkPermission(6,
                            getContext())) {
                return;
            }

            // Entering voice mode closes the expanded area if it is open; emoLayout's own
            // visibility is left unchanged.
            if (moreLayout.getVisibility() == View.VISIBLE) {
                moreLayout.setVisibility(View.GONE);
            }
            keyboardButton.setVisibility(View.VISIBLE);
            voiceButton.setVisibility(View.GONE);

            editText.setVisibility(View.GONE);
            triggerText.setVisibility(View.VISIBLE);

            break;

        case R.id.faceIV:

            if (minLevel > 0
                    && !UserPrivilegeDialog.instance.checkPermission(5,
                            getContext())) {
                return;
            }

            // A face press while in voice mode (voice button hidden) switches to text mode and
            // opens the emoticon panel directly, skipping the toggle below.
            if (voiceButton.getVisibility() == View.GONE) {
                voiceButton.setVisibility(View.VISIBLE);
                keyboardButton.setVisibility(View.GONE);

                editText.setVisibility(View.VISIBLE);
                triggerText.setVisibility(View.GONE);

                moreLayout.setVisibility(View.VISIBLE);
                emoLayout.setVisibility(View.VISIBLE);

                break;
            }

            // A closed expanded area resets emoLayout to GONE first, so the toggle below opens it.
            // Without this, a stale VISIBLE emoLayout would be hidden on the first press.
            if (moreLayout.getVisibility() == View.GONE) {
                emoLayout.setVisibility(View.GONE);
            }

            moreLayout.setVisibility(View.VISIBLE);

            // Opening the panel focuses the input and hides the soft keyboard. A second press
            // hides the panel but leaves the expanded area visible.
            if (emoLayout.getVisibility() == View.GONE) {
                editText.requestFocus();
                emoLayout.setVisibility(View.VISIBLE);
                hideKeyboard();
            } else {
                emoLayout.setVisibility(View.GONE);
            }

            break;

        // Tapping the input field closes both panels, but only when the expanded area is open.
        case R.id.edit:
            if (moreLayout.getVisibility() == View.VISIBLE) {
                emoLayout.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);
            }
            break;

        // Opens the same picker as addIV, but without a privilege check and with a different
        // callback.
        case R.id.photoBt:
            UploadImgActivity.launchWithOptions(BaseActivity.currentActivity,
                    new ChatBottomUploadCallback(this), true, UserSession
                            .getInstance().loadUser().getIsBady());
            break;
        case R.id.delPhotoBt:
            picPath = null;
            break;

        default:
            break;
        }
    }

    /**
     * Builds exactly two grid pages from the shared EmoticonUtils list, adds one indicator per
     * page, and keeps the indicators in step through ChatBottomPageListener.
     */
    private void initEmoticonPager() {
        emoticonList = EmoticonUtils.emoticons;

        List<View> list = new ArrayList<View>();
        list.add(createEmoPage(0));
        list.add(createEmoPage(1));
        emoPager.setAdapter(new EmoticonPagerAdapter(list));
        initIndicators();
        emoPager.setOnPageChangeListener(new ChatBottomPageListener(this));
    }

    /**
     * Page 0 gets items 0 to 19 and page 1 gets the rest, so 35 emoticons give pages of 20 and 15.
     * The list must hold at least 20 items, or subList throws IndexOutOfBoundsException; any other
     * index gives an empty grid.
     */
    private View createEmoPage(int index) {
        View localView = View.inflate(getContext(), R.layout.emo_gridview_layout, null);
        GridView gv = (GridView) localView.findViewById(R.id.gridview);
        gv.setSelector(R.drawable.bg_white_grivew);
        ArrayList<EmojiItem> list = new ArrayList<EmojiItem>();
        if (index == 0) {
            list.addAll(emoticonList.subList(0, 20));
        } else if (index == 1) {
            list.addAll(emoticonList.subList(20, emoticonList.size()));
        }

        EmojiAdapter adapter = new EmojiAdapter(getContext(), list);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new ChatBottomEmojiListener(this, adapter));
        return localView;
    }

    public void onVoiceSent() {

    }

    /**
     * Acts only when the soft input mode is not SOFT_INPUT_STATE_HIDDEN and some view has focus,
     * because the window token comes from the focused view. The context must be an Activity, or
     * the cast throws.
     */
    public void hideKeyboard() {// 隐藏系统输入法
        InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (((Activity) getContext()).getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && ((Activity) getContext()).getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(((Activity) getContext())
                    .getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Uses the opposite guard to hideKeyboard: it shows the keyboard for editText only when the
     * mode is SOFT_INPUT_STATE_HIDDEN and some view has focus.
     */
    public void showKeyboard() {// 显示系统输入法
        if (((Activity) getContext()).getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && ((Activity) getContext()).getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(editText, 0);
        }
    }

    /**
     * Always collapses both panels and hides the keyboard; it returns true only if the expanded
     * area was visible before the call.
     */
    public boolean hideMoreAndEmo() {
        boolean b;
        if (moreLayout.getVisibility() == View.VISIBLE) {
            moreLayout.setVisibility(View.GONE);
            emoLayout.setVisibility(View.GONE);
            hideKeyboard();
            b = true;
        } else {
            moreLayout.setVisibility(View.GONE);
            emoLayout.setVisibility(View.GONE);
            hideKeyboard();
            b = false;
        }
        return b;
    }

    /**
     * MediaRecorder must be configured in this order: source, format, output file, encoder, then
     * prepare and start. Out of order, it throws IllegalStateException. The output is AMR-NB audio
     * in a 3GP container.
     */
    final void startRecording() {

        try {
            voiceFile = StorageUtils.createFile("sampleapp", "myvoice.amr");
            // 构建MediaRecorder
            recorder = new MediaRecorder();
            // 设置音频来源为麦克风
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置输出格式为3gp
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            // 设置音频文件的名字
            recorder.setOutputFile(voiceFile.getPath());
            // 设置音频编码格式
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            // 准备 开始录制
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            // An IOException, such as one from prepare, shows a failure toast; any other exception
            // is only printed.
            DebugLog.logDebug("录制失败！");
            ToastUtils.showAppToast("录制失败");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // recordTask runs on a new thread whether or not the try block succeeded.
        new Thread(recordTask).start();
    }

    /**
     * Stop and release are guarded separately, so release still runs when stop throws, as
     * MediaRecorder.stop does when no valid audio was captured.
     */
    final void stopRecording() {
        // 录制结束
        try {
            recorder.stop();
        } catch (Exception e) {
        }
        try {
            recorder.release();
        } catch (Exception e) {
        }
    }

    void uploadVoice(File file) {

        // The dialog is shown before the upload and only the callback dismisses it, so a missing
        // file is reported before the dialog opens.
        if (!file.exists()) {
            ToastUtils.showAppToast("录制失败");
            voiceFile = null;
            return;
        }
        WaitingDialog.show(getContext());

        try {

            // A FileNotFoundException from uploadAudio is only printed.
            ApiClient.getInstance().uploadAudio(file,
                    new VoiceUploadCallBack(this));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates one indicator image per adapter page and marks page 0 as selected; the pager must
     * already have its adapter.
     */
    public void initIndicators() {
        try {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Clearing first keeps repeated calls from stacking extra indicators.
            indicatorLayout.removeAllViews();
            indicatorLayout.setGravity(Gravity.CENTER_HORIZONTAL
                    | Gravity.CENTER_VERTICAL);
            for (int i = 0; i < emoPager.getAdapter().getCount(); i++) {
                ImageView imageView = new ImageView(getContext());
                // One params object is shared by all indicators, with a 7 px margin on each side.
                params.setMargins(7, 7, 7, 7);
                imageView.setLayoutParams(params);
                if (i == 0) {
                    imageView
                            .setImageResource(R.drawable.chat_indicator_topic_selected);
                } else {
                    imageView
                            .setImageResource(R.drawable.chat_indicator_topic_defaut);
                }
                indicatorLayout.addView(imageView, i);
            }
        } catch (OutOfMemoryError e) {

        } catch (Error e) {

        } catch (Exception e) {

        }
    }

    /**
     * Index of the page last shown, refreshed by updateIndicator; it starts at 0 to match
     * initIndicators.
     */
    int currentPage = 0;

    /**
     * Expects one ImageView child per page, as initIndicators builds them; with fewer children,
     * getChildAt returns null and this throws.
     */
    public void updateIndicator() {
        currentPage = emoPager.getCurrentItem();
        for (int i = 0; i < emoPager.getAdapter().getCount(); i++) {
            ImageView imageView = (ImageView) indicatorLayout.getChildAt(i);
            if (currentPage == i) {
                imageView
                        .setImageResource(R.drawable.chat_indicator_topic_selected);
            } else {
                imageView
                        .setImageResource(R.drawable.chat_indicator_topic_defaut);
            }
        }
    }

    /**
     * Only afterTextChanged acts, copying the whole text into draft, so draft matches the field
     * after every edit, including an empty one.
     */
    static class EditTextWatcher implements android.text.TextWatcher {
        final ChatBottomView owner;

        EditTextWatcher(ChatBottomView owner) {
            this.owner = owner;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
            owner.draft = s.toString();
        }
    }
}
