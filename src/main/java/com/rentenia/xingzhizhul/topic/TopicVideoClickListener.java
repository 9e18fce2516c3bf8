/*
 * Handles a tap on a video topic entry. It increments the stored CatId8 counter, marks category 8
 * as clicked in TopicIndexAdapter, and opens TopicVideoDetailActivity with the TopicId from params
 * and fromCatId 8.
 */
package com.rentenia.xingzhizhul.topic;

import android.os.Bundle;
import android.view.View;

import com.rentenia.xingzhizhul.BaseActivity;
import app.util.SettingsPrefs;

import java.util.Map;

class TopicVideoClickListener implements View.OnClickListener {
    final ListItemBinder owner;
    final Map params;

    TopicVideoClickListener(ListItemBinder owner, Map params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onClick(View paramView) {
        SettingsPrefs.putInt("CatId8",
                1 + SettingsPrefs.getInt2("CatId8", 0));
        TopicIndexAdapter.markClicked(8);
        // TopicId must be present and numeric; otherwise toString throws NullPointerException or
        // parseInt throws NumberFormatException.
        int pid = Integer.parseInt(params.get("TopicId").toString());
        Bundle localBundle = new Bundle();
        localBundle.putInt("id", pid);
        localBundle.putInt("fromCatId", 8);
        BaseActivity.openActivity(this.owner.adapter.activity,
                TopicVideoDetailActivity.class, localBundle);
    }
}
