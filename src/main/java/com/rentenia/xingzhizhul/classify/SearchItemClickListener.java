/*
 * Handles clicks in the search popup, on the search button and on six hot-search rows. The button
 * opens the product list for the typed text, or only closes the popup when the field is empty.
 * Each row opens the list for the keyword held in the tag of its matching hotName view. Each of
 * these seven paths dismisses the popup and sends StatService events under the listed ids.
 * Searches always pass category id "0", unlike the category grid, which sends the entry's own tag
 * id.
 */
package com.rentenia.xingzhizhul.classify;

import android.text.TextUtils;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.mall.RecommProList;

class SearchItemClickListener implements View.OnClickListener {
    final ClassifyActivity activity;

    SearchItemClickListener(ClassifyActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Any exception in a branch is caught and discarded, so the rest of that branch, such as
        // dismissing the popup or logging, is skipped.
        try {
            switch (v.getId()) {
                case R.id.searchBt:
                    StatService.onEvent(activity, "2003", "pass", 1);
                    StatService.onEvent(activity, "2003", "eventLabel", 1);

                    // Empty text only closes the popup; otherwise the typed text is sent as it
                    // stands, without trimming.
                    if (TextUtils.isEmpty(activity.searchEditText.getText().toString())) {
                        activity.searchPopup.dismiss();
                    } else {
                        RecommProList.startWithCategory(activity, activity.searchEditText.getText().toString(), "0");
                        activity.searchPopup.dismiss();
                    }
                    break;
                // Each hot row logs through App.logEvent before it opens the list and sends its
                // StatService events after dismissing the popup. The six cases differ only in
                // which hotName view supplies the keyword.
                case R.id.searchItem1LL:
                    App.logEvent(activity, "2005");
                    // A null tag throws on toString, so the catch below leaves the popup open and
                    // nothing is logged to StatService.
                    RecommProList.startWithCategory(activity, activity.hotName1.getTag().toString(), "0");
                    activity.searchPopup.dismiss();
                    StatService.onEvent(activity, "2004", "pass", 1);
                    StatService.onEvent(activity, "2004", "eventLabel", 1);
                    break;
                case R.id.searchItem2LL:
                    App.logEvent(activity, "2005");
                    RecommProList.startWithCategory(activity, activity.hotName2.getTag().toString(), "0");
                    activity.searchPopup.dismiss();
                    StatService.onEvent(activity, "2004", "pass", 1);
                    StatService.onEvent(activity, "2004", "eventLabel", 1);
                    break;
                case R.id.searchItem3LL:
                    App.logEvent(activity, "2005");
                    RecommProList.startWithCategory(activity, activity.hotName3.getTag().toString(), "0");
                    activity.searchPopup.dismiss();
                    StatService.onEvent(activity, "2004", "pass", 1);
                    StatService.onEvent(activity, "2004", "eventLabel", 1);
                    break;
                case R.id.searchItem4LL:
                    App.logEvent(activity, "2005");
                    RecommProList.startWithCategory(activity, activity.hotName4.getTag().toString(), "0");
                    activity.searchPopup.dismiss();
                    StatService.onEvent(activity, "2004", "pass", 1);
                    StatService.onEvent(activity, "2004", "eventLabel", 1);
                    break;
                case R.id.searchItem5LL:
                    App.logEvent(activity, "2005");
                    RecommProList.startWithCategory(activity, activity.hotName5.getTag().toString(), "0");
                    activity.searchPopup.dismiss();
                    StatService.onEvent(activity, "2004", "pass", 1);
                    StatService.onEvent(activity, "2004", "eventLabel", 1);
                    break;
                // Clicks whose ids match none of these seven cases fall through the switch and do
                // nothing.
                case R.id.searchItem6LL:
                    App.logEvent(activity, "2005");
                    RecommProList.startWithCategory(activity, activity.hotName6.getTag().toString(), "0");
                    activity.searchPopup.dismiss();
                    StatService.onEvent(activity, "2004", "pass", 1);
                    StatService.onEvent(activity, "2004", "eventLabel", 1);
                    break;
            }
        } catch (Exception e) {

        }
    }
}
