/*
 * Opens a chat with the detail entity's author when clicked. It first logs event "5081" twice,
 * under "pass" and "eventLabel". It then passes the author's id, name and avatar URL, along with
 * the signed-in user's avatar, to openChat.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.app.Activity;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhul.mine.msg.MyMessageDetailActivity;
import com.rentenia.xingzhizhul.user.UserSession;

class MessageClickListener
    implements android.view.View.OnClickListener
{
    final FeeVideoDetailBodyLayout layout;
    final FeeVideoDetailEntiy entity;

    MessageClickListener(FeeVideoDetailBodyLayout feevideodetailbodylayout, FeeVideoDetailEntiy feevideodetailentiy)
    {
        layout = feevideodetailbodylayout;
        entity = feevideodetailentiy;
    }

    @Override
    public void onClick(View view)
    {
        // getContext() is cast to Activity here and below, so the layout must live in an Activity
        // context or a ClassCastException is thrown.
        StatService.onEvent((Activity)layout.getContext(), "5081", "pass", 1);
        StatService.onEvent((Activity)layout.getContext(), "5081", "eventLabel", 1);
        MyMessageDetailActivity.openChat((Activity)layout.getContext(), entity.getUser().getUserId(), entity.getUser().getUserName(), UserSession.getInstance().getHeadimgurl(), entity.getUser().getHeadImgURL());
    }
}
