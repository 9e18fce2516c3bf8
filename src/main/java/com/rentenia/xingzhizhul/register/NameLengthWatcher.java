package com.rentenia.xingzhizhul.register;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class NameLengthWatcher implements TextWatcher {
    private boolean active;

    private int selectionStart;

    private int selectionEnd;

    private CharSequence lastText;
    final RegisterActivity activity;

    NameLengthWatcher(RegisterActivity activity) {
        this.activity = activity;
        active = true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        lastText = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        selectionStart = activity.nicknameInput.getSelectionStart();
        selectionEnd = activity.nicknameInput.getSelectionEnd();

        String text = s.toString();
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");// 正则判断是否中文
        Matcher m = p.matcher(text);
        int j = 0;
        // The pattern has no groups, so groupCount() is 0 and the inner loop adds exactly 1 per
        // match. j ends as the count of matching characters: a name made of two such characters
        // plus three letters gives j = 2 and number = 5.
        while (m.find()) {
            for (int i = 0; i <= m.groupCount(); i++) {
                j = j + 1;
            }
        }
        int number = new String(text).length();// 字符串长度
        // The delete covers selectionStart - 1 up to selectionEnd, which with a plain caret is one
        // character. Typing an eleventh character with the caret at 11 deletes range 10–11 and
        // leaves 10 characters.
        if (j > 8) {
            // 去掉多余的字符
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionEnd;
            // setText makes the field's text watchers, this one included, run again on the
            // shortened text.
            activity.nicknameInput.setText(s);
            activity.nicknameInput.setSelection(tempSelection);
        } else if (number > 10) {
            // 去掉多余的字符
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionEnd;
            activity.nicknameInput.setText(s);
            activity.nicknameInput.setSelection(tempSelection);
        }
    }
}
