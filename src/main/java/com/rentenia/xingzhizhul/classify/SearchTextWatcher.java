/*
 * Sets the search button label as the user types: search when the latest edit inserted characters,
 * cancel when it only removed them.
 */
package com.rentenia.xingzhizhul.classify;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final ClassifyActivity activity;

    SearchTextWatcher(ClassifyActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {

    }

    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        // count is the number of characters just inserted, not the field length, so deleting one
        // letter from "abc" still shows cancel even though text remains.
        if (count > 0) {
            activity.searchButton.setText("搜索");
        } else {
            activity.searchButton.setText("取消");
        }
    }
}
