/*
 * Shows one review and its replies. launch stores the caller, packs the ids, title and nick into
 * the intent and starts this screen for a result. onCreate reads them back, wires the back and
 * reply buttons, pull-to-refresh and a TopicReplyAdapter2, and then loads the data. Every reload
 * goes through initNetworkLayout, which requests the review detail and hands the answer to
 * TopicReplyLoadCallback. resultChanged records whether anything was reloaded, so leaving by the
 * back button or the back key reports result 1 to the caller.
 */
package com.rentenia.xingzhizhul.topic.review;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;
import com.rentenia.xingzhizhul.weight.RankView;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import app.image.ImageDisplay;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

@SuppressWarnings("deprecation")
public class TopicReplyActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    /**
     * Set by launch to the calling activity and used to start this screen; it stays referenced
     * after the call returns.
     */
    static Activity hostActivity;
    @ViewInject(id = R.id.topic_detail_review_item_textView_reply)
    TextView itemReplyView;
    @ViewInject(id = R.id.level)
    RankView levelView;
    @ViewInject(id = R.id.topic_detail_review_VipIv)
    ImageView itemVipView;
    @ViewInject(id = R.id.topic_detail_review_item_imageView_avatar)
    ImageView itemAvatarView;
    @ViewInject(id = R.id.topic_detail_review_item_textView_nick)
    TextView itemNickView;
    @ViewInject(id = R.id.topic_detail_review_item_textView_content)
    TextView itemContentView;
    @ViewInject(id = R.id.topic_detail_review_item_textView_time)
    TextView itemTimeView;
    ImageView headerPicView;
    ImageView videoIconView;
    TextView headerTitleView;
    TextView headerTimeView;
    TextView headerLikeView;
    TextView headerReviewView;
    RelativeLayout topicLayout;

    @ViewInject(id = R.id.topic_detail_textView_back)
    TextView backView;

    @ViewInject(id = R.id.replyTV)
    TextView replyView;

    @ViewInject(id = R.id.topicIdTv)
    TextView topicIdView;

    @ViewInject(id = R.id.replyLL)
    LinearLayout replyLayout;

    @ViewInject(id = R.id.lv)
    ListView listView;

    @ViewInject(id = R.id.pull)
    PullToRefreshView refreshView;

    TopicReplyAdapter2 adapter;

    public int userId;
    public int reviewId;// 评论ID
    public int topicId;// 话题ID
    public String topicTitle;// 话题标题

    String nick;// 被回复对像昵称

    /**
     * Becomes true after any refresh or after a child screen returns 1; both exit paths then set
     * result 1 before finishing.
     */
    boolean resultChanged = false;

    @ViewInject(id = R.id.voiceTV)
    VoiceTextView voiceView;

    @ViewInject(id = R.id.imageIV)
    ImageView replyPicView;

    List<TopicReplyEntity> replies;

    DisplayImageOptions avatarOptions;

    public static void launch(final Activity activity, final int topicId, final int userId, final int reviewId, final String topicTitle,
            final String nick) {
        // Does nothing when nick is empty or is the literal text "null", so no screen opens for
        // such a target.
        if (!TextUtils.isEmpty(nick) && !nick.equals("null")) {

            hostActivity = activity;

            final Intent intent = new Intent(activity, TopicReplyActivity.class);

            intent.putExtra("userId", userId);
            intent.putExtra("reviewId", reviewId);
            intent.putExtra("topicId", topicId);

            intent.putExtra("topicTitle", topicTitle);

            intent.putExtra("nick", nick);

            // launch always passes 1 here, which makes onCreate hide the topic header block. A
            // starter that omits this extra gets the default 0 and keeps the header visible.
            intent.putExtra("showTitle", 1);

            hostActivity.startActivityForResult(intent, 0);
        }
    }

    int showTitle = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_replay_activity);

        StatService.onEvent(this, "3020", "pass", 1);
        StatService.onEvent(this, "3020", "eventLabel", 1);

        final Intent intent = getIntent();

        // A missing extra falls back to 0, so a launch without reviewId requests review 0.
        userId = intent.getIntExtra("userId", 0);
        reviewId = intent.getIntExtra("reviewId", 0);
        topicId = intent.getIntExtra("topicId", 0);

        topicTitle = intent.getStringExtra("topicTitle");

        nick = intent.getStringExtra("nick");

        showTitle = intent.getIntExtra("showTitle", 0);

        backView.setOnClickListener(this);
        replyView.setOnClickListener(this);

        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);

        // Rows and their listeners come from TopicReplyAdapter2, not from TopicReplyAdapter.
        adapter = new TopicReplyAdapter2(this);
        listView.setAdapter(adapter);

        listView.setDivider(null);

        headerPicView = (ImageView) findViewById(R.id.pic);
        videoIconView = (ImageView) findViewById(R.id.isVideo);
        headerTitleView = (TextView) findViewById(R.id.title);
        headerTimeView = (TextView) findViewById(R.id.time);
        headerLikeView = (TextView) findViewById(R.id.like);
        headerReviewView = (TextView) findViewById(R.id.review);

        topicLayout = (RelativeLayout) findViewById(R.id.TopicRL);

        if (showTitle == 1) {
            topicLayout.setVisibility(View.GONE);
        }

        initNetworkLayout();

        topicIdView.setOnClickListener(new NoOpClickListener(this));
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @SuppressWarnings("unused")
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        case R.id.topic_detail_textView_back:
            if (resultChanged) {
                setResult(1);
            }
            finish();
            break;
        case R.id.replyTV:
            // Forwards the bottom reply button to the reply view in the review header, so both run
            // that view's click listener.
            itemReplyView.performClick();
            break;
        default:
            break;
        }

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only result 1 from a started screen triggers a reload; the request code is not checked.
        if (1 == resultCode) {
            initNetworkLayout();

            resultChanged = true;
        }
    };

    @Override
    public void onRefresh() {
        // The base refresh runs first; then the data reloads and the change is recorded so the
        // caller learns of it on exit.
        super.onRefresh();

        initNetworkLayout();

        resultChanged = true;

    }

    @Override
    public void onFooterRefresh(final PullToRefreshView view) {

        // Pulling up also calls initNetworkLayout, which always asks for page 1, so it reloads the
        // first page instead of appending a later one.
        initNetworkLayout();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean result = true;

        // Only the key-down of the back key is handled here, and true is returned for it. Every
        // other key goes to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (resultChanged) {
                setResult(1);
            }
            finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    public void initNetworkLayout() {
        // These options are rebuilt on every load. showEntityMedia uses them for the reply
        // picture, so it depends on a load having started first.
        avatarOptions = ImageDisplay.optionsForResource(R.drawable.default_avatar);
        WaitingDialog.show(this);

        // Fetches page 1 of the review's detail by reviewId; TopicReplyLoadCallback, built on this
        // activity, handles the result.
        ApiClient.getInstance().getTopicReviewsDetail(reviewId, 1, new TopicReplyLoadCallback(this));
    }

    @Override
    public void onHeaderRefresh(final PullToRefreshView view) {
        initNetworkLayout();
    }

    /**
     * Shows the reply's audio and picture only when their URLs are non-empty. The audio length
     * gets two apostrophes appended, so "8" shows as 8'', and each visible view gets a listener
     * bound to this entity.
     */
    @SuppressWarnings("static-access")
    public void showEntityMedia(final TopicReplyEntity entity) {

        if (TextUtils.isEmpty(entity.getAudioUrl())) {
            voiceView.setVisibility(View.GONE);
        } else {
            voiceView.setVisibility(View.VISIBLE);
            voiceView.setText(entity.getAudioLength() + "''");
            voiceView.setOnClickListener(new VoiceClickListener(this, entity));
        }

        if (TextUtils.isEmpty(entity.getPicUrl())) {
            replyPicView.setVisibility(View.GONE);
        } else {
            replyPicView.setVisibility(View.VISIBLE);
            ImageDisplay.displayImageWithOptions(replyPicView, entity.getPicUrl(), avatarOptions);
            replyPicView.setOnClickListener(new ReplyPicClickListener(this, entity));
        }
    }
}
