/*
 * Starts the keyword-ad request through ApiClient, with a listener that receives the parsed title.
 */
package com.rentenia.xingzhizhul.net;

public class KeywordAdLoader {
    public KeywordAdLoader() {
    }

    public static void loadKeywordAd(KeywordAdLoader.KeywordAdListener listener) {
        // Asks for hot data with id 538 and lets KeywordAdCallBack parse the answer.
        ApiClient.getInstance().getHotData(538, new KeywordAdCallBack(listener));
    }

    public interface KeywordAdListener {
        void onKeywordTitle(String title);
    }
}
