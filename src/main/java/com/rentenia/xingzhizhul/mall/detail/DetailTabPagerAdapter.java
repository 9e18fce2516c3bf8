/*
 * Serves a fixed list of fragments to a tabbed ViewPager: the page count is the list size and page
 * n is the fragment at index n.
 */
package com.rentenia.xingzhizhul.mall.detail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class DetailTabPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Holds the caller's list itself, not a copy; a position outside it makes getItem throw.
	 */
	ArrayList<Fragment> fragments;
	public DetailTabPagerAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments=fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	
}
