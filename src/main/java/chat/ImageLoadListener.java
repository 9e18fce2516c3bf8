/*
 * Reacts to image load results in the chat list, and only a completed load with a non-null bitmap
 * does anything. If the user was already at the last row, it keeps the list at the bottom. It then
 * makes the loaded image open a zoomed view when tapped.
 */
package chat;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import com.rentenia.xingzhizhul.weight.DebugLog;

/**
 * Image loading listener
 */
class ImageLoadListener implements ImageLoadingListener {
    final ChatMsgAdapter adapter;

    ImageLoadListener(ChatMsgAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {}

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}

    @Override
    public void onLoadingComplete(String url, View view, Bitmap bitmap) {
        if (bitmap != null) {
            DebugLog.logDebugWithTag("listView.getLastVisiblePosition() = "
                            + adapter.listView.getLastVisiblePosition() + "   count = " + adapter.listView.getCount(), ChatMsgAdapter.class.getSimpleName());
            // For example, with 20 rows and row 19 last visible, the list jumps to the adapter's
            // last item; otherwise the user's scroll position is left alone.
            if (adapter.listView.getLastVisiblePosition() == adapter.listView.getCount() - 1) {
                adapter.listView.setSelection(adapter.getCount() - 1);
            }

            // The click listener is attached only after a successful load, so an image that never
            // loaded does not open the zoom view.
            view.setOnClickListener(new ImageClickListener(this, url));
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {}
}
