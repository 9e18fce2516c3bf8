/*
 * Shows a bottom reply sheet for a topic reply, with an emoticon picker and per-reply drafts. One
 * shared INSTANCE holds the state of the current dialog: show sets that state and wires the helper
 * listener classes, which reach back into its fields through owner. submit posts @name： text
 * through ApiClient with the current verifyToken. ReplyResponseHandler reacts to the answer, and
 * VerifyCallback2 sets verifyToken and submits again. Drafts live in the static drafts map; they
 * are restored here on show and saved by DismissSaveListener on dismiss.
 */
package com.rentenia.xingzhizhul.topic.comment_weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicReplyDialog implements View.OnClickListener {

    private TopicReplyDialog() {
    }

    /**
     * Each call builds a new Dialog and overwrites the per-dialog fields of the shared instance,
     * so helpers created earlier read the latest values.
     */
    public void show(Activity activity, int topicId, int replyId, String toname, ReplyCallback callback) {

        this.activity = activity;
        this.topicId = topicId;
        this.replyId = replyId;
        this.replyToUser = toname;
        this.callback = callback;

        dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.topic_reply_dialog);

        editText = dialog.findViewById(R.id.edit);

        indicatorLayout = dialog.findViewById(R.id.IndicatorLayout);
        submitButton = dialog.findViewById(R.id.submitTv);
        faceButton = dialog.findViewById(R.id.faceIV);

        emoContainer = dialog.findViewById(R.id.layout_emo);
        emoPager = dialog.findViewById(R.id.pager_emo);

        faceButton.setOnClickListener(TopicReplyDialog.this);
        editText.setOnClickListener(TopicReplyDialog.this);

        // The prefix is captured from the layout's initial text before any draft is put in, so a
        // draft never becomes the prefix.
        String initialText = editText.getText().toString();
        editText.addTextChangedListener(new ReplyTextWatcher(TopicReplyDialog.this, initialText));
        editText.setOnFocusChangeListener(new EditorFocusListener(TopicReplyDialog.this));

        submitButton.setOnClickListener(TopicReplyDialog.this);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        dialog.setCanceledOnTouchOutside(true);

        //去除空隙
        window.getDecorView().setPadding(0, 0, 0, 0);
        // set free space to FULL
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sets full screen width and content height. With gravity BOTTOM and dimAmount 0, the
        // sheet sits at the foot of the screen without darkening the activity.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        //透明度变成0
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);

        // Needs activity and emoPager to be set above, since the pages are inflated with activity.
        setupEmoticons();

        dialog.setOnDismissListener(new DismissSaveListener(TopicReplyDialog.this, topicId, replyId));

        // Restoring runs after the text watcher is attached, so a draft that lacks the prefix
        // would be reverted. The cursor then moves to the end.
        if (drafts.containsKey(topicId + ":" + replyId) && !TextUtils.isEmpty(drafts.get(topicId + ":" + replyId))) {
            editText.setText(drafts.get(topicId + ":" + replyId));
            editText.setSelection(editText.getText().toString().length());
        }

        dialog.show();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.faceIV:

                // Opening the panel hides the keyboard but keeps focus in the editor. The focus
                // listener leaves the input mode alone while the panel is visible.
                if (emoContainer.getVisibility() == View.GONE) {
                    emoContainer.setVisibility(View.VISIBLE);

                    hideKeyboard();
                    editText.requestFocus();
                } else {
                    emoContainer.setVisibility(View.GONE);
                }
                break;

            case R.id.edit://edittext点击的时候，隐藏表情
                if (emoContainer.getVisibility() == View.VISIBLE) {
                    emoContainer.setVisibility(View.GONE);
                }
                break;

            case R.id.submitTv:
                submit();
                break;
        }
    }

    public void submit() {

        // Only a completely empty editor is refused; whitespace-only text is sent.
        if (editText.getText() == null || editText.getText().toString().isEmpty()) {
            ToastUtils.showAppToast("请输入回复内容！");
            return;
        }

        // The content is the target name plus the text; for example, replyToUser user and text hi
        // give @user： hi. verifyToken is empty until VerifyCallback2 stores a code.
        ApiClient.getInstance().topicReview(topicId, replyId, 0, "@" + replyToUser + "： " + editText.getText().toString(), verifyToken, new ReplyResponseHandler(TopicReplyDialog.this));
    }

    public static TopicReplyDialog INSTANCE = new TopicReplyDialog();

    int topicId;
    int replyId;
    String replyToUser;
    String verifyToken = "";

    Dialog dialog;

    EmoticonsEditText editText;
    TextView submitButton;
    ImageView faceButton;
    LinearLayout emoContainer;
    ViewPager emoPager;
    private LinearLayout indicatorLayout;

    String previousText;
    int currentPage = 0;

    Activity activity;

    ReplyCallback callback;

    /**
     * Static, so drafts outlive each dialog. Keys are topicId:replyId; an entry is written on
     * dismiss for non-blank text and removed after a successful reply.
     */
    public static Map<String, String> drafts = new HashMap<String, String>();

    public interface ReplyCallback {

        void onReplied();
    }

    private void setupEmoticons() {

        emoticonList = EmoticonUtils.emoticons;

        // two pages of emoticons
        List<View> emoticonViews = new ArrayList<View>();
        // Builds exactly two pages, matching the 20 and 12 entries of EmoticonUtils.emoticons.
        for (int i = 0; i < 2; i++) {
            View view = buildPage(i);
            emoticonViews.add(view);
        }

        emoPager.setAdapter(new EmoticonPagerAdapter((emoticonViews)));

        buildIndicators();
        //监听viewpager的滑动
        emoPager.setOnPageChangeListener(new IndicatorPageListener(TopicReplyDialog.this));
    }

    List<EmojiItem> emoticonList;

    private View buildPage(final int page) {

        View view = View.inflate(activity, R.layout.emo_gridview_layout, null);
        GridView emoticonGridView = view.findViewById(R.id.gridview);
        emoticonGridView.setSelector(R.drawable.bg_white_grivew);

        List<EmojiItem> subData = new ArrayList<>();
        // Page 0 takes entries 0 to 19 and page 1 takes the rest, so 32 entries give pages of 20
        // and 12. Any other page number gives an empty grid.
        if (page == 0) {

            subData.addAll(emoticonList.subList(0, 20));

        } else if (page == 1) {

            subData.addAll(emoticonList.subList(20, emoticonList.size()));

        }

        EmojiAdapter Adapter = new EmojiAdapter(activity, subData);
        emoticonGridView.setAdapter(Adapter);
        emoticonGridView.setOnItemClickListener(new EmoticonItemClickListener(TopicReplyDialog.this, Adapter));
        return view;
    }

    /**
     * Works only after show has set activity and editText.
     */
    public void hideKeyboard() {

        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void buildIndicators() {
        try {

            LinearLayout.LayoutParams paramsWrapContent = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            indicatorLayout.removeAllViews();
            indicatorLayout.setGravity(Gravity.CENTER);
            // Adds one dot per pager page, with the first drawn as selected. All dots share one
            // LayoutParams object with 7-pixel margins.
            for (int i = 0; i < emoPager.getAdapter().getCount(); i++) {

                ImageView imageview = new ImageView(activity);
                paramsWrapContent.setMargins(7, 7, 7, 7);
                imageview.setLayoutParams(paramsWrapContent);
                if (i == 0) {
                    imageview.setImageResource(R.drawable.chat_indicator_topic_selected);
                } else {
                    imageview.setImageResource(R.drawable.chat_indicator_topic_defaut);
                }
                indicatorLayout.addView(imageview, i);
            }

        } catch (Exception e) {
        } catch (OutOfMemoryError error) {

        } catch (Error error) {

        }
    }

    /**
     * Stores the pager's current page in currentPage and redraws the dots so only that index shows
     * as selected. Relies on buildIndicators having made one ImageView child per page.
     */
    public void selectIndicator() {

        currentPage = emoPager.getCurrentItem();

        for (int i = 0; i < emoPager.getAdapter().getCount(); i++) {
            if (currentPage == i) {
                ((ImageView) indicatorLayout.getChildAt(currentPage)).setImageResource(R.drawable.chat_indicator_topic_selected);
            } else {
                ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(R.drawable.chat_indicator_topic_defaut);
            }
        }
    }
}
