/*
 * Click handler that FeeVideoCompactAdapter creates for each bound row; it opens
 * FeeVideoDetailActivity with the bound entity's topic id, using the adapter's context.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;

class FeeVideoCompactOpenListener implements View.OnClickListener {
    final FeeVideoCompactAdapter adapter;
    final FeeVideoEntity entity;

    FeeVideoCompactOpenListener(FeeVideoCompactAdapter adapter, FeeVideoEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        FeeVideoDetailActivity.start(adapter.context, entity.getTopicId());
    }
}
