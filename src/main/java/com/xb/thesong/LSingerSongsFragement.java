/*
 * Second pager page: a song list that starts empty and a singer-name header. setSinger looks up
 * the singer's songs in HomeActs.singer_songs by name, refreshes the adapter and sets the header.
 * songsAdapter and singer_name are created in onCreateView, so setSinger and setSongs1 need the
 * view to exist first.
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
import com.xb.bean.Singer;
import com.xb.thesong.adapter.SongsAdapter;

import java.util.ArrayList;

public class LSingerSongsFragement extends android.support.v4.app.Fragment{
	private final String TAG = "LSingerSongsFragement";
	private LayoutInflater inflater;
	LSingerActs co;
	View view;
	ListView listView;
	SongsAdapter songsAdapter;
	Singer singer;
	TextView singer_name;
	
	public LSingerSongsFragement(LSingerActs co) {
		this.co = co;
		inflater = LayoutInflater.from(co);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	@SuppressLint("ResourceAsColor")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_lsingersongs, container, false);
		listView = (ListView) view.findViewById(R.id.listview);
		// Starts with an empty list, so the page shows no songs until setSinger or setSongs1
		// supplies some.
		songsAdapter = new SongsAdapter(new ArrayList<NSong>(),co);
		
		
		listView.setAdapter(songsAdapter);
		singer_name = (TextView) view.findViewById(R.id.singer_name);
		return view;
	}
	/**
	 * Replaces the shown songs with the given list directly, without looking anything up by
	 * singer.
	 */
	public void setSongs1(ArrayList<NSong> songs){
		songsAdapter.refresh(songs);
		// Tells the ListView to redraw from the refreshed data.
		songsAdapter.notifyDataSetChanged();
	}
	public void setSinger(Singer singer){
		this.singer = singer;
		// Songs are keyed by the singer's name, not by the Singer object.
		ArrayList<NSong> songs = HomeActs.singer_songs.get(singer.getSinger_name());
		songsAdapter.refresh(songs);
		songsAdapter.notifyDataSetChanged();
		
		// The header is updated only for a non-null singer.
		if(singer!=null)
			singer_name.setText(singer.getSinger_name());
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	protected void onCreate1(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
