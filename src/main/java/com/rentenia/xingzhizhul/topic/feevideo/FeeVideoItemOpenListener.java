/*
 * Click handler that FeeVideoGridAdapter creates for each bound cell; it opens
 * FeeVideoDetailActivity with the bound entity's topic id, using the adapter's context.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;

class FeeVideoItemOpenListener implements View.OnClickListener {
    final FeeVideoGridAdapter adapter;
    final FeeVideoEntity entity;

    FeeVideoItemOpenListener(FeeVideoGridAdapter adapter, FeeVideoEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        FeeVideoDetailActivity.start(adapter.context, entity.getTopicId());
    }
}
