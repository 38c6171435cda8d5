/*
 * Shows songs as rows of name plus language, with a favourite button and a play button. Tapping
 * the name or play starts the purchase flow through PayDialog when a user is logged in. It also
 * drives the play-session dialogs: a spinner while preparing, a playing dialog that replaces it,
 * and a finish dialog that replaces that. The latest PayDialog is kept in a static field so it can
 * be reached without an adapter instance.
 */
package com.xb.thesong.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.xb.bean.NSong;
import com.xb.thesong.MainAct;
import com.xb.thesong.R;
import com.xb.thesong.wight.ScrollForeverTextView;
import com.xb.util.DialogUtil;
import com.xb.util.ImagePathUtil;
import com.xb.util.MLog;

import java.util.ArrayList;

public class SongsAdapter extends BaseAdapter {
	private final String TAG="SongsAdapter";
	private ArrayList<NSong> songs;
	private Context mContext;
	public static PayDialog pay;
	AlertDialog playingDialog;
	ProgressDialog proDialog;
	
	/**
	 * Keeps the given list itself, so refresh changes the caller's list too.
	 */
	public SongsAdapter(ArrayList<NSong> songs, Context mContext){
		this.songs = songs;
		this.mContext = mContext;
	}
	
	/**
	 * Clears before copying, so passing the list this adapter already holds would leave it empty.
	 */
	public void refresh( ArrayList<NSong> songs){
		this.songs.clear();
		this.songs.addAll(songs);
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		RelativeLayout rl;
		if (null == convertView){
			holder = new ViewHolder();
			View view = View.inflate(mContext, R.layout.songitem, null);
			rl = (RelativeLayout) view.findViewById(R.id.linear);
			holder.image = (ImageButton) view.findViewById(R.id.image);
			holder.play = (ImageButton) view.findViewById(R.id.play);
			holder.text = (ScrollForeverTextView) view.findViewById(R.id.text);
			
			//使用更改图片显示
			 {
			// Both button images are decoded at 48 by 48 once, when the row is inflated, not on
			// every bind.
			holder.image.setImageBitmap(ImagePathUtil.decode(mContext, R.drawable.lovesong,48,48));
			holder.play.setImageBitmap(ImagePathUtil.decode(mContext, R.drawable.selectsong,48,48));
			holder.text.setClickable(true);
			
			if(MLog.isKGDS){
				holder.image.setVisibility(View.GONE);
				}
			
			 
			 
			 
			rl.setTag(holder);
			 }
			 
			
		}else{
			rl = (RelativeLayout) convertView;
			holder = (ViewHolder) rl.getTag();
			
		}
		if (songs.size() > position){
			final NSong so = songs.get(position);
			
			
			// For a song named Hello with language EN, the row reads "Hello( EN )".
			String textvalue =  so.getSong_name()+"( "+ so.getLanguage() +" )" ;
			holder.text.setText(textvalue);
			// The row's holder is copied to a final local so the listener can pass it on to
			// PayDialog.
			final ViewHolder rowHolder = holder;
			OnClickListener clickL = new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.text:
						play(so,v,position,rowHolder);
						break;
					case R.id.image:
						addFavourite(so);
						break;
					case R.id.play:
						play(so,v,position,rowHolder);
						break;

					default:
						break;
					}
				}
			};
			holder.play.setOnClickListener(clickL);
			holder.image.setOnClickListener(clickL);
			holder.text.setOnClickListener(clickL);

			
		}
		
		return rl;
	}

	/**
	 * The user counts as logged out when the name is null, empty or the text "null"; in that case
	 * an offline dialog appears instead. Otherwise a new PayDialog replaces the static one and
	 * starts from the tapped view.
	 */
	protected void play(NSong so,View v,int position,ViewHolder holder) {
		String user=MainAct.netSManager.getUserName();
		MLog.i(TAG, "user="+user);	
		if(user==null||user.equals("")||user.equals("null")){
			
			Dialog dia=DialogUtil.createShowInfoDialog(MainAct.co, MainAct.co.getResources().getString(R.string.error_offline));
			dia.show();
		}else{			
			pay=new PayDialog(MainAct.co, MainAct.co.getSongsHandler());
			pay.showInfo(v,so, position, holder);
		}	
	}

	/**
	 * Skips payment: checks only the online flag, remembers the song and selects it directly.
	 */
	protected void play(NSong so) {
		MLog.i(TAG, "play Nsong ......");
		if(!MainAct.isOnline){
			Dialog dia=DialogUtil.createShowInfoDialog(MainAct.co, MainAct.co.getResources().getString(R.string.error_offline));
			dia.show();
		}else{
			song = so;
			MainAct.netSManager.selectSong(so, MainAct.co.getHandler());
		}
	}

	
	 NSong song ;

	/**
	 * The spinner cannot be dismissed by the user; showPlayingDialog closes it.
	 */
	public void showPrepareDialog(){
				MLog.i(TAG , "mContext=" +  mContext);
				proDialog = new ProgressDialog(MainAct.co);        
				proDialog.setTitle(MainAct.co.getResources().getString(R.string.prepareing));
				proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
				proDialog.setCanceledOnTouchOutside(false); 
				proDialog.setCancelable(false);
				proDialog.show();
	}
	
	public void showPlayingDialog(){
		
		// Closes the prepare spinner first so only one session dialog is open; this dialog's retry
		// button reopens that spinner.
		if (proDialog != null){
			proDialog.dismiss();
			proDialog = null;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(MainAct.co);
		builder.setIcon(R.drawable.home);
		builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				showPrepareDialog();
			}
		});
		builder.setTitle(R.string.playrecord);
		playingDialog = builder.create();
		
		playingDialog.setCanceledOnTouchOutside(false); 
		playingDialog.setCancelable(false);
		playingDialog.show();
	}
	
	public void showPlayOverDialog(){
		// Does nothing unless a playing dialog is open, so it only has an effect after
		// showPlayingDialog. The ok button closes the dialog and calls finish on MainAct.co; retry
		// only closes it.
		if (playingDialog != null){
			playingDialog.dismiss();
			playingDialog = null;
			
			AlertDialog.Builder builder = new AlertDialog.Builder(MainAct.co);
			builder.setIcon(R.drawable.home);
			builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					MainAct.co.finish();
				}
			});
			builder.setTitle(R.string.recordOver);
			Dialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false); 
			dialog.setCancelable(false);
			dialog.show();
		}
		
	}
	
	protected void addFavourite(NSong so){
		MainAct.fManager.addSong(so);
	}
}
