/*
 * Shows the favourite singers as a list, filled from MainAct.fManager.getFavouriteSinger() each
 * time the view is built. A tap resolves the Singer at that position and hands it to the owning
 * LSingerActs through showSongs, which fills the songs page and switches to it.
 */
package com.xb.thesong;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.xb.bean.Singer;
import com.xb.thesong.adapter.LSingerAdapter;
import com.xb.util.MLog;

public class LSingerFragement extends Fragment {
	private final String TAG = "LSingerFragement";
	private LayoutInflater inflater;
	LSingerActs co;
	View view;
	ListView listView;
	LSingerAdapter lsingerAdapter;
	TextView Item;
	ImageView image;

	/**
	 * Keeps the owning activity for the showSongs callback and as the adapter's context.
	 */
	public LSingerFragement(LSingerActs co) {
		this.co = co;
		inflater = LayoutInflater.from(co);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_lsinger, container, false);
		listView = (ListView) view.findViewById(R.id.listview);
		Item = (TextView) view.findViewById(R.id.item);
		// The shared list layout is reused here, so the header text is set to the favourite-singer
		// label.
		Item.setText(R.string.favoratesinger);
		image = (ImageView) view.findViewById(R.id.imagelist);
		// The adapter is rebuilt on every view creation, so the list reflects the favourites at
		// that moment.
		lsingerAdapter = new LSingerAdapter(MainAct.fManager.getFavouriteSinger(), co);
		listView.setAdapter(lsingerAdapter);
		listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				try {
					// The item comes from the list's own adapter at the tapped position. Any
					// exception while casting it or handling the tap is caught, and the tap then
					// has no effect.
					Singer singer = (Singer) parent.getAdapter()
							.getItem(position);
					onSingerItemClicked(singer);
				} catch (Exception e) {
				}

			}

		});
		return view;
	}

	/**
	 * Logs the tap, then asks the activity to show this singer's songs on page 1.
	 */
	public void onSingerItemClicked(Singer singer) {
		MLog.i(TAG, "onSingerItemClicked" + singer.getSinger_name() + 165);
		co.showSongs(singer);
	}
	
	protected void onCreate1(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

}
