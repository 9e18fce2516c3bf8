/*
 * Photo grid tap handler that opens PictureBrowsingActivity.start10 with the fragment's
 * extraPhotos, an empty string and the tapped position.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.view.View;
import android.widget.AdapterView;

import com.rentenia.xingzhizhul.topic.PictureBrowsingActivity;

class PhotoItemClickListener2 implements AdapterView.OnItemClickListener {
    final MyPhotoFrgament fragment;

    PhotoItemClickListener2(MyPhotoFrgament frgament) {
        fragment = frgament;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        PictureBrowsingActivity.start10(fragment.getActivity(), fragment.extraPhotos, "", position);
    }

}
