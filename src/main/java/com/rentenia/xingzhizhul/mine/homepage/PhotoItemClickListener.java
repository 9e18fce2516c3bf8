/*
 * On a grid click, stores the position in activity.currentPhotoIndex and reads the marker tag the
 * adapter put on the cell's image. The empty-URL marker selects defaultPhotoTarget, keeps the
 * image view in the static defaultPhotoView and calls initNetworkLayout. Any other tag selects
 * secondTarget, calls initNetworkLayout and keeps the view in extraPhotoView. The upload and
 * delete callbacks later read these fields.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.view.View;
import android.widget.AdapterView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.RoundAngleImageView;
import com.rentenia.xingzhizhul.weight.SquareLayout;
import com.rentenia.xingzhizhul.weight.ToastUtils;

/**
 * 相册条目点击监听类-负责处理网格中相册条目点击时对应的功能
 */
class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    final MineHomePageUpdateActivity activity;

    PhotoItemClickListener(MineHomePageUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.currentPhotoIndex = position;
        // Assumes every cell root is a SquareLayout; any other root throws ClassCastException.
        SquareLayout layout = (SquareLayout) view;
        // The constant sits on the left, so a null tag compares false and falls to the second
        // branch.
        if ("\u6dfb\u52a0".equals(layout.findViewById(R.id.photoIv).getTag())) {
            activity.clickedTarget = activity.defaultPhotoTarget;
            MineHomePageUpdateActivity.defaultPhotoView = (RoundAngleImageView) layout.findViewById(R.id.photoIv);
            if (MineHomePageUpdateActivity.defaultPhotoView == null) {
                ToastUtils.showAppToast("dddddddefaultPhotoIv");
            } else {
                activity.initNetworkLayout();
            }

        } else {
            activity.clickedTarget = activity.secondTarget;
            activity.initNetworkLayout();
            // PhotoUploadCallBack draws into this view when clickedTarget is 2, so it must be set
            // before that reply arrives.
            activity.extraPhotoView = (RoundAngleImageView) layout.findViewById(R.id.photoIv);
        }
    }
}
