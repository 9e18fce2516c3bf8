/*
 * Deprecated entry point kept for older callers: it opens GameActivity and closes itself at once,
 * so it never shows any content of its own.
 */
package com.rentenia.xingzhizhul.topic.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rentenia.xingzhizhul.BaseActivity;

/**
 * 游戏频道列表
 *
 */
@Deprecated
public class TopicGameListActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TopicGameListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameActivity.start(this);
        finish();
    }
}
