/*
 * Shows a list of NSong items, each with its name and language, a delete button and a select
 * button. Delete goes to MainAct.fManager and refreshes the list; select, when MainAct.isOnline is
 * true, records the song and hands it to MainAct.netSManager with the main activity's handler, and
 * otherwise shows an offline dialog. Three public methods drive a dialog sequence held in
 * proDialog and playingDialog: a spinner while preparing, a playing dialog that replaces it, and a
 * finished dialog that replaces that one, whose ok button closes the main activity.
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

public class LSongsAdapter extends BaseAdapter {
	private final String TAG = "SongsAdapter";
	private ArrayList<NSong> songs;
	private Context mContext;
	/**
	 * The last song sent for selection; it is set in play only when online.
	 */
	NSong song;
	/**
	 * Spinner created by showPrepareDialog; showPlayingDialog dismisses it and clears this field.
	 */
	ProgressDialog proDialog;
	/**
	 * Set by showPlayingDialog; showPlayOverDialog acts only while this is non-null, so calling it
	 * before showPlayingDialog shows nothing.
	 */
	AlertDialog playingDialog;

	public LSongsAdapter(ArrayList<NSong> songs, Context mContext) {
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LViewHolder holder;
		RelativeLayout rl;

		if (convertView == null) {
			holder = new LViewHolder();

			View view = View.inflate(mContext, R.layout.songitem, null);
			rl = (RelativeLayout) view.findViewById(R.id.linear);
			holder.image = (ImageButton) view.findViewById(R.id.image);
			holder.play = (ImageButton) view.findViewById(R.id.play);
			holder.text = (ScrollForeverTextView) view.findViewById(R.id.text);
			holder.image.setImageBitmap(ImagePathUtil.decode(mContext,
					R.drawable.delete, 48, 48));
			holder.play.setImageBitmap(ImagePathUtil.decode(mContext,
					R.drawable.selectsong, 48, 48));
			rl.setTag(holder);
		} else {
			rl = (RelativeLayout) convertView;
			holder = (LViewHolder) rl.getTag();
		}
		if (songs.size() > position) {
			final NSong so = songs.get(position);
			// For example, a song named Hello in language EN is shown as "Hello( EN )".
			String textvalue = so.getSong_name() + "( " + so.getLanguage()
					+ " )";
			holder.text.setText(textvalue);
			// Both buttons share one listener that dispatches on the clicked view's id, using the
			// song and position captured at this bind.
			OnClickListener clickL = new OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.image:
						delete(so, position);
						break;
					case R.id.play:
						play(so);
						break;
					}

				}
			};
			holder.play.setOnClickListener(clickL);
			holder.image.setOnClickListener(clickL);
		}

		return rl;
	}

	protected void delete(NSong so, int position) {
		MainAct.fManager.deleteSong(so, position);
		this.notifyDataSetChanged();
	}

	protected void play(NSong so) {

		// When offline, nothing is sent and song keeps its earlier value.
		if (!MainAct.isOnline) {
			Dialog dia = DialogUtil.createShowInfoDialog(MainAct.co,
					MainAct.co.getResources().getString(R.string.error_offline));
			dia.show();
		} else {
			song = so;
			MainAct.netSManager.selectSong(so, MainAct.co.getHandler());
		}

	}

	public void showPrepareDialog() {
		MLog.i(TAG, "mContext=" + mContext);
		// Dialogs are built on MainAct.co rather than mContext; back presses and outside touches
		// cannot close this spinner, so it stays until showPlayingDialog dismisses it.
		proDialog = new ProgressDialog(MainAct.co);
		proDialog.setTitle(MainAct.co.getResources().getString(
				R.string.prepareing));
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
		AlertDialog.Builder builder = new AlertDialog.Builder(MainAct.co);
		builder.setIcon(R.drawable.home);
		builder.setPositiveButton(R.string.retry,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Retry closes the playing dialog and shows a fresh preparing spinner.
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
		// Only acts after showPlayingDialog; the playing dialog is dismissed and its field cleared
		// before the finished dialog is built.
		if (playingDialog != null) {
			playingDialog.dismiss();
			playingDialog = null;
			AlertDialog.Builder builder = new AlertDialog.Builder(MainAct.co);
			builder.setIcon(R.drawable.home);
			builder.setPositiveButton(R.string.retry,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			// The ok button sits in the negative slot; it closes the dialog and finishes
			// MainAct.co, while retry only closes the dialog.
			builder.setNegativeButton(R.string.ok,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							MainAct.co.finish();

						}
					});
			builder.setTitle(R.string.recordOver);
			// This dialog is not kept in a field, so it closes only through its own buttons.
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
