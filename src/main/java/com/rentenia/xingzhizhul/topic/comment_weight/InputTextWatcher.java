/*
 * Recolors the submit text after every edit: pink while the comment field has any text, grey when
 * it is empty.
 */
package com.rentenia.xingzhizhul.topic.comment_weight;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

/**
 * 文本输入框监听器（实现提交按钮颜色切换）
 */
class InputTextWatcher implements TextWatcher {
    final CommentBottomView bottomView;

    InputTextWatcher(CommentBottomView view) {
        this.bottomView = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any content counts, including only spaces.
        if (s.length() > 0) {
            bottomView.submitText.setTextColor(Color.parseColor("#ed5085"));
        } else {
            bottomView.submitText.setTextColor(Color.parseColor("#a3a3a2"));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int before) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Logs every change with an empty tag, including the full text and the change offsets.
        Log.d("", "位置2：" + s.toString() +",start"+start+"count:"+count+",before"+before);
    }
}
