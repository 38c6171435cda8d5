/*
 * Shows a page whose only content is a heading set from the selectedsongs string resource. The
 * layout is inflated fresh in each onCreateView call. The Context passed to the constructor is
 * kept in a field, but none of the shown methods read it.
 */
package com.xb.thesong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

@SuppressLint("ValidFragment")
public class SelectedFragment extends Fragment{
	
	private final String TAG="SelectedFragment";
	
	Context co;
	TextView Item;
	
	public SelectedFragment(Context co){
		this.co = co;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.activity_selectedsongs, container, false);
		Item=(TextView)view.findViewById(R.id.item);
		Item.setText(R.string.selectedsongs);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
