/*
 * Shows the favourite songs from MainAct.fManager in a list under a favourites heading, handing
 * both that list and the HomeActs given to the constructor to the adapter.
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

import com.xb.thesong.adapter.LSongsAdapter;

/**
 * HomeActs' favourites page: MainAct.fManager's favourite songs, each with delete and select.
 */
@SuppressLint("ValidFragment")
public class MloveFragment extends Fragment {
	private final String TAG = "MloveFragment";
	HomeActs co;
	TextView Item;
	ListView listView;
	LSongsAdapter adapter;

	/**
	 * Takes the hosting HomeActs through the constructor instead of arguments, so the
	 * ValidFragment lint check is suppressed; the system cannot recreate this fragment on its own,
	 * since there is no no-argument constructor.
	 */
	public MloveFragment(HomeActs co) {
		this.co = co;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_favouratesongs, container, false);
		Item = (TextView) view.findViewById(R.id.item);
		Item.setText(R.string.favorate);
		listView = (ListView) view.findViewById(R.id.flists);
		adapter = new LSongsAdapter(MainAct.fManager.getFavouriteSongs(), co);
		listView.setAdapter(adapter);
		return view;
	}
}
