/*
 * Validates and submits a new topic. It checks content, title and at least one image, in that
 * order. Then it shows a waiting dialog and posts categoryId, content, title and the joined image
 * paths, with SubmitTopicCallBack to handle the reply.
 */
package com.rentenia.xingzhizhul.topic;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;

import app.util.AppUtils;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

class SubmitTopicClickListener implements View.OnClickListener {

    final TopicPostActivity activity;
    final EditText titleEdit;
    final EditText contentEdit;

    SubmitTopicClickListener(TopicPostActivity activity, final EditText titleEdit, final EditText contentEdit) {
        this.activity = activity;
        this.titleEdit = titleEdit;
        this.contentEdit = contentEdit;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View arg0) {

        StatService.onEvent(activity, "3011", "pass", 1);
        StatService.onEvent(activity, "3011", "eventLabel", 1);

        String title = titleEdit.getText().toString();
        String content = contentEdit.getText().toString();
        // Only the first failing check shows a message, and nothing is sent. Whitespace-only text
        // passes, because isEmpty does not trim.
        if (null == content || content.isEmpty()) {
            activity.showMessage("请输入标题！");
        } else if (null == title || title.isEmpty()) {
            activity.showMessage("请输入内容！");
        } else if (activity.selectedImages.size() == 0) {
            activity.showMessage("图片最少要上传一张！");
        } else {
            WaitingDialog.show(activity);
            // selectedImages is joined with a comma by AppUtils.joinStrings and sent as one string
            // field.
            String imagStr = AppUtils.joinStrings(",", activity.selectedImages.toArray(new String[0]));

            ApiClient.getInstance()
                     .postTopic(activity.categoryId, content, title, imagStr, new SubmitTopicCallBack(this));
        }
    }

}
