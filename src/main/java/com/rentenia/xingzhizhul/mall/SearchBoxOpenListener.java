/*
 * Turns the search bar from hint text into an editable input. It shows the icon and input, hides
 * the hint, copies the hint into the input, puts the cursor at the end, focuses the input and
 * toggles the soft keyboard.
 */
package com.rentenia.xingzhizhul.mall;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchBoxOpenListener implements View.OnClickListener {
    SearchBoxOpenListener(MallActivity activity) {
        this.activity = activity;
    }

    final MallActivity activity;

    @Override
    public void onClick(View view) {

        activity.searchIconView.setVisibility(View.VISIBLE);
        activity.searchDesText.setVisibility(View.GONE);
        activity.searchInput.setVisibility(View.VISIBLE);
        // Prefills the input with the hint text, which KeywordTitleListener may have set.
        activity.searchInput.setText(activity.searchDesText.getText());
        // The selection is placed after the last character; for example, a 4-character hint puts
        // the cursor at index 4, so typing appends to it.
        activity.searchInput.setSelection(activity.searchInput.getText().length());
        activity.searchInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.searchInput.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
