/*
 * Login screen whose custom title bar shows online or offline. Network status arrives as Messages
 * on handler, which updates the shared MainAct.isOnline flag and the title. onResume redraws from
 * that flag and registers handler with MainAct.netSManager. submit stores the typed id and opens
 * MainAct, register opens RegisterAct, and back releases the network manager.
 */
package com.xb.thesong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.xb.thesong.net.LanInfo;
import com.xb.util.DialogUtil;
import com.xb.util.MLog;
import com.xb.util.PixUtil;

import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.net.UnknownHostException;

@SuppressLint("NewApi")
public class LoginAct extends Activity {
	private final String TAG = "LoginAct";
	TextView text;
	/**
	 * Static copy of handler, assigned in onCreate, so code outside this instance can post status
	 * messages to it.
	 */
	public static Handler netHandler;
	/**
	 * Static; holds the id from the last successful submit.
	 */
	public static String user;
	EditText user_num;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			MLog.i(TAG, "msg=" + msg);
			switch (msg.what) {
			// Message 1 and LanInfo.Connect_Over are handled alike: the shared flag is cleared and
			// the title turns red.
			case 1:
				MainAct.isOnline = false;
				text.setText(R.string.offline);
				text.setTextColor(Color.RED);
				break;
			case LanInfo.TEST_OK:
				// A passed test marks the app online and shows the title in white.
				MainAct.isOnline = true;
				text.setText(R.string.online);
				text.setTextColor(Color.WHITE);
				break;
			case LanInfo.Connect_Over:
				MainAct.isOnline = false;
				text.setText(R.string.offline);
				text.setTextColor(Color.RED);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the custom-title request before setContentView and setFeatureInt after
		// it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_login);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		text = (TextView) findViewById(R.id.title_info);
		user_num = (EditText) findViewById(R.id.idtext);
		startConnect();
		netHandler = handler;
        // Logs the screen size in pixels and its width in dip.
        DisplayMetrics dm = getResources().getDisplayMetrics();  
        
        MLog.i(TAG,"width="+dm.widthPixels+"height="+dm.heightPixels);
        MLog.i(TAG,"dip="+PixUtil.px2dip(LoginAct.this,dm.widthPixels));
	}

	public void startConnect() {
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The flag may have changed while another screen was in front, so the title is redrawn
		// from it.
		if (MainAct.isOnline) {
			text.setTextColor(Color.WHITE);
			text.setText(R.string.online);
		} else {
			text.setTextColor(Color.RED);
			text.setText(R.string.offline);
		}
		// Registers handler again so network messages reach this screen after it resumes.
		MainAct.netSManager.setHandler(handler);
	}

	public void register(View v) {
		Intent intent = new Intent();
		intent.setClass(LoginAct.this, RegisterAct.class);
		startActivity(intent);
	}

	public void submit(View v) {
		user = user_num.getText().toString();
		// An empty id shows an error dialog and stays on this screen.
		if (user != null && !user.equals("")) {
			Intent intent = new Intent();
			intent.setClass(LoginAct.this, MainAct.class);
			startActivity(intent);
		} else {
			DialogUtil
					.createShowInfoDialog(LoginAct.this,
							getResources().getString(R.string.error_user))
					.show();
		}

	}

	@Override
	public void onBackPressed() {
		// The network manager is released before the activity finishes on back.
		MainAct.netSManager.release();
		super.onBackPressed();
	}
	
	/**
	 * Opens a new socket on every call and writes message as one UTF-8 line, flushed at once. Errors
	 * are only printed. This is network I/O on the calling thread, so it must not be called from
	 * the main thread.
	 */
	public static void sendMessage(String message){
		Socket sock;
		try {
			sock = new Socket("192.168.1.50", 15320);
			PrintStream os = new PrintStream(sock.getOutputStream(), true, "UTF-8");
			os.println(message);
			sock.close();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
