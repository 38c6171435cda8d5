/*
 * Builds popup windows from layout resources for text messages and a pay screen, and returns them
 * unshown, so the caller decides where to show them. Each method inflates its layout, fills any
 * text views, sizes the window, makes it focusable and sets a key listener on the content. In the
 * plain and three-line popups Back dismisses the window; in the confirm and pay popups it does
 * not.
 */
package com.xb.util;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnKeyListener;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xb.thesong.R;

public class UIUtil {
	public static PopupWindow showDialogPopup(final Activity context, String info){
		LayoutInflater inflater = context.getLayoutInflater();
		View contentView = inflater.inflate(R.layout.popup_layout_text,null,false);
		final TextView text=(TextView) contentView.findViewById(R.id.textview);
		text.setText(info);
		// Width and height are in pixels, so the popup is 480 by 200 at any screen density.
		final PopupWindow popupWindow=new PopupWindow(contentView,480, 200);
		popupWindow.setAnimationStyle(R.anim.popup_anim);
		// A focusable popup receives key presses, which the content view's listener below depends
		// on.
		popupWindow.setFocusable(true);
		// Touches outside the window are reported to the popup.
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		contentView.setFocusable(true);
		// Focus in touch mode lets the content keep focus, and so receive key events, on touch
		// screens too.
		contentView.setFocusableInTouchMode(true);
		contentView.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The listener runs for both key down and key up, so isShowing stops a second
				// dismiss; returning false leaves the event unconsumed for other handlers.
				if(KeyEvent.KEYCODE_BACK == keyCode){
					 if (popupWindow.isShowing()){
						 popupWindow.dismiss();
					 }
				}
				return false;
			}
		});
		return popupWindow;
	}
	
	public static PopupWindow showPopupConfirm(final Activity context, String info){
		LayoutInflater inflater = context.getLayoutInflater();
		View contentView = inflater.inflate(R.layout.popup_layout_text,null,false);
		final TextView text=(TextView) contentView.findViewById(R.id.textview);
		text.setText(info);
		final PopupWindow popupWindow=new PopupWindow(contentView,480, 200);
		popupWindow.setAnimationStyle(R.anim.popup_anim);
		popupWindow.setFocusable(true);
		// Outside touches are not reported here and Back is ignored below, so this popup stays
		// open until other code dismisses it.
		popupWindow.setOutsideTouchable(false);
		popupWindow.update();
		contentView.setFocusable(true);
		contentView.setFocusableInTouchMode(true);
		contentView.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(KeyEvent.KEYCODE_BACK == keyCode){
					 if (popupWindow.isShowing()){
					 }
				}
				return false;
			}
		});
		return popupWindow;
	}
	
	public static PopupWindow showPopup(final Activity context, String info){
		LayoutInflater inflater = context.getLayoutInflater();
		// Same setup as showDialogPopup, but it inflates the popup_layout resource.
		View contentView = inflater.inflate(R.layout.popup_layout,null,false);
		final TextView text=(TextView) contentView.findViewById(R.id.textview);
		text.setText(info);
		final PopupWindow popupWindow=new PopupWindow(contentView,480, 200);
		popupWindow.setAnimationStyle(R.anim.popup_anim);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		contentView.setFocusable(true);
		contentView.setFocusableInTouchMode(true);
		contentView.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(KeyEvent.KEYCODE_BACK == keyCode){
					 if (popupWindow.isShowing()){
						 popupWindow.dismiss();
					 }
				}
				return false;
			}
		});
		return popupWindow;
	}
	public static PopupWindow showPopup(final Activity context, String info1,String info2,String info3){
		LayoutInflater inflater = context.getLayoutInflater();
		// Three-line variant: it fills textview1 to textview3 in order and uses a taller 480 by
		// 250 window.
		View contentView = inflater.inflate(R.layout.popup_layout1,null,false);
		final TextView text1=(TextView) contentView.findViewById(R.id.textview1);
		final TextView text2=(TextView) contentView.findViewById(R.id.textview2);
		final TextView text3=(TextView) contentView.findViewById(R.id.textview3);
		text1.setText(info1);
		text2.setText(info2);
		text3.setText(info3);
		final PopupWindow popupWindow=new PopupWindow(contentView,480, 250);
		popupWindow.setAnimationStyle(R.anim.popup_anim);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		contentView.setFocusable(true);
		contentView.setFocusableInTouchMode(true);
		contentView.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(KeyEvent.KEYCODE_BACK == keyCode){
					 if (popupWindow.isShowing()){
						 popupWindow.dismiss();
					 }
				}
				return false;
			}
		});
		return popupWindow;
	}
	
	/**
	 * 订购界面
	 * @param context
	 * @return
	 */
	public static PopupWindow getPayPopup(final Activity context) {
		LayoutInflater inflater = context.getLayoutInflater();
		View contentView = inflater.inflate(R.layout.popup_layout_pay,null,false);
		// Size comes from dimension resources; getDimension returns pixels as a float and the cast
		// truncates, so 300.7 becomes 300.
		int height=(int) context.getResources().getDimension(R.dimen.pay_height);
		int width=(int)context.getResources().getDimension(R.dimen.pay_width);
		final PopupWindow popupWindow=new PopupWindow(contentView,width, height);
		popupWindow.setAnimationStyle(R.anim.popup_anim);
		popupWindow.setFocusable(true);
		// As in showPopupConfirm, outside touches and Back leave the pay popup open.
		popupWindow.setOutsideTouchable(false);
		popupWindow.update();
		contentView.setFocusable(true);
		contentView.setFocusableInTouchMode(true);
		contentView.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(KeyEvent.KEYCODE_BACK == keyCode){
					 if (popupWindow.isShowing()){
					 }
				}
				return false;
			}
		});
		return popupWindow;
		
	}

}
