/*
 * Drives a song-picking screen: a row of category buttons on top, a scrolling side panel of
 * sub-filters that depends on the category, a foot bar of singer-type buttons shown only for the
 * singers category, and a list filled from the song and singer DAOs. A category click goes through
 * onHeadClick, which rebuilds the side panel and foot bar and then usually calls onLeftClick; that
 * calls initList, which picks the query from cat_select, left_select and foot_select. Picking a
 * singer swaps the list to that singer's songs and shows the back button, which replays the last
 * side filter. Song adapters are also published to HomeActs.songsAdapter or
 * HomeActs.songsAdapter1, and the other field is cleared.
 */
package com.xb.thesong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xb.bean.NSong;
import com.xb.bean.Singer;
import com.xb.dataDao.DataBase;
import com.xb.dataDao.impl.NSongDao;
import com.xb.dataDao.impl.SingerDao;
import com.xb.thesong.adapter.FreeSongsAdapter;
import com.xb.thesong.adapter.SingerAdapter;
import com.xb.thesong.adapter.SongsAdapter;
import com.xb.thesong.adapter.SongsAdapter1;
import com.xb.thesong.enums.Category;
import com.xb.thesong.enums.Language;
import com.xb.thesong.enums.Nation;
import com.xb.thesong.enums.Type;
import com.xb.util.MLog;

import java.util.ArrayList;

@SuppressLint({ "ValidFragment", "ResourceAsColor" })
public class SongsFragment extends Fragment {
	// Context from the constructor, used for resource lookups, string labels and building
	// adapters.
	private Context co;
	private final String TAG = "SongsFragment";

	// Root inflated in onCreateView; every findViewById in the init methods reads from it, so they
	// must run after inflation.
	View view;
	TextView Item;
	Button back;
	private Button hots, news, chorus, others, singers, langs;
    private Button left_select_btn,cat_select_btn;
    private RelativeLayout left_layout;
    
    LinearLayout footlinear;
	private ScrollView vscroll;
	
	Button nt_ch, nt_hk, nt_jp, nt_korea, nt_west, nt_tw;
	Button lang_ch, lang_jp, lang_korea, lang_cantone, lang_en, lang_other;
	Button cat_child, cat_fest, cat_cantone, cat_indie, cat_melody, cat_religions, cat_other;
	ImageButton tp_male, tp_female, tp_group, tp_selected;

	// Selection state as resource ids: the category, the side filter and the singer type. The
	// switches in getSingers, showOthers and showLangs compare these against R.string ids, so a
	// button tag that matches none of them falls to the default branch.
	private int cat_select = R.string.singers,left_select = R.string.china,foot_select = R.string.male;
	private LayoutInflater inflater;
	private ListView listView;
	BaseAdapter list_Adapter;
	
	// tp_drawable keeps the image the selected foot button had before highlighting, so footClick
	// can put it back. left/left_selected mark the side selection as left compound drawables, and
	// bottom/bottom_selected mark the head selection as bottom compound drawables.
	Drawable tp_drawable,left,left_selected,bottom,bottom_selected;

