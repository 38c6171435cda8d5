package com.xb.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.xb.thesong.R;
import com.xb.thesong.RegisterAct;

/**
 * Dialogs and popups of the app. The builders return them unshown; callers show them.
 */
public class DialogUtil {

	/**
	 * A message with an OK button that closes it.
	 */
	public static AlertDialog createShowInfoDialog(Context context, String info) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(info);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		return builder.create();
	}

	/**
	 * A spinner titled info that neither back nor an outside touch closes; the caller cancels it.
	 */
	public static ProgressDialog createProgressDialog(Context context, String info) {
		ProgressDialog proDialog = new ProgressDialog(context);
		proDialog.setTitle(info);
		proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		proDialog.setCanceledOnTouchOutside(false);
		proDialog.setCancelable(false);
		return proDialog;
	}

	/**
	 * The terms to agree to (layout consent), w by h pixels. Confirm passes the numbers of the
	 * ticked items, e.g. "1,2,5", to RegisterAct.AuthorizeOk(true, ...) and closes; cancel and
	 * back only close.
	 */
	public static PopupWindow showPopupConfirm(final RegisterAct context, int w, int h) {
		View contentView = context.getLayoutInflater().inflate(R.layout.consent, null, false);
		final int[] ids = { R.id.checkBox1, R.id.checkBox2, R.id.checkBox3, R.id.checkBox4,
				R.id.checkBox5, R.id.checkBox6, R.id.checkBox7, R.id.checkBox8, R.id.checkBox9 };
		final CheckBox[] boxes = new CheckBox[ids.length];
		for (int i = 0; i < ids.length; i++) {
			boxes[i] = (CheckBox) contentView.findViewById(ids[i]);
		}
		Button confirm = (Button) contentView.findViewById(R.id.confirm);
		Button cancel = (Button) contentView.findViewById(R.id.cancel);
		final PopupWindow popupWindow = getPopup(contentView, w, h, false);
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				StringBuffer agreed = new StringBuffer();
				for (int i = 0; i < boxes.length; i++) {
					if (boxes[i].isChecked()) {
						if (agreed.length() > 0) {
							agreed.append(",");
						}
						agreed.append(i + 1);
					}
				}
				context.AuthorizeOk(true, agreed.toString());
				popupWindow.dismiss();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		return popupWindow;
	}

	/**
	 * The detailed rules (layout detailed_rules), w by h pixels; back, a tap on them or a touch
	 * outside closes them.
	 */
	public static PopupWindow showInfo(RegisterAct context, int w, int h) {
		View contentView = context.getLayoutInflater().inflate(R.layout.detailed_rules, null, false);
		final PopupWindow popupWindow = getPopup(contentView, w, h, true);
		contentView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		return popupWindow;
	}

	/**
	 * A focused popup that the back key closes.
	 */
	private static PopupWindow getPopup(View contentView, int w, int h, boolean outsideTouchable) {
		final PopupWindow popupWindow = new PopupWindow(contentView, w, h);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(outsideTouchable);
		popupWindow.update();
		contentView.setFocusable(true);
		contentView.setFocusableInTouchMode(true);
		contentView.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (KeyEvent.KEYCODE_BACK == keyCode && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
		return popupWindow;
	}
}
