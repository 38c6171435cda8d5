/*
 * Shows the songs of one singer as a title and a list on the second page of the search screen.
 * setSinger stores the name and songs and builds a new adapter. onCreateView shows whatever was
 * stored last, so the data survives a view rebuild. Before the first setSinger, the title is null
 * and the list is empty.
 */
package com.xb.thesong;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.xb.bean.NSong;
import com.xb.thesong.adapter.SongsAdapter;
import com.xb.util.MLog;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class SearchSinger extends Fragment {
	private final String TAG = "SearchSinger";
	
	String singer_name;
	
	SongsAdapter adapter;
	ListView listView;
	TextView singer_text;
	View view;
	
	private ArrayList<NSong> t_song = new ArrayList<NSong>();
	boolean isSong = true;
	
	private LayoutInflater inflater;
	SearchActs co;


	public SearchSinger(SearchActs co) {
		this.co = co;
		this.inflater = LayoutInflater.from(co);
	}

	/**
	 * Needs onCreateView to have run first, since it writes to singer_text and listView. A null
	 * list becomes an empty one, so the adapter always gets a list.
	 */
	public void setSinger(String singer,ArrayList<NSong> songs) {
		singer_name = singer;
		t_song = songs;
		if(t_song == null)
			t_song = new ArrayList<NSong>();
		MLog.i(TAG, "t_song size=" + t_song.size());
		singer_text.setText(singer_name);
		listView.setAdapter(null);
		adapter = new SongsAdapter(t_song,co);
		// The same adapter is published through HomeActs.songsAdapter, so both places refer to one
		// list.
		HomeActs.songsAdapter = adapter;

		listView.setAdapter(adapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		MLog.i(TAG, "onCreateView");
		view = inflater.inflate(R.layout.activity_searchsongs, container,
				false);
		singer_text = (TextView) view.findViewById(R.id.singer_name);
		listView = (ListView) view.findViewById(R.id.search_list);

		singer_text.setText(singer_name);	
		adapter = new SongsAdapter(t_song,co);

		listView.setAdapter(adapter);
		
		return view;
	}

	@Override
	public void onStart() {
		MLog.i(TAG, "onstart");
		super.onStart();
	}

}
