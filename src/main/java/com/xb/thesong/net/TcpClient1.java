/*
 * Sends one-off text requests to conn_Ip on LanInfo.TCP_Port and turns each reply into an Android
 * Message. sendRemoteMessage moves the work off the caller's thread, and sendMessage opens a
 * connection, sends one line and reads one line back.
 */
package com.xb.thesong.net;

import android.os.Handler;
import android.os.Message;

import com.xb.util.MLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.Socket;

public class TcpClient1 extends Thread {
	private String conn_Ip;
	private final String TAG="TcpClient1";

	public String getConn_Ip() {
		return conn_Ip;
	}

	public TcpClient1(String ip) {
		this.conn_Ip = ip;
	}

	public TcpClient1() {
		
	}

	
	public void sendRemoteMessage(final String msg, final Handler handler) {
		Thread th = new Thread() {
			
			@Override
			public void run() {
				sendMessage(msg, handler);
			}
		};
		th.start();
	}

	private void sendMessage(String msg, Handler handler) {
		Socket s = null;
		PrintStream os = null;
		BufferedReader is = null;
		try {
			s = new Socket(InetAddress.getByName(conn_Ip), LanInfo.TCP_Port);
			os = new PrintStream(s.getOutputStream(), true, "UTF-8");
			is = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
			os.println(msg);
			Thread.sleep(100);
			String str = is.readLine();
			// The reply is split on %, so 1001%abc posts what=1001 with obj "abc", and 1001 alone
			// posts no obj. A missing or non-numeric reply throws, is logged, and posts nothing.
			String[] Msg = str.split("%");
			Message ms = new Message();
			ms.what = Integer.parseInt(Msg[0]);
			if(Msg.length>1){
				ms.obj=Msg[1];
			}
			handler.sendMessage(ms);
			MLog.i(TAG, "rest=" + str);
			os.close();
			os = null;
			s.close();
			s = null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (s != null)
					s.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
