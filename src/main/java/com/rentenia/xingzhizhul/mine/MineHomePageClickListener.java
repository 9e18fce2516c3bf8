/*
 * Click handler that opens the home page update screen from MineActivity and then hides that
 * activity's progress layout.
 */
package com.rentenia.xingzhizhul.mine;

import android.view.View;

import com.rentenia.xingzhizhul.mine.homepage.MineHomePageUpdateActivity;

class MineHomePageClickListener implements View.OnClickListener {
    final MineActivity activity;

    MineHomePageClickListener(MineActivity activity){
        this.activity=activity;
    }

    public void onClick(View arg0) {
        MineHomePageUpdateActivity.launch(activity);
        activity.progressLayout.setVisibility(View.GONE);
    }
}
