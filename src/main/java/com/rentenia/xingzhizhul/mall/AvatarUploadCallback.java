package com.rentenia.xingzhizhul.mall;

import android.view.View;

import com.rentenia.xingzhizhul.net.NetWorkSetActivity;

class AvatarUploadCallback implements View.OnClickListener {
    final RecommProList activity;

    AvatarUploadCallback(RecommProList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NetWorkSetActivity.open(activity);
    }
}
