/*
 * Pager adapter that serves a fixed list of fragments, one per tab. Page i returns
 * fragments.get(i) and the page count is the list size. The list is kept by reference, so changes
 * to it after construction change what the pager reports. FragmentPagerAdapter asks getItem only
 * for pages whose fragment it does not already hold.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {
    ///////////////////////////////////////////////////////////////////////////
    // Field
    ///////////////////////////////////////////////////////////////////////////

    private ArrayList<Fragment> fragments;//每个Fragment对应一个Tab

    ///////////////////////////////////////////////////////////////////////////
    // Method
    ///////////////////////////////////////////////////////////////////////////
    public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments=fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
