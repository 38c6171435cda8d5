/*
 * Hosts a two-page ViewPager: page 0 lists favourite singers and page 1 lists the songs of one
 * singer. The singer page calls back into showSongs, which loads the chosen singer into the songs
 * page and pages to it. onbackclick returns to the singer list.
 */
package com.xb.thesong;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.xb.bean.Singer;
import com.xb.thesong.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;

public class LSingerActs extends FragmentActivity{
	/**
	 * Static, so the pager is reachable as LSingerActs.mPager; it is reassigned on each
	 * InitViewPager.
	 */
	public static ViewPager mPager;// 页卡内容
	LSingerFragement singers_frag;
	LSingerSongsFragement singer_songs;
	private ArrayList<Fragment> fragmentsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lsingers);
		InitViewPager();
	}

	/**
	 * 初始化ViewPager
	 */
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.lPager);
		// 页卡视图集合
		fragmentsList = new ArrayList<Fragment>();
		// Both pages get this activity so they can call showSongs and use it as their context.
		singers_frag = new LSingerFragement(this);
		singer_songs = new LSingerSongsFragement(this);
		// Insertion order fixes the page indexes: singers at 0 and songs at 1, the values used by
		// showSongs and onbackclick.
		fragmentsList.add(singers_frag);
		fragmentsList.add(singer_songs);

		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),
				fragmentsList));
		mPager.setCurrentItem(0);
	}

	public void showSongs(Singer singer) {
		// The songs page is filled before the switch to index 1.
		singer_songs.setSinger(singer);
		mPager.setCurrentItem(1);
	}

	public void onbackclick(View v) {
		mPager.setCurrentItem(0);
	}
}
