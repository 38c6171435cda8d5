/*
 * Feeds a pager from a fragment list the caller owns: getItem returns the fragment at a position,
 * and getCount returns the list's size.
 */
package com.xb.thesong.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager pages are the given fragments, in list order.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	/**
	 * Kept by reference, so changes to this list must be followed by notifyDataSetChanged.
	 */
	private ArrayList<Fragment> fragmentsList;

	public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragmentsList = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentsList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentsList.size();
	}
}
