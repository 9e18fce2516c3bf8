/*
 * Opens the member screen when the bound view is clicked, passing the activity that currently
 * hosts the given ProductFragment as the launch context.
 */
package com.rentenia.xingzhizhul.mall.detail;

import android.view.View;

import com.rentenia.xingzhizhul.mine.member.MineMemberActivity;

class MemberEntryClickListener implements View.OnClickListener {
    final ProductFragment fragment;

    MemberEntryClickListener(ProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MineMemberActivity.launch(this.fragment.getActivity());
    }
}
