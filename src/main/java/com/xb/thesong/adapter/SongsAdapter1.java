/*
 * Lists songs in rows that show the song name with its language and the singer, with a favourite
 * button and a play button. getView binds each row and wires its buttons. The favourite button
 * adds the song to MainAct.fManager. The play button and the title build a PayDialog once a user
 * name is known. A separate chain of dialogs goes from a preparing spinner to a playing dialog to
 * a record-over dialog, and proDialog and playingDialog carry the state between those calls.
 */
package com.xb.thesong.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xb.bean.NSong;
import com.xb.thesong.MainAct;
import com.xb.thesong.R;
import com.xb.thesong.wight.ScrollForeverTextView;
import com.xb.util.DialogUtil;
import com.xb.util.ImagePathUtil;
import com.xb.util.MLog;

import java.util.ArrayList;

/**
 * 点歌列表
 * 
 * 
 */
public class SongsAdapter1 extends BaseAdapter {

	private final String TAG="SongsAdapter";
	private ArrayList<NSong> songs;
	private Context mContext;

	/**
	 * Set by showPlayingDialog and cleared by showPlayOverDialog. showPlayOverDialog does nothing
	 * while this is null, so the over dialog can only follow the playing dialog.
	 */
	AlertDialog playingDialog;
	/**
	 * Created by showPrepareDialog, then dismissed and cleared by showPlayingDialog.
	 */
	ProgressDialog proDialog;
	/**
	 * Last song passed to play(NSong) while online.
	 */
	NSong song;

	/**
	 * 构造方法 传入一个列表的参数列表才有数据可以显示
	 * 
	 * @param songs
	 * @param mContext
	 */
	public SongsAdapter1(ArrayList<NSong> songs, Context mContext) {
		this.songs = songs;
		this.mContext = mContext;
		
	}

	public int getCount() {
		return songs.size();
	}

	public Object getItem(int position) {
		return songs.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder1 holder;
		RelativeLayout rl ;

		if (convertView == null) {
			
			holder = new ViewHolder1();
			View view=View.inflate(mContext, R.layout.songsitem, null);
			// This inner RelativeLayout, not the inflated root, is what gets tagged and returned,
			// which is why a recycled convertView can be cast to it.
			rl = (RelativeLayout) view.findViewById(R.id.linear);

			holder.image = (ImageButton) view.findViewById(R.id.image);
			holder.play = (ImageButton) view.findViewById(R.id.play);
			holder.singername=(TextView) view.findViewById(R.id.singername);
			holder.text = (ScrollForeverTextView) view.findViewById(R.id.text);
			

			// Icons are decoded at 48 by 48 only when a row is first built, and recycled rows keep
			// them.
			holder.image.setImageBitmap((ImagePathUtil.decode(mContext,
					R.drawable.lovesong, 48, 48)));
			holder.play.setImageBitmap(ImagePathUtil.decode(mContext,
					R.drawable.selectsong, 48, 48));
			holder.text.setClickable(true);
			
			// The favourite button is hidden here only on newly built rows.
			if (MLog.isKGDS) {
				holder.image.setVisibility(View.GONE);
			}
			
			rl.setTag(holder);

		} else {
			rl = (RelativeLayout) convertView;
			holder=(ViewHolder1) rl.getTag();
		}

		// A position at or past the end of the list returns the row without binding it.
		if (songs.size() > position) {
			final NSong so = songs.get(position);

			// For example, name Love and language English give "Love( English )".
			final String textvalue=so.getSong_name()+"( "+so.getLanguage()+" )";
			
			holder.text.setText(textvalue);
			
			// Appending an empty string turns a null singer name into the text null.
			holder.singername.setText(so.getSinger_name()+"");
			
			System.out.println("getSong_type:"+so.getSong_type());
			
			final ViewHolder1 holder1=holder;

			// A new listener is made on each bind so it captures this position's song. Setting it
			// replaces the listener left on a recycled row.
			View.OnClickListener clickL = new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					switch (v.getId()) {
					case R.id.image:
						addFavourite(so);
						break;

					case R.id.play:
					case R.id.text:
						
						play(so,v,position,holder1);
						
						break;

					default:
						break;
					}
				}
			};

			holder.play.setOnClickListener(clickL);
			holder.image.setOnClickListener(clickL);
			holder.text.setOnClickListener(clickL);
			
			holder.text.setText(textvalue);
		}

		return rl;
	}

	protected void play(NSong so,View v,int position,ViewHolder1 holder) {

		
		String user=MainAct.netSManager.getUserName();
		MLog.i(TAG, "user="+user);
		
		// An empty or missing user name, including the literal text null, counts as offline and
		// only shows the error dialog.
		if (user==null||user.equals("")||user.equals("null")) {

			Dialog dia = DialogUtil.createShowInfoDialog(MainAct.co, MainAct.co
					.getResources().getString(R.string.error_offline));
			dia.show();

		} else {
			// The dialog is kept in the static SongsAdapter.pay and replaces any earlier one.
			SongsAdapter.pay = new PayDialog(MainAct.co, MainAct.co.getSongsHandler());

			SongsAdapter.pay.showInfo(v, so,position,null);
		}
	}

	/**
	 * Unlike the four-argument play, this checks MainAct.isOnline and sends the selection straight
	 * to netSManager, with replies going to MainAct's handler.
	 */
	protected void play(NSong song) {

		if (!MainAct.isOnline) {

			Dialog dia = DialogUtil.createShowInfoDialog(MainAct.co, MainAct.co
					.getResources().getString(R.string.error_offline));
			dia.show();
		} else {
			this.song = song;
			MainAct.netSManager.selectSong(song, MainAct.co.getHandler());
		}

	}

	public void showPrepareDialog() {

		// Back and outside touches cannot cancel it, so it stays until showPlayingDialog dismisses
		// it.
		proDialog = new ProgressDialog(mContext);
		proDialog.setTitle(R.string.prepareing);
		proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		proDialog.setCanceledOnTouchOutside(false);
		proDialog.setCancelable(false);
		proDialog.show();

	}

	public void showPlayingDialog() {

		if (proDialog != null) {

			proDialog.dismiss();
			proDialog = null;

		}

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

		builder.setIcon(R.drawable.home);
		// Retry closes this dialog and reopens the preparing spinner, which starts the prepare,
		// playing and over sequence again.
		builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {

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

	public void showPlayOverDialog() {

		if (playingDialog != null) {

			playingDialog.dismiss();
			playingDialog = null;

			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setIcon(R.drawable.home);
			builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();

				}
			});
			// OK closes the dialog and finishes MainAct.co, while retry only closes it.
			builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {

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

	protected void addFavourite(NSong so) {
		MainAct.fManager.addSong(so);
	}
}
