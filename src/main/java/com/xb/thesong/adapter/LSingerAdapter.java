/*
 * Binds a list of Singer items to rows with a singer image, a name and a delete button. Tapping
 * delete asks the shared MainAct.fManager to delete that singer at the row's position and then
 * refreshes this adapter. Rows are recycled through a holder stored as the tag of the returned
 * RelativeLayout, which is also what a recycled convertView is cast to.
 */
package com.xb.thesong.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xb.bean.Singer;
import com.xb.thesong.MainAct;
import com.xb.thesong.R;
import com.xb.thesong.SongsFragment;
import com.xb.thesong.util.ImageUtil;
import com.xb.util.ImagePathUtil;

import java.util.ArrayList;

public class LSingerAdapter extends BaseAdapter {
	private ArrayList<Singer> singers;
	private Context mContext;
	/**
	 * Stays null when the two-argument constructor is used.
	 */
	SongsFragment fragment;

	public LSingerAdapter(ArrayList<Singer> singers, Context mContext,
			SongsFragment fragment) {
		this.singers = singers;
		this.mContext = mContext;
		this.fragment = fragment;
	}

	public LSingerAdapter(ArrayList<Singer> singers, Context mContext) {
		this.singers = singers;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return singers.size();
	}

	@Override
	public Object getItem(int position) {
		return singers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LSingerHolder holder;
		RelativeLayout rl;
		if (convertView == null) {
			holder = new LSingerHolder();
			View view = View.inflate(mContext, R.layout.singeritem, null);
			rl = (RelativeLayout) view.findViewById(R.id.linear);
			holder.image = (ImageButton) view.findViewById(R.id.singerimage);
			holder.love = (ImageButton) view.findViewById(R.id.lovesinger);
			holder.singername = (TextView) view.findViewById(R.id.singername);
			// The default background is set once per inflated row; ImageUtil.decode is then called
			// with the singer and the button on every bind.
			holder.image.setBackgroundResource(R.drawable.m15);
			holder.love.setImageBitmap(ImagePathUtil.decode(mContext,
					R.drawable.delete, 48, 48));
			rl.setTag(holder);
		} else {
			rl = (RelativeLayout) convertView;
			holder = (LSingerHolder) rl.getTag();
		}
		// A position past the list end skips binding, leaving the row's earlier name and listener
		// in place.
		if (singers.size() > position) {
			final Singer singer = singers.get(position);
			ImageUtil.decode(singer, holder.image);
			holder.singername.setText(singer.getSinger_name());
			// One listener serves both buttons, but only the lovesinger id is handled, so a tap on
			// the singer image does nothing.
			OnClickListener onclick = new OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.lovesinger:
						delete(singer, position);
						break;
					}

				}
			};
			holder.image.setOnClickListener(onclick);
			holder.love.setOnClickListener(onclick);

		}

		return rl;
	}

	/**
	 * position is the one captured at bind time; the refresh shows a change only if deleteSinger
	 * altered the list this adapter holds.
	 */
	protected void delete(Singer singer, int position) {
		MainAct.fManager.deleteSinger(singer, position);
		notifyDataSetChanged();
	}

}
