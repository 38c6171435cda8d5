/*
 * Hosts a two-page swipe view: page 0 runs song or singer searches, and page 1 lists one singer's
 * songs. Button clicks set the search mode and start a search. searchHandler passes result codes
 * back to the search page so it can refresh. showSongs fills page 1 and moves to it, and the back
 * button returns to page 0.
 */
package com.xb.thesong;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.xb.bean.NSong;
import com.xb.thesong.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;

public class SearchActs extends FragmentActivity{

	private ArrayList<Fragment> fragmentsList;
	/**
	 * Public and static, so code outside this activity can switch pages; each InitViewPager call
	 * replaces it.
	 */
	public static ViewPager mPager;
	SearchAct search_frag;
	SearchSinger singer_songs;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both pages are built anew by InitViewPager, with this activity in their constructors,
        // so no saved page is restored: the framework can rebuild a fragment only through an
        // empty constructor.
        super.onCreate(null);
        setContentView(R.layout.activity_searchs);
        InitViewPager();
    }

    private void InitViewPager() {
        mPager = (ViewPager) findViewById(R.id.sPager);
		fragmentsList = new ArrayList<Fragment>();
		
		search_frag = new SearchAct(this);
		singer_songs = new SearchSinger(this);
		
		// List order fixes the page indexes: search is page 0 and the singer list is page 1, which
		// showSongs and onbackclick rely on.
		fragmentsList.add(search_frag);
		fragmentsList.add(singer_songs);

		mPager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentsList));

		mPager.setCurrentItem(0);
    }

    /**
     * The song button picks song mode and the singer button picks singer mode; any other view
     * keeps the current mode but still starts a search.
     */
    public void onSearchClick(View v) {
    	switch (v.getId()) {
		case  R.id.song:
			search_frag.setSong(true);
			break;
		case R.id.singer:
			search_frag.setSong(false);
			break;
		default:
			break;
		}
    	search_frag.search();
    }

    /**
     * Result codes Search_Song and Search_Singer refresh the search page in that mode; other codes
     * are dropped.
     */
    public Handler searchHandler=new Handler(){
    	
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		switch (msg.what) {
			case SearchAct.Search_Song:
				search_frag.update(SearchAct.Search_Song);
				break;
			case SearchAct.Search_Singer:
				search_frag.update(SearchAct.Search_Singer);
				break;
			default:
				break;
			}
    	}
    };

    /**
     * Page 1's views must already exist, because setSinger writes to them directly.
     */
    public void showSongs(String singer, ArrayList<NSong> songs) {
    	singer_songs.setSinger(singer,songs);
    	mPager.setCurrentItem(1);
    }


	public void onbackclick(View v) {
		mPager.setCurrentItem(0);
	}
}
