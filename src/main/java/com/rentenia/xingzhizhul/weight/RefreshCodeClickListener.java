/*
 * Reloads the verification-code image on click through VerifyCodeDialog.refreshVerifyCode, which
 * shows the waiting dialog and fetches a new image for the given ImageView.
 */
package com.rentenia.xingzhizhul.weight;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

final class RefreshCodeClickListener implements View.OnClickListener {
    final Context context;
    final ImageView imageView;

    RefreshCodeClickListener(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        VerifyCodeDialog.refreshVerifyCode(context, imageView);
    }
}
