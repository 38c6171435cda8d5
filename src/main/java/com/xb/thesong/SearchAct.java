/*
 * Provides a fragment that searches the local database for songs or singers whose names match the
 * typed text, switching between the two modes with setSong. search reads the input and runs the
 * database query on a new thread, fills the te_ lists and then posts Search_Song or Search_Singer
 * to the host's searchHandler. update(msg) copies those results into the t_ lists and attaches a
 * fresh adapter to the list, so it has to run on the main thread after the query has finished. In
 * singer mode, tapping a result loads that singer's songs and passes them to the host's showSongs.
 */
package com.xb.thesong;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.xb.bean.NSong;
import com.xb.bean.Singer;
import com.xb.dataDao.DataBase;
import com.xb.dataDao.impl.NSongDao;
import com.xb.dataDao.impl.SingerDao;
import com.xb.thesong.adapter.SingerAdapter;
import com.xb.thesong.adapter.SongsAdapter1;
import com.xb.util.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 该页面用于搜索歌曲和歌手
 * 
 */
@SuppressLint("ValidFragment")
public class SearchAct extends Fragment {
	private final String TAG = "SearchAct";
	/**
	 * The host screen; it supplies the resources, the searchHandler that receives results, and
	 * showSongs.
	 */
	SearchActs co;
	// 搜索的歌手
	private ArrayList<Singer> t_singer = new ArrayList<Singer>();
	// 搜索到的歌曲
	private ArrayList<NSong> t_song = new ArrayList<NSong>();

	/**
	 * Filled by the search thread; update copies these into t_singer and t_song, so the lists the
	 * adapters hold are only changed on the main thread.
	 */
	private ArrayList<Singer> te_singer = new ArrayList<Singer>();
	private ArrayList<NSong> te_song = new ArrayList<NSong>();
	EditText searchvalue;
	ListView listView;
	View view;
	Button searchSinger, searchSong;
	private LayoutInflater inflater;
	// 用于搜索歌曲和歌手的两个键
	public static final int Search_Song = 0;
	public static final int Search_Singer = 1;
	boolean isSong = true;

	/**
	 * A non-default constructor is why the ValidFragment lint warning is suppressed; the host and
	 * its inflater are fixed when the fragment is created.
	 */
	public SearchAct(SearchActs co) {
		this.co = co;
		inflater = LayoutInflater.from(co);
	}

	/**
	 * 设置搜索类型
	 * 
	 * @param isSong
	 */
	public void setSong(boolean isSong) {
		// Changes the button colours, so it must not be called before onCreateView has created the
		// buttons.
		this.isSong = isSong;
		if (isSong) {
			searchSong.setTextColor(co.getResources().getColor(R.color.goldyellow));
			searchSinger.setTextColor(Color.WHITE);
		} else {
			searchSinger.setTextColor(co.getResources().getColor(R.color.goldyellow));
			searchSong.setTextColor(Color.WHITE);
		}
	}

