/*
 * Binds a list of NSong items to rows that show the song name, the singer name and a play button.
 * Tapping play starts PlayerActivity from the shared MainAct.co activity, with a path extra built
 * from the song's video value. Rows are recycled: the holder is stored as the tag of the returned
 * RelativeLayout, so a recycled convertView gives it back. The constructor keeps the caller's list
 * reference, so changes to that list show after notifyDataSetChanged.
 */
package com.xb.thesong.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xb.bean.NSong;
import com.xb.thesong.MainAct;
import com.xb.thesong.PlayerActivity;
import com.xb.thesong.R;
import com.xb.thesong.wight.ScrollForeverTextView;
import com.xb.util.ImagePathUtil;
import com.xb.util.MLog;

import java.io.File;
import java.util.ArrayList;

public class FreeSongsAdapter extends BaseAdapter {
	private static String TAG = "FreeSongsAdapter";
	private ArrayList<NSong> songs;
	private Context mContext;

	public FreeSongsAdapter(ArrayList<NSong> songs, Context mContext) {
		this.songs = songs;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return songs.size();
	}

	@Override
	public Object getItem(int position) {
		return songs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with a song when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder;
		RelativeLayout rl;

		// Inflates only when no recycled row is passed in; the view returned is the inner layout
		// with id linear, which is why a recycled convertView is cast straight to RelativeLayout.
		if (convertView == null) {
			holder = new ViewHolder2();
			View view = View.inflate(mContext, R.layout.freesongsitem, null);
			rl = (RelativeLayout) view.findViewById(R.id.linear);
			holder.image = (ImageButton) view.findViewById(R.id.image);
			holder.play = (ImageButton) view.findViewById(R.id.play);
			holder.singername = (TextView) view.findViewById(R.id.singername);
			holder.text = (ScrollForeverTextView) view.findViewById(R.id.text);
			// Hiding the image and decoding the 48 by 48 play icon happen once per new row, not on
			// every bind.
			holder.image.setVisibility(View.GONE);
			holder.play.setImageBitmap(ImagePathUtil.decode(mContext,
					R.drawable.play, 48, 48));
			rl.setTag(holder);
		} else {
			rl = (RelativeLayout) convertView;
			holder = (ViewHolder2) rl.getTag();
		}
		// A position past the list end skips binding, and the row keeps the text from its previous
		// use.
		if (songs.size() > position) {
			final NSong so = songs.get(position);
			String textvalue = so.getSong_name();
			holder.text.setText(textvalue);
			holder.singername.setText(so.getSinger_name() + "");
			// A new listener is made on every bind so it captures this row's song, replacing the
			// one from the row's earlier use.
			OnClickListener clickL = new OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.play:
						play(so);
						break;
					}

				}
			};
			holder.play.setOnClickListener(clickL);
			holder.text.setText(textvalue);
		}

		return rl;
	}

	protected void play(NSong so) {

		Uri url = Uri.parse("android.resource://com.xb.thesong/"+so.getVideo());
		MLog.i(TAG, "path="+url.getPath());
		
		
		
		String  path=Environment.getExternalStorageDirectory() + "/" + "a" + ".mp4";
		MLog.i(TAG, "path="+path);
		url=Uri.fromFile(new File(path));
		
		
		// The intent is started from MainAct.co, so the player opens on top of the main activity
		// whatever mContext is.
		Intent intent = new Intent();
		intent.setClass(MainAct.co, PlayerActivity.class);
		// the player is always given the bundled resource video
		path="android.resource://com.xb.thesong/"+so.getVideo();
		intent.putExtra("path",path );
		MainAct.co.startActivity(intent);
	}

	protected void addFavourite(NSong so) {
		MainAct.fManager.addSong(so);
	}

}
