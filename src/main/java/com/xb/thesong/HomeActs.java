/*
 * Hosts the app's main paged screen: onCreate inflates the layout, fills a ViewPager with page
 * fragments, then routes MainAct.netSManager's messages to the handler of MainAct.co. The pager
 * and the singer and song caches are public static, so any class can reach them without a
 * reference to this activity. getSongs fills the singers and singer_songs caches from XML files on
 * a background thread. onWindowFocusChanged keeps screenWidth and screenHeight current, and
 * MyOnClickListener and MyOnPageChangeListener tie header taps and page changes to the pager.
 */
package com.xb.thesong;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.xb.bean.NSong;
import com.xb.bean.Singer;
import com.xb.thesong.adapter.ItemAdapter;
import com.xb.thesong.adapter.MyFragmentPagerAdapter;
import com.xb.thesong.adapter.SongsAdapter;
import com.xb.thesong.adapter.SongsAdapter1;
import com.xb.thesong.enums.Nation;
import com.xb.thesong.enums.Type;
import com.xb.thesong.net.LanInfo;
import com.xb.thesong.util.xml.ParserXML;
import com.xb.thesong.wight.HorizontalListView;
import com.xb.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/*
 * 存放Fragment 的主界面，继承FragmentActivity
 */
@SuppressLint("ResourceAsColor")
public class HomeActs extends FragmentActivity {
	private final String TAG = "HomeActs";
	public static double screenWidth = 0;
	public static double screenHeight = 0;
	public static double grid_linear_width = 0;
	public static double grid_linear_height = 0;

	/**
	 * The key is a Nation id and a Type id joined as text with no separator; getSongs stores Hong
	 * Kong groups, males and females this way.
	 */
	public static HashMap<String, ArrayList<Singer>> singers = new HashMap<String, ArrayList<Singer>>();

	/**
	 * getSongs fills this with putAll from three parsed maps, so an entry with a key already
	 * present is replaced, not merged.
	 */
	public static HashMap<String, ArrayList<NSong>> singer_songs = new HashMap<String, ArrayList<NSong>>();
	public static HashMap<String, ArrayList<NSong>> others = new HashMap<String, ArrayList<NSong>>();
	public static HashMap<String, ArrayList<NSong>> langs = new HashMap<String, ArrayList<NSong>>();

	/*** chorus */
	public static ArrayList<NSong> chorus = new ArrayList<NSong>();
	public static ArrayList<NSong> news = new ArrayList<NSong>();
	public static ArrayList<NSong> hots = new ArrayList<NSong>();

	private ArrayList<Fragment> fragmentsList;
	
	/**
	 * Static so HomeFragment can switch pages through HomeActs.mPager; it is set only in
	 * InitViewPager, so it is null until onCreate has run.
	 */
	public static ViewPager mPager;// 页卡内容
	private ImageView ivBottomLine;
	private int currIndex = 0;// 当前页卡编号
	private int bottomLineWidth;// 动画图片宽度
	private int offset = 0;//
	private int position_one;// 页卡1 偏移量
	private int position_two;// 页卡2 偏移量
	private int position_three;// 页卡3 偏移量
	private Resources resources;

	ItemAdapter itemsAdapter;

	ArrayList<String> items;
	HorizontalListView list;