	NSongDao songDao;
	SingerDao singerDao;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both DAOs share one database helper, which is built from MainAct.co.
		DataBase dbHelper = new DataBase(MainAct.co);
		songDao = new NSongDao(dbHelper);
		singerDao = new SingerDao(dbHelper);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_search, container, false);

		searchvalue = (EditText) view.findViewById(R.id.search_value);
		listView = (ListView) view.findViewById(R.id.search_list);
		searchSinger = (Button) view.findViewById(R.id.singer);
		searchSong = (Button) view.findViewById(R.id.song);
		searchvalue.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acting only on ACTION_DOWN makes one Enter press start one search; returning
				// false lets the key event continue to its default handling.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					search();
				}
				return false;
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MLog.i(TAG, "onItemClick=" + position);
				// Taps in song mode are ignored here; in singer mode, the singer's songs are
				// loaded on the main thread before showSongs is called.
				if (!isSong) {
					String singer = ((Singer) parent.getItemAtPosition(position)).getSinger_name();
					co.showSongs(singer, songDao.getSongsBySinger(singer));
				}
			}
		});
		// The initial highlight matches the default song mode, since isSong starts true.
		searchSong.setTextColor(co.getResources().getColor(R.color.goldyellow));
		return view;
	}

	protected void onCreate1(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 点击搜索按键
	 */
	public void search() {
		final String value = searchvalue.getText().toString();
		// Empty input returns before any thread is started, so the list keeps showing the previous
		// results.
		if (value == null || value.equals(""))
			return;
		new Thread() {
			public void run() {
				// The mode is read when the thread runs, not when search is called.
				if (!isSong) {
					searchSinger(value);
				} else {
					searchSong(value);
				}
			};
		}.start();
	}

	private void searchSinger1(String singer) {
		if (singer == null || singer.equals("")) {
			return;
		}
		te_singer.clear();
		Iterator<?> iterator = HomeActs.singers.keySet()
				.iterator();
		while (iterator.hasNext()) {
			ArrayList<Singer> temps = HomeActs.singers.get(iterator
					.next());
			for (Singer temp : temps) {
				if (temp.getSinger_name().contains(singer))
					te_singer.add(temp);
			}
		}
		co.searchHandler.sendEmptyMessage(Search_Singer);
	}

	private void searchSinger(String singer) {
		if (singer == null || singer.equals("")) {
			return;
		}
		te_singer.clear();
		// Each search replaces the previous results rather than adding to them.
		te_singer.addAll(singerDao.getSearchSingers(singer));
		MLog.i(TAG, "te_singer=" + te_singer.size());
		co.searchHandler.sendEmptyMessage(Search_Singer);
	}

	private void searchSong(HashMap<String, ArrayList<NSong>> songs,
			String song) {
		Iterator<?> iterator = songs.keySet()
				.iterator();
		while (iterator.hasNext()) {
			ArrayList<NSong> temps = songs.get(iterator.next());
			for (NSong temp : temps) {
				if (temp.getSong_name().contains(song))
					te_song.add(temp);
			}
		}
	}

	private void searchSong(ArrayList<NSong> songs, String song) {
		for (NSong temp : songs) {
			if (temp.getSong_name().contains(song)) {
				te_song.add(temp);
			}
		}
	}
	/*
	 * 曾经的歌曲查询方式，现在改用数据库方式
	 */
	private void searchSong1(String song) {
		if (song == null || song.equals("")) {
			return;
		}
		te_song.clear();
		searchSong(HomeActs.langs, song);
		searchSong(HomeActs.others, song);
		searchSong(HomeActs.singer_songs, song);
		searchSong(HomeActs.chorus, song);
		searchSong(HomeActs.hots, song);
		searchSong(HomeActs.news, song);
		co.searchHandler.sendEmptyMessage(Search_Song);
	}

	private void searchSong(String song) {
		if (song == null || song.equals("")) {
			return;
		}
		te_song.clear();
		// The song-name match is done by the DAO, and the list it returns replaces any earlier
		// results.
		te_song.addAll(songDao.getSongsBySongName(song));
		MLog.i(TAG, "Te_song=" + te_song.size());
		co.searchHandler.sendEmptyMessage(Search_Song);
	}

	public void update(int msg) {
		if (msg == Search_Singer) {
			// The adapter is detached before its backing list is cleared, so the list view never
			// draws from a list that is being changed.
			listView.setAdapter(null);
			t_singer.clear();
			t_singer.addAll(te_singer);
			SingerAdapter adapter = new SingerAdapter(t_singer, co);
			listView.setAdapter(adapter);
		} else {
			listView.setAdapter(null);
			t_song.clear();
			t_song.addAll(te_song);
			SongsAdapter1 adapter = new SongsAdapter1(t_song, co);
			// Publishes the new adapter through HomeActs.songsAdapter1 and clears
			// HomeActs.songsAdapter.
			HomeActs.songsAdapter = null;
			HomeActs.songsAdapter1 = adapter;
			listView.setAdapter(adapter);
		}
	}

}
