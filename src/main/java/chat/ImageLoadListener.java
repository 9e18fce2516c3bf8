package chat;

import android.graphics.Bitmap;
import android.view.View;

import az.a_2;

import com.mechat.nostra13.universalimageloader.core.assist.FailReason;

import com.rentenia.xingzhizhul.weight.DebugLog;

/**
 * Image loading listener
 */
class ImageLoadListener implements a_2 {
    /**
     * Holds the adapter so a finished load can reach its list view and context.
     */
    final ChatMsgAdapter adapter;

    ImageLoadListener(ChatMsgAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(String imageUri, View view) {}

    @Override
    public void a(String imageUri, View view, FailReason failReason) {}

    /**
     * Only a non-null bitmap counts as loaded; a null result leaves the view without a click
     * handler.
     */
    @Override
    public void a(String url, View view, Bitmap bitmap) {
        if (bitmap != null) {
            DebugLog.logDebugWithTag("listView.getLastVisiblePosition() = "
                            + adapter.listView.getLastVisiblePosition() + "   count = " + adapter.listView.getCount(), ChatMsgAdapter.class.getSimpleName());
            // Scrolls to the last row only if the list already showed its last row, so a user
            // reading older messages is not pulled down.
            if (adapter.listView.getLastVisiblePosition() == adapter.listView.getCount() - 1) {
                adapter.listView.setSelection(adapter.getCount() - 1);
            }

            view.setOnClickListener(new ImageClickListener(this, url));
        }
    }

    @Override
    public void b(String imageUri, View view) {}
}