	public static SongsAdapter songsAdapter;
	public static SongsAdapter1 songsAdapter1;
	public static final int CASE_home = 15;
	public static final int CASE_selectsongs = 16;
	public static final int CASE_favourate = 17;
	public static final int CASE_selected = 18;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The pages are built anew by InitViewPager, with this activity in their constructors, so
		// no saved page is restored: the framework can rebuild a fragment only through an empty
		// constructor.
		super.onCreate(null);
		setContentView(R.layout.activity_homes);
		resources = getResources();
		InitViewPager();
		// Needs MainAct.netSManager and MainAct.co to be set before this activity starts, or this
		// line throws a NullPointerException.
		MainAct.netSManager.setHandler(MainAct.co.getHandler());
	}

	/**
	 * 初始化数据
	 */
	private void initListView() {
	}

	/**
	 * Casts v to Button, so it must only be given a Button or it throws ClassCastException; it
	 * turns the text green and puts the selected icon on its left.
	 */
	public void onItemClick(View v) {
		MLog.i(TAG, "onItemClick");
		((Button) v).setTextColor(resources.getColor(R.color.green));
		((Button) v).setCompoundDrawablesWithIntrinsicBounds(
				resources.getDrawable(R.drawable.left_selected), null, null,
				null);
	}

	/**
	 * 初始化ViewPager
	 */
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		fragmentsList = new ArrayList<Fragment>();
		Fragment homefragment = new HomeFragment(HomeActs.this);
		 Fragment songsFragment = new SongsFragment(this);
		 Fragment favourFragment = new MloveFragment(this);
		Fragment selectedFragment = new SelectedFragment(this);

		// Page order is fixed here: the home page is index 0 and the songs page index 1, and the
		// favourites and selected pages are added only when MLog.isKGDS is false, so the pager
		// holds either two or four pages. Page indexes used elsewhere with mPager follow this order.
		fragmentsList.add(homefragment);
		fragmentsList.add(songsFragment);
		if (!MLog.isKGDS) {
			fragmentsList.add(favourFragment);
			fragmentsList.add(selectedFragment);
		}

		mPager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentsList));
		// Index 0 is the home fragment, given the order in which the pages are added above.
		mPager.setCurrentItem(0);// 设置显示第一个页卡
		// 设置页卡切换监听器
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// This runs both when focus is gained and when it is lost, and each time stores the
		// display size in pixels.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	/**
	 * Spreads four equal tab slots across the screen and centres the underline in the first. For
	 * example, with a 1080-pixel screen and a 100-pixel line: slot 1080 / 4.0 = 270, offset (270 -
	 * 100) / 2 = 85, and positions 270, 540 and 810. ivBottomLine must be assigned first, and its
	 * layout width must be a real size; a match-parent or wrap-content width gives a negative
	 * value.
	 */
	private void InitWidth() {
		bottomLineWidth = ivBottomLine.getLayoutParams().width;
		Log.d(TAG, "cursor imageview width=" + bottomLineWidth);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		offset = (int) ((screenW / 4.0 - bottomLineWidth) / 2);
		position_one = (int) (screenW / 4.0);
		position_two = position_one * 2;
		position_three = position_one * 3;
	}

	/**
	 * ViewPager切换监听器
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {

			// The start and end x are offset and position_one whatever page is picked; only
			// currIndex depends on position.
			Animation animation = new TranslateAnimation(offset, position_one,
					0, 0);
			currIndex = position;
			animation.setFillAfter(true);
			animation.setDuration(300);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}

	/**
	 * 头标点击监听
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		/**
		 * i is the pager index to show when the header view is tapped.
		 */
		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	};

	/**
	 * get songs
	 */
	public static void getSongs() {
		// The parsing runs on a new thread, so the caches fill some time after this returns.
		new Thread() {
			public void run() {
				super.run();
				try {
					File f = new File(LanInfo.XmlDir + "band.xml");
					File f2 = new File(LanInfo.XmlDir + "hkt_male.xml");
					File f3 = new File(LanInfo.XmlDir + "hkt_female.xml");

					ArrayList<Singer> hk_bands = new ArrayList<Singer>();
					ArrayList<Singer> hk_males = new ArrayList<Singer>();
					ArrayList<Singer> hk_females = new ArrayList<Singer>();

					// A missing file leaves the empty list, so the key below is still stored,
					// mapped to an empty list.
					if (f.exists()) {
						hk_bands = ParserXML
								.getSingers(new FileInputStream(f));
					}
					if (f2.exists()) {
						 hk_males = ParserXML.getSingers(new
						 FileInputStream(f2));
					}
					if (f3.exists()) {
						 hk_females = ParserXML.getSingers(new
						 FileInputStream(f3));
					}
					// Each key is the Hong Kong id followed by the group, male or female Type id.
					singers.put(Nation.Hongkong.getId()+""+Type.Group.getId(), hk_bands);
					singers.put(Nation.Hongkong.getId()+""+Type.Male.getId(), hk_males);
					singers.put(Nation.Hongkong.getId()+""+Type.Female.getId(), hk_females);
					
					File f4 = new File(LanInfo.XmlDir + "band_mv.xml");
					File f5 = new File(LanInfo.XmlDir + "hkt_female_mv.xml");
					File f6 = new File(LanInfo.XmlDir + "hkt_male_mv.xml");

					HashMap<String, ArrayList<NSong>> hkt_band_mv = new HashMap<String, ArrayList<NSong>>();
					HashMap<String, ArrayList<NSong>> hkt_female_mv = new HashMap<String, ArrayList<NSong>>();
					HashMap<String, ArrayList<NSong>> hkt_male_mv = new HashMap<String, ArrayList<NSong>>();

					if (f4.exists()) {
						hkt_band_mv = ParserXML.getMSongs(new FileInputStream(
								f4));
					}
					if (f5.exists()) {
						hkt_female_mv = ParserXML.getMSongs(new FileInputStream(
								f5));
					}
					if (f6.exists()) {
						hkt_male_mv = ParserXML.getMSongs(new FileInputStream(
								f6));
					}
					// Applied in this order, the male MV file wins over the female file, and the
					// female file wins over the band file, for any shared key.
					singer_songs.putAll(hkt_band_mv);
					singer_songs.putAll(hkt_female_mv);
					singer_songs.putAll(hkt_male_mv);

				} catch (IOException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	

}
