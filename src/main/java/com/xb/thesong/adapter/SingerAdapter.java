/*
 * Adapts a list of singers to rows showing the singer's image, name and a love button that adds
 * the singer to a favourites store through MainAct.fManager. Rows are recycled, with a
 * SingerHolder kept as the row's tag.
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
import android.widget.Toast;

import com.xb.bean.Singer;
import com.xb.thesong.MainAct;
import com.xb.thesong.R;
import com.xb.thesong.SongsFragment;
import com.xb.util.ImagePathUtil;
import com.xb.util.MLog;

import java.util.ArrayList;

public class SingerAdapter extends BaseAdapter {
	
	private ArrayList<Singer> singers;
	private Context mContext;
	SongsFragment fragment;
	
	public SingerAdapter(ArrayList<Singer> singers, Context mContext,SongsFragment fragment){
		this.singers = singers;
		this.mContext = mContext;
		this.fragment=fragment;
	}
	
	/**
	 * Leaves fragment null; nothing in this class reads it.
	 */
	public SingerAdapter(ArrayList<Singer> singers, Context mContext){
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
	public View getView(int position, View convertView, ViewGroup parent) {
		SingerHolder holder;
		RelativeLayout rl;
		// A new row is inflated only when there is no view to recycle. The holder is tagged onto
		// the RelativeLayout that is returned, which is what comes back later as convertView.
		if (null == convertView){
			holder = new SingerHolder();
			View view = View.inflate(mContext, R.layout.singeritem, null);
			rl = (RelativeLayout) view.findViewById(R.id.linear);
			holder.image = (ImageButton) view.findViewById(R.id.singerimage);
			holder.love=(ImageButton) view.findViewById(R.id.lovesinger);
			holder.singername = (TextView) view.findViewById(R.id.singername);
			
			holder.image.setBackgroundResource(R.drawable.m15);
			{
			holder.love.setImageBitmap(ImagePathUtil.decode(mContext, R.drawable.lovesinger,48,48));
			rl.setTag(holder);	
			// When MLog.isKGDS is set, the love button is hidden, so the add-singer action cannot
			// be reached.
			if(MLog.isKGDS){
				holder.love.setVisibility(View.GONE);
				}
			}
			
		}else{
			rl = (RelativeLayout) convertView;
			holder = (SingerHolder) rl.getTag();
			
		}
		
		// Guards against a position beyond the list; such a row is returned with its old contents.
		if (singers.size() > position){
			final Singer singer = singers.get(position);
			ImagePathUtil.decode(singer.getImage(), holder.image, MainAct.co.getSongsHandler(), 4);
			
			holder.singername.setText(singer.getSinger_name());
			// A new listener is made on each bind so it holds the singer of the current position,
			// not the one the recycled row showed before. Clicks on the image fall to the default
			// case and do nothing.
			OnClickListener onclick = new OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					
					case R.id.lovesinger:
						if (MainAct.fManager. addSinger(singer))
							Toast.makeText(mContext, "已经加入 列表 ", Toast.LENGTH_LONG).show();
						else Toast.makeText(mContext, "加入 失败 ", Toast.LENGTH_LONG).show();
						break;

					default:
						break;
					}
				}
			};
			holder.image.setOnClickListener(onclick);
			holder.love.setOnClickListener(onclick);
		}
		
		return rl;
	}

}
