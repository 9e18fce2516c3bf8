/*
 * Takes a keyword title from KeywordAdLoader, keeps it in the activity's keywordTitle and shows it
 * in the search hint text, which SearchBoxOpenListener later copies into the input.
 */
package com.rentenia.xingzhizhul.mall;

import com.rentenia.xingzhizhul.net.KeywordAdLoader;

class KeywordTitleListener implements KeywordAdLoader.KeywordAdListener {
    KeywordTitleListener(MallActivity activity) {
        this.activity = activity;
    }

    final MallActivity activity;


    @Override
    public void onKeywordTitle(String title) {
        activity.keywordTitle = title;
        activity.searchDesText.setText(title);
    }
}
