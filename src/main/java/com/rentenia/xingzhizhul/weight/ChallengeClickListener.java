/*
 * Confirm handler of the topic challenge dialog. When the user's points fall short of the topic's
 * price, it opens the points center. Otherwise it shows the waiting spinner and asks the server to
 * buy the topic, and PurchaseCallBack reports back through this listener's callback.
 */
package com.rentenia.xingzhizhul.weight;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.topic.game.IntegralCenterActivity;

final class ChallengeClickListener implements View.OnClickListener {
    final int integral2;
    final int topicIntegral2;
    final Activity activity2;
    final int id;
    final PointsDialogs.ChallengeCallback cc;
    final Dialog dialog2;

    ChallengeClickListener(int integral2, int topicIntegral2, Activity activity2, int id, PointsDialogs.ChallengeCallback cc, Dialog dialog2) {
        this.integral2 = integral2;
        this.topicIntegral2 = topicIntegral2;
        this.activity2 = activity2;
        this.id = id;
        this.cc = cc;
        this.dialog2 = dialog2;
    }

    @Override
    public void onClick(View arg0) {

        // Equal points are enough: 10 points against a price of 10 takes the purchase branch.
        if (integral2 < topicIntegral2) {
            IntegralCenterActivity.start(activity2);

        } else {
            WaitingDialog.show(activity2);
            ApiClient.getInstance().buyVipTopic(id, new PurchaseCallBack(this));
        }

        // Runs in both branches, right after the request is sent, so only the waiting spinner
        // stays on screen.
        dialog2.dismiss();
    }
}