	NSongDao songDao;
	SingerDao singerDao;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// Loads the four marker drawables once, so every later selection change reuses the same
	// Drawable objects.
	public SongsFragment(Context co) {
		this.co = co;
		inflater = LayoutInflater.from(co);
		left = co.getResources().getDrawable(R.drawable.left);
		left_selected = co.getResources().getDrawable(R.drawable.left_selected);
		bottom = co.getResources().getDrawable(R.drawable.underline);
		bottom_selected = co.getResources().getDrawable(R.drawable.underline_selected);
        MLog.i(TAG, "left="+left);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Each view creation builds a fresh database helper, and both DAOs share it.
		DataBase dbHelper = new DataBase(MainAct.co);
		songDao = new NSongDao(dbHelper);
		singerDao = new SingerDao(dbHelper);
        
		view = inflater.inflate(R.layout.activity_selectsongs, container, false);

		Item = (TextView) view.findViewById(R.id.item);
		back = (Button) view.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back hides itself before replaying the current side selection through
				// onBackClick.
				v.setVisibility(View.GONE);
				onBackClick();
			}
		});
		
		// Order matters. initHeadView and initLeftScroll create the buttons used below, and
		// initList assigns listView, which onHeadClick clears. onHeadClick also sets
		// cat_select_btn, which onLeftClick reads for the header text.
		initHeadView();
		initLeftScroll();
		initfootView();
		initList();
		
		// Marks male as the highlighted foot button, matching the default foot_select.
		setfootDrawable(tp_male);
		onHeadClick(singers);
        onLeftClick(nt_hk);
		return view;
	}
	
	// Binds the male, female and group buttons and shows the bar only while the category is
	// singers; any other category hides it. The method runs again on every head click, so
	// rebinding is repeated each time.
	private void initfootView() {
		footlinear = (LinearLayout) view.findViewById(R.id.foot);
        if(cat_select==R.string.singers){
        	tp_male = (ImageButton) footlinear.findViewById(R.id.singer_male);
        	tp_male.setTag(Type.Male.getId());
        	tp_male.setOnClickListener(footClick);
        	tp_female = (ImageButton) footlinear.findViewById(R.id.singer_female);
        	tp_female.setTag(Type.Female.getId());
        	tp_female.setOnClickListener(footClick);
        	tp_group = (ImageButton) footlinear.findViewById(R.id.singer_group);
        	tp_group.setTag(Type.Group.getId());
        	tp_group.setOnClickListener(footClick);
        	footlinear.setVisibility(View.VISIBLE);
        }else{
        	footlinear.setVisibility(View.GONE);
        }
	}

	View.OnClickListener itemsClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onHeadClick((Button) v);
		}
	};

	// Restores the previously highlighted button's image, highlights the tapped one, takes its tag
	// as foot_select and reloads the list. Back is hidden because the list returns to singers.
	View.OnClickListener footClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			back.setVisibility(View.GONE);
			if(tp_selected!=null)
				tp_selected.setImageDrawable(tp_drawable);
			setfootDrawable((ImageButton) v);
			foot_select = (Integer) v.getTag();
			initList();
		}
	};
	View.OnClickListener leftClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onLeftClick((Button) v);
		}
	};

	// Turns the side selection into a region code and the foot selection into a type string, then
	// asks the DAO for singers. For example, hongkong plus female gives getMSingers("HK",
	// "hkt_female"). An id matching no case leaves that argument null.
	private ArrayList<Singer> getSingers() {
		String region = null;
		String type = null;
		switch (left_select) {
		case R.string.china:
			region = "CN";
			break;
		case R.string.hongkong:
			region = "HK";
			break;
		case R.string.korea:
			region = "KR";
			break;
		case R.string.japan:
			region = "JP";
			break;
		case R.string.western:
			region = "EU";
			break;
		case R.string.taiwan:
			region = "TW";
			break;
		default:
			break;
		}
		switch (foot_select) {
		case R.string.male:
			type = "hkt_male";
			break;
		case R.string.female:
			type = "hkt_female";
			break;
		case R.string.group:
			type = "band";
			break;
		}
		MLog.i(TAG, "region=" + region + "type=" + type);
		return singerDao.getMSingers(region, type);
	}
	
	// Called with a tapped singer. It sets the header to "<category label> - <singer name>" and
	// loads that singer's songs by name. A non-empty result goes into a SongsAdapter published to
	// HomeActs.songsAdapter, with songsAdapter1 cleared. A null or empty result leaves the list
	// with no adapter.
	public void onSingerItemClicked(Singer singer) {
		MLog.i(TAG, "onSingerItemClicked" + singer.getSinger_name());
		String info = co.getResources().getString((Integer) this.cat_select_btn.getTag())+ " - " + singer.getSinger_name();
		Item.setText(info);
		ArrayList<NSong> songs = songDao.getSongsBySinger(singer.getSinger_name());
		if (songs != null && songs.size() > 0) {
			SongsAdapter songsAdapter = new SongsAdapter(songs, co);
			HomeActs.songsAdapter1 = null;
			HomeActs.songsAdapter=songsAdapter;
			listView.setAdapter(songsAdapter);
            
         }else{
        	 listView.setAdapter(null);        	 
 		}
	}

	// Maps the side selection to a category key for getMSongs; for example, religions gives
	// "religion". The default label sits directly above the children case, so any unmatched id
	// falls through to "child".
	private ArrayList<NSong> showOthers() {
		String item="child";
		switch (left_select) {
		case R.string.religions:
			item = "religion";
			System.out.println("item:"+item);
			break;
		default:
		case R.string.children:
			item = "child";
			System.out.println("item:"+item);
			break;
		case R.string.indie_music:
			item = "individual";
			System.out.println("item:"+item);
			break;
		case R.string.melody:
			item = "golden";
			System.out.println("item:"+item);
			break;
		case R.string.festival:
			item = "festival";
			System.out.println("item:"+item);
			break;
		case R.string.canton_opera:
			item = "cs";
			System.out.println("item:"+item);
			break;
		case R.string.other_cat:
			item = "other";
			System.out.println("item:"+item);
			break;
		}
		ArrayList<NSong> songs = songDao.getMSongs(item);
		System.out.println("item:"+item);
		System.out.println("songs.size:"+songs.size());
		return (songDao.getMSongs(item));
	}

	// Same pattern for languages: each side button maps to the language value passed to
	// getSongsByLanguage, and an unmatched id falls through to the chinese case.
	private ArrayList<NSong> showLangs() {
		String item="國";
		switch (left_select) {
		default:
		case R.string.chinese:
			item = "國";
			break;
		case R.string.japanese:
			item = "日";
			break;
		case R.string.korean:
			item = "韓";
			break;
		case R.string.english:
			item = "英";
			break;
		case R.string.cantonese:
			item = "粵";
			break;
		case R.string.other_lang:
			item = "其他";
			break;
}
		return songDao.getSongsByLanguage(item);
	}

	// Only the others and langs categories yield songs here. Any other category leaves songs null,
	// and the list is emptied. Results go into a SongsAdapter1 published to
	// HomeActs.songsAdapter1, with songsAdapter cleared.
	private void doShowSongs() {
        ArrayList<NSong> songs = null;
        switch (cat_select) {
		case R.string.others:
			songs = showOthers();
			break;
		case R.string.langs:
			songs = showLangs();
			break;
		default:
        	break;
		}
        if(songs!=null&&songs.size()>0){
        	SongsAdapter1 songsAdapter = new SongsAdapter1(songs, co);
			HomeActs.songsAdapter1 = songsAdapter;
			HomeActs.songsAdapter = null;
 			listView.setAdapter(songsAdapter);
         }else{
        	 listView.setAdapter(null);        	 
 		}
	}

	// Re-fetches listView on each call and fills it according to cat_select: singers come from
	// getSingers, everything else goes through doShowSongs.
	private void initList() {
		listView = (ListView) view.findViewById(R.id.listview);
		switch (cat_select) {
		case R.string.singers:			
				ArrayList<Singer> singers = getSingers();
		        if(singers!=null&&singers.size()>0){
				// The adapter also receives this fragment, giving it a reference back to the
				// fragment.
				SingerAdapter singerAdapter = new SingerAdapter(singers, co,this);		
				listView.setAdapter(singerAdapter);
				// Blocking descendant focus lets the row itself receive item clicks even when it
				// holds focusable children.
				listView.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Any exception from the cast or the load is swallowed; back becomes
						// visible only when onSingerItemClicked finishes.
						try {
							Singer singer=(Singer) parent.getAdapter().getItem(position);
							onSingerItemClicked(singer);
							back.setVisibility(View.VISIBLE);
						} catch (Exception e) {}
					}
						});
				singerAdapter.notifyDataSetChanged();
                }else{
               	 listView.setAdapter(null);        	 
        		}
			break;
		default:
			doShowSongs();
			break;
		}

	}
	
	@SuppressLint("CutPasteId")
	private void initLeftScroll() {
		vscroll = (ScrollView) view.findViewById(R.id.vscroll);
        left_layout = (RelativeLayout) view.findViewById(R.id.left_layout);
         
		LinearLayout infoView1 = null;
		switch (cat_select) {
		case R.string.singers:
			infoView1 = (LinearLayout) inflater.inflate(R.layout.regions, null);
			nt_ch = (Button) infoView1.findViewById(R.id.china);
			nt_ch.setTag(Nation.China.getId());
			nt_ch.setOnClickListener(leftClick);
			nt_hk = (Button) infoView1.findViewById(R.id.hongkong);
			nt_hk.setTag(Nation.Hongkong.getId());
			nt_hk.setOnClickListener(leftClick);
			nt_jp = (Button) infoView1.findViewById(R.id.japan);
			nt_jp.setTag(Nation.Japan.getId());
			nt_jp.setOnClickListener(leftClick);
			nt_korea = (Button) infoView1.findViewById(R.id.korea);
			nt_korea.setTag(Nation.Korea.getId());
			nt_korea.setOnClickListener(leftClick);
			nt_tw = (Button) infoView1.findViewById(R.id.taiwan);
			nt_tw.setTag(Nation.Taiwan.getId());
			nt_tw.setOnClickListener(leftClick);
			nt_west = (Button) infoView1.findViewById(R.id.western);
			nt_west.setTag(Nation.Western.getId());
			nt_west.setOnClickListener(leftClick);
			break;
		case R.string.others:
			infoView1 = (LinearLayout) inflater.inflate(R.layout.typs, null);
			cat_child = (Button) infoView1.findViewById(R.id.children);
			cat_child.setTag(Category.Children.getId());
			cat_child.setOnClickListener(leftClick);
			cat_fest = (Button) infoView1.findViewById(R.id.festival);
			cat_fest.setTag(Category.Festival.getId());
			cat_fest.setOnClickListener(leftClick);
			cat_cantone = (Button) infoView1.findViewById(R.id.canton_opera);
			cat_cantone.setTag(Category.Canton_opera.getId());
			cat_cantone.setOnClickListener(leftClick);
			cat_indie = (Button) infoView1.findViewById(R.id.indiemusic);
			cat_indie.setTag(Category.Indie_music.getId());
			cat_indie.setOnClickListener(leftClick);
			cat_melody = (Button) infoView1.findViewById(R.id.melody);
			cat_melody.setTag(Category.Melody.getId());
			cat_melody.setOnClickListener(leftClick);
			cat_religions = (Button) infoView1.findViewById(R.id.religions);
			cat_religions.setTag(Category.Religions.getId());
			cat_religions.setOnClickListener(leftClick);
			cat_other = (Button) infoView1.findViewById(R.id.other_cat);
			cat_other.setTag(Category.Other_cat.getId());
			cat_other.setOnClickListener(leftClick);
			break;
		case R.string.langs:
			infoView1 = (LinearLayout) inflater.inflate(R.layout.languages, null);
			lang_ch = (Button) infoView1.findViewById(R.id.chinese);
			lang_ch.setTag(Language.Chinese.getId());
			lang_ch.setOnClickListener(leftClick);
			lang_jp = (Button) infoView1.findViewById(R.id.japanese);
			lang_jp.setTag(Language.Japanese.getId());
			lang_jp.setOnClickListener(leftClick);
			lang_korea = (Button) infoView1.findViewById(R.id.korean);
			lang_korea.setTag(Language.Korean.getId());
			lang_korea.setOnClickListener(leftClick);
			lang_cantone = (Button) infoView1.findViewById(R.id.cantonese);
			lang_cantone.setTag(Language.Cantonese.getId());
			lang_cantone.setOnClickListener(leftClick);
			lang_en = (Button) infoView1.findViewById(R.id.english);
			lang_en.setTag(Language.English.getId());
			lang_en.setOnClickListener(leftClick);
			lang_other = (Button) infoView1.findViewById(R.id.other_lang);
			lang_other.setTag(Language.Other_lang.getId());
			lang_other.setOnClickListener(leftClick);
			break;
		default:
			break;
		}
		// Categories with no side panel (hots, news, chorus) leave infoView1 null and hide the
		// left layout. Otherwise the layout is shown only when MLog.isKGDS is set.
		if (infoView1 != null){
			vscroll.removeAllViews();
			vscroll.addView(infoView1);
			vscroll.setVisibility(View.VISIBLE);
            if(MLog.isKGDS)
            	left_layout.setVisibility(View.VISIBLE);
            else
	            left_layout.setVisibility(View.GONE);
		}else{
			left_layout.setVisibility(View.GONE);
		}
	}

	// Each head button's tag is its own R.string id, so cat_select equals that id. getString on
	// the tag then gives the label used in the header text.
	private void initHeadView() {
		singers = (Button) view.findViewById(R.id.singers);
		singers.setTag(R.string.singers);
		singers.setOnClickListener(itemsClick);
		chorus = (Button) view.findViewById(R.id.chorus);
		chorus.setTag(R.string.chorus);
		chorus.setOnClickListener(itemsClick);
		news = (Button) view.findViewById(R.id.news);
		news.setTag(R.string.news);
		news.setOnClickListener(itemsClick);
		others = (Button) view.findViewById(R.id.others);
		others.setTag(R.string.others);
		others.setOnClickListener(itemsClick);
		hots = (Button) view.findViewById(R.id.hots);
		hots.setTag(R.string.hots);
		hots.setOnClickListener(itemsClick);
		langs = (Button) view.findViewById(R.id.langs);
		langs.setTag(R.string.langs);
		langs.setOnClickListener(itemsClick);
	}

	// Saves the button's current image before swapping in the highlighted one, so the next foot
	// click can restore it. An id outside the three singer buttons keeps its image but is still
	// recorded as selected.
	private void setfootDrawable(ImageButton v) {
	   tp_drawable = v.getDrawable();
    	tp_selected = v;
	   switch (v.getId()) {
	   case R.id.singer_male:
	   	   v.setImageDrawable(co.getResources().getDrawable(R.drawable.singer_male1));
	       break;
	   case R.id.singer_female:
	       v.setImageDrawable(co.getResources().getDrawable(R.drawable.singer_female1));
	       break;
	   case R.id.singer_group:
	       v.setImageDrawable(co.getResources().getDrawable(R.drawable.singer_group1));
	       break;
	   }
	}

	// Only logs the call.
	public void onItemClick(View v) {
		MLog.i(TAG, "onItemClick");
	}

	// Returns for every id.
	private void showOthers(int id) {
		switch (id) {
		default:
			return;
		}
	}

	// Returns for every id.
	private void showLangs(int id) {
		switch (id) {
		default:
			return;
		}
	}

	// The news case has no break and falls into the hots case. Both end in showOthers(int), which
	// does nothing.
	private void showSongs(int id) {
		switch (id) {
		case R.string.news:
			showOthers(id);
		case R.string.hots:
			showOthers(id);
			break;
		}
	}

	// Switches category. It removes the old head underline, stores the new category, and rebuilds
	// the side panel and foot bar for it; initLeftScroll reassigns fields such as nt_hk. It then
	// clears the list and header before loading the new content.
	private void onHeadClick(Button b) {
		back.setVisibility(View.GONE);
		if(this.cat_select_btn!=null)
			this.cat_select_btn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, bottom);
		cat_select = (Integer) b.getTag();
		b.setCompoundDrawablesWithIntrinsicBounds(null, null, null, bottom_selected);
        initLeftScroll();
        initfootView();
		listView.setAdapter(null);
		Item.setText("");
		String info = null;
		// Must be set before the switch, because onLeftClick reads this button's tag to build the
		// header text.
		this.cat_select_btn = b;
		if (this.cat_select_btn != null) {
			switch (cat_select) {
			case R.string.singers:
				// Singers always restart on Hong Kong. Making nt_hk the previous selection means
				// onLeftClick resets it and then highlights it again.
				this.left_select_btn = this.nt_hk;
				left_select = (Integer) nt_hk.getTag();
				onLeftClick(left_select_btn);				
				break;
			case R.string.hots:
				// Hots, news and chorus have no side panel, so the header shows only the category
				// label and songs load by a fixed key.
				info = co.getResources().getString((Integer) b.getTag());
				Item.setText(info);
				showSongsItem("hots");
				break;
			case R.string.news:
				info = co.getResources().getString((Integer) b.getTag());
				Item.setText(info);
				showSongsItem("news");
				break;
			case R.string.chorus:
				info = co.getResources().getString((Integer) b.getTag());
				Item.setText(info);
				showSongsItem("mixs");
				break;
			case R.string.frees:
				info = co.getResources().getString((Integer) b.getTag());
				Item.setText(info);
				showFreeItem();
				break;
			case R.string.others:
				// Others starts on children and langs on chinese; both buttons were just rebound
				// by initLeftScroll.
				onLeftClick(cat_child);
				break;
			case R.string.langs:
				onLeftClick(lang_ch);
				break;
			default:
				info = co.getResources().getString((Integer) b.getTag());
				Item.setText(info);
				break;
			}
		}
	}

	// Moves the side highlight from the previous button to b and stores b's tag as left_select.
	// The header becomes "<category label> - <side label>", and the list reloads through initList.
	// cat_select_btn must already be set.
	private void onLeftClick(Button b) {
		this.back.setVisibility(View.GONE);
		if(this.left_select_btn!=null)
		this.left_select_btn.setCompoundDrawablesWithIntrinsicBounds(left, null, null,  null);
		
		MLog.i(TAG, "left_selected="+left_selected);
		b.setCompoundDrawablesWithIntrinsicBounds(left_selected, null, null,  null);
		
		left_select = (Integer) b.getTag();
		this.left_select_btn = b;
		
		String info = co.getResources().getString((Integer) this.cat_select_btn.getTag())+ " - " + co.getResources().getString((Integer) b.getTag());
		Item.setText(info);
		initList();
	} 
	
	// Replays the current side selection, which brings back the singer list or the category's song
	// list. Categories without a side panel do nothing here.
	private void onBackClick() {
		this.back.setVisibility(View.GONE);
		switch (cat_select) {
		case R.string.singers:
			onLeftClick(this.left_select_btn);
			break;
		case R.string.others:
			onLeftClick(this.left_select_btn);
			break;
		case R.string.langs:
			onLeftClick(this.left_select_btn);
			break;
		}		
	}

	// Loads songs by a fixed key ("hots", "news" or "mixs" from onHeadClick) into a SongsAdapter1
	// published to HomeActs.songsAdapter1, with songsAdapter cleared. An empty or null result
	// leaves the list with no adapter.
	private void showSongsItem(String type) {
		ArrayList<NSong> songs = songDao.getMSongs(type);
		if(songs!=null&&songs.size()>0){
			SongsAdapter1 songsAdapter1 = new SongsAdapter1(songs, co);
			HomeActs.songsAdapter1 = songsAdapter1;
			HomeActs.songsAdapter = null;
			listView.setAdapter(songsAdapter1);
         }else{
        	 listView.setAdapter(null);        	 
 		}
	}

	// Builds a six-song list in memory, with no database query, and shows it with
	// FreeSongsAdapter. Both static adapter fields in HomeActs are cleared.
	private void showFreeItem() {
		ArrayList<NSong> songs =new ArrayList<NSong>();
		NSong song1=new NSong();
		song1.setSong_name("What R We Fighting 4?");
		song1.setLanguage("test1");
		song1.setSinger_name("Mr");
		songs.add(song1);
		NSong song2=new NSong();
		song2.setSong_name("重口味");
		song2.setLanguage("test2");
		song2.setSinger_name("陳奕迅");
		songs.add(song2);
		NSong song3=new NSong();
		song3.setSong_name("人非草木");
		song3.setLanguage("test3");
		song3.setSinger_name("吳雨霏");
		songs.add(song3);
		NSong song4=new NSong();
		song4.setSong_name("So Hot");
		song4.setLanguage("test4");
		song4.setSinger_name("陳慧琳");
		songs.add(song4);
		NSong song5=new NSong();
		song5.setSong_name("一顆星的故事");
		song5.setLanguage("test5");
		song5.setSinger_name("Robynn & Kendy");
		songs.add(song5);
		NSong song6=new NSong();
		song6.setSong_name("好得很");
		song6.setLanguage("test6");
		song6.setSinger_name("麥家瑜");
		songs.add(song6);
		
		if(songs!=null&&songs.size()>0){
			FreeSongsAdapter songsAdapter = new FreeSongsAdapter(songs, co);
			HomeActs.songsAdapter1 = null;
			HomeActs.songsAdapter = null;
			listView.setAdapter(songsAdapter);
         }else{
        	 listView.setAdapter(null);        	 
 		}
	}
	// Adds nothing beyond the superclass call.
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
