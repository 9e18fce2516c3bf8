/*
 * Opens the zoom image activity for one image URL when its view is tapped. It starts the activity
 * through the context of the owning image listener's adapter.
 */
package chat;

import android.content.Intent;
import android.view.View;

import com.mechat.mechatlibrary.ui.ZoomImageActivity;

class ImageClickListener implements View.OnClickListener {
    final ImageLoadListener owner;
    final String url;

    ImageClickListener(ImageLoadListener owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.adapter.context, ZoomImageActivity.class);
        // Lets the activity start even when the adapter's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("picUrl", url);
        owner.adapter.context.startActivity(intent);
    }

}
