/*
 * Routes a tapped tag to the URL stored as the view's default tag. It then logs a
 * "Topic_Detail_2+1" stat event with the label stored under the R.id._car tag key.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;

import com.rentenia.xingzhizhul.weight.UrlHandler;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.net.ApiClient;

class TopicTagClickListener implements View.OnClickListener {
    final TopicDetailBodyView bodyView;

    TopicTagClickListener(TopicDetailBodyView view) {
        bodyView = view;
    }

    @Override
    public void onClick(View v) {
        final String _url = (String) v.getTag();
        final String tag = (String) v.getTag(R.id._car);

        UrlHandler.routeWithFallback(bodyView.getContext(), _url);
        ApiClient.getInstance().logStatEvent("Topic_Detail_2+1", tag);
    }
}
