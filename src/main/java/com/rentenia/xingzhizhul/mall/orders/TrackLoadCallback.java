/*
 * Builds the shipment-tracking timeline from the express-info response. The body's Content array
 * is turned into maps, and the track layout is cleared and shown. Each entry then adds two
 * TextViews, a content line with a marker icon and a time line indented below it; the first entry
 * is green with its own icon and the rest are grey. The vertical track line gets 63 dp of height
 * per entry, and the activity's loaded flag is set so the toggle stops refetching.
 */
package com.rentenia.xingzhizhul.mall.orders;

import app.util.SettingsPrefs;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenia.utils.JsonUtil;
import com.rentenia.xingzhizhu.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

class TrackLoadCallback extends AjaxCallBack {
    final TrackToggleClickListener parent;

    TrackLoadCallback(TrackToggleClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object o) {
        loadTrack((String) o);
    }

    @Override
    public void onFailure(Throwable throwable, int i, String s) {
        super.onFailure(throwable, i, s);
    }

    public void loadTrack(String t) {
        // An empty body returns without touching the views or setting loaded, so the next toggle
        // click fetches again.
        if (!TextUtils.isEmpty(t)) {
            try {
                JsonParser parser = new JsonParser();
                // The cast requires a JSON object at the top level; anything else throws
                // ClassCastException, which the catch below handles.
                JsonObject obj = (JsonObject) parser.parse(t);
                // Clearing first keeps repeated loads from stacking duplicate entries.
                parent.trackLayout.removeAllViews();
                parent.trackLayout.setVisibility(View.VISIBLE);
                List<Map<String, Object>> list = JsonUtil.toMapList(obj.getAsJsonArray("Content"));
                int height = 0;
                int count = list.size();
                for (int index = 0; index < count; index++) {
                    Map<String, Object> map = list.get(index);
                    // Only the first entry gets the green colour and the stream1 icon; every later
                    // entry gets grey text, the stream2 icon and a 4 dp left margin.
                    if (index == 0) {
                        TextView text = new TextView(parent.binder.activity.activity);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        text.setCompoundDrawablesWithIntrinsicBounds(parent.binder.activity.activity.getResources().getDrawable(R.drawable.order_detail_stream1), null, null, null);
                        text.setCompoundDrawablePadding(SettingsPrefs.dpToPx(10.0F));
                        text.setTextColor(0xff25AE5F);
                        text.setTextSize(16);
                        // A missing content or time key throws NullPointerException here, which
                        // ends the loop and leaves the entries added so far in place.
                        text.setText(map.get("content").toString());

                        TextView extra = new TextView(parent.binder.activity.activity);
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // With three entries, indices 0 and 1 get a 30 dp bottom margin and index
                        // 2 gets none, so no gap follows the last time line.
                        if (index < count - 1)
                            layoutParams.bottomMargin = SettingsPrefs.dpToPx(30.0F);
                        // The 26 dp left margin indents the time line relative to its content
                        // line.
                        layoutParams.leftMargin = SettingsPrefs.dpToPx(26.0F);
                        extra.setLayoutParams(layoutParams);
                        extra.setTextColor(0xff25AE5F);
                        text.setTextSize(16);
                        extra.setText(map.get("time").toString());

                        parent.trackLayout.addView(text);
                        parent.trackLayout.addView(extra);
                    } else {
                        TextView text = new TextView(parent.binder.activity.activity);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.leftMargin = SettingsPrefs.dpToPx(4.0F);
                        text.setLayoutParams(layoutParams);
                        text.setCompoundDrawablesWithIntrinsicBounds(parent.binder.activity.activity.getResources().getDrawable(R.drawable.mall_order_detail_stream2), null, null, null);
                        text.setCompoundDrawablePadding(SettingsPrefs.dpToPx(13.0F));
                        text.setTextColor(0xff999999);
                        text.setTextSize(16);
                        text.setText(map.get("content").toString());

                        TextView extra = new TextView(parent.binder.activity.activity);
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        if (index < count - 1)
                            layoutParams.bottomMargin = SettingsPrefs.dpToPx(30.0F);
                        layoutParams.leftMargin = SettingsPrefs.dpToPx(26.0F);
                        extra.setLayoutParams(layoutParams);
                        extra.setTextColor(0xff999999);
                        text.setTextSize(16);
                        extra.setText(map.get("time").toString());

                        parent.trackLayout.addView(text);
                        parent.trackLayout.addView(extra);
                    }

                    // The height per entry is fixed rather than measured from the text, so three
                    // entries give 3 × dpToPx(63).
                    height += SettingsPrefs.dpToPx(63.0F);
                }

                // The cast requires trackLine's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) parent.trackLine.getLayoutParams();
                lp.height = height;

            } catch (Exception e) {
                e.printStackTrace();
            }
            // loaded is set even when parsing failed, so the toggle does not retry a failed parse.
            parent.binder.activity.loaded = true;
        }
    }
}
