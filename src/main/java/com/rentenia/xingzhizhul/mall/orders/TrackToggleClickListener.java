/*
 * Each click logs an event and flips four track views together between visible and gone, taking
 * trackView's current visibility as the state. Until the activity's loaded flag is set, it also
 * requests express info for the order, and TrackLoadCallback fills the track layout.
 */
package com.rentenia.xingzhizhul.mall.orders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.net.ApiClient;

class TrackToggleClickListener implements View.OnClickListener {
    final OrderDetailBinder binder;
    final View trackView;
    /**
     * OrderDetailBinder passes the waybill text view here, so the carrier and waybill line toggles
     * along with the timeline.
     */
    final TextView stateText;
    final View trackLine;
    final LinearLayout trackLayout;

    TrackToggleClickListener(OrderDetailBinder binder, View trackView, TextView stateText, View trackLine, LinearLayout trackLayout) {
        this.binder = binder;
        this.trackView = trackView;
        this.stateText = stateText;
        this.trackLine = trackLine;
        this.trackLayout = trackLayout;
    }

    @Override
    public void onClick(View view) {
        App.logEvent(binder.activity.activity, "4019");
        boolean show = trackView.getVisibility() != View.VISIBLE;
        int visibility = show ? View.VISIBLE : View.GONE;
        trackView.setVisibility(visibility);
        stateText.setVisibility(visibility);
        trackLine.setVisibility(visibility);
        trackLayout.setVisibility(visibility);

        // The fetch also runs on clicks that hide the views. Because loaded is set only in the
        // callback, each click made before a reply arrives starts another request.
        if (!binder.activity.loaded) {
            ApiClient.getInstance().getExpressInfo(binder.activity.orderNo, new TrackLoadCallback(this));
        }
    }
}
