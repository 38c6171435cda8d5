/*
 * Sends orders over TCP to an address found through LanSend. The constructor starts LanSend on a
 * background thread. startConnect then takes a found address, creates the TcpClient and tests it,
 * and the send methods pass percent-separated orders such as "3%user%data" through that client.
 * stopConnect and release drop the client, after which the null-checked sends do nothing.
 */
package com.xb.thesong.net;

import android.os.Handler;
import android.os.Message;

import com.xb.bean.NSong;
import com.xb.bean.User;
import com.xb.thesong.NetSongManager;
import com.xb.util.MLog;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

public class ConService {
	
	private final String TAG="ConService";
	

	NetSongManager lanListener;

	TcpClient tcpClient ;
	LanSend lanSend;

	public ConService(NetSongManager lanListener) {

		this.lanListener=lanListener;
		
		// lanSend is set only once this thread runs, and startConnect, reset and release rely on
		// that having happened.
		new Thread(){
			public void run() {
				
				lanSend=new LanSend(lanListener);
				lanSend.join();
			};
		}.start() ;
		
		
	}
	
	public String getConn_Ip() {
		return tcpClient.getConn_Ip();
	}

	public void RegisterInfo(File selectedFile, User user, String user_info) throws Exception {

		tcpClient.startSendFile(selectedFile, user,user_info);
	}

	public void startConnect(final Handler handler,int handMsg) {
		
		// Only the first address the map's iterator yields is tried. handMsg appears only in the
		// failure messages, where obj is false and arg1 0 means no address was found.
		HashMap<String, String> Oips=lanSend.getO_ips();
		
		MLog.i(TAG, "Oips size="+Oips.size());
		
		if (Oips.size()>0) {
			
			Iterator<String> iterator = Oips.keySet().iterator();
			
			if (iterator.hasNext()) {
				
				String ip = Oips.get(iterator.next());				
				tcpClient = new TcpClient(lanListener, ip);
				
				MLog.i(TAG, "Oips size="+ip);

				tcpClient.testConnect(handler);
			}else{
				
				Message msg = new Message();
				msg.what = handMsg;
				msg.obj=false;
				msg.arg1=1;
				handler.sendMessage(msg);
			}
			
		}else {
			
			Message msg = new Message();
			msg.what = handMsg;
			msg.obj=false;
			msg.arg1=0;
			handler.sendMessage(msg);
		}
	}

	public void stopConnect() {
		if (tcpClient!=null) {
			tcpClient.stopConnect();
			// Clearing the field makes the null-checked sends skip instead of using a stopped
			// client.
			tcpClient=null;
		}
	}
	
	public void release() {
		stopConnect();
		lanSend.release();
	}
	

	
	public void onConnectBack(boolean b) {
		
	}


	public void updateInfos(int version) {

		if (tcpClient!=null) {

			// For version 5 this sends "2%5".
			tcpClient.SendOrder("2%"+version);

		}
	}


	public void selectSong(NSong song,String userName) {

		if (tcpClient != null) {

			tcpClient.SendOrder("3%"+userName+"%"+song.getDataString());
		}
	}
	
	
	public void repeatSong(NSong song,String userName) {
		// Unlike selectSong, this and the order methods down to sendOnRecordFail use tcpClient
		// without a null check, so startConnect must already have created it.
		tcpClient.SendOrder("12%"+userName+"%"+song.getDataString());
	}


	public void RecordOver(NSong song,String userName) {
		
		// Uses the same code 11 as sendRecordFinish, but with the song's data string instead of
		// its name.
		tcpClient.SendOrder("11%"+userName+"%"+song.getDataString());
	}

	public void sendStartRecord(String user, String song_name) {
		
		tcpClient.SendOrder("9%"+user+"%"+song_name);
		
	}

	public void sendRecordFinish(String user, String song_name) {
		tcpClient.SendOrder("11%"+user+"%"+song_name);
		
	}

	public void sendOnRecordFail(String user, String song) {

		tcpClient.SendOrder("7002%"+user+"%"+song);
	}

	/**
	 * Sent on a new thread so the caller, such as the UI thread, does not block. Without a
	 * connection nothing is sent, as in selectSong.
	 */
	public void sendRemoteMessage(final String message) {
		
		new Thread(){
			public void run(){
				if (tcpClient != null)
					tcpClient.SendOrder(message);
			}
		}.start();
	}
	
	
	public void sendRemoteMessage(final String ... message) {
		
		// Each part is followed by a percent sign, so ("a", "b") gives "a%b%". The order is built
		// on the caller's thread and sent on a new one.
		final StringBuffer order=new StringBuffer();
		
		for (String ms : message) {
			order.append(ms);
			order.append("%");
		}
		
		new Thread(){
			public void run(){
				
				if (tcpClient != null)
					tcpClient.SendOrder(order.toString());
			}
		}.start();
	}

	public void reset() {

		if (tcpClient!=null) {

			// The current address is removed from LanSend's list before the client resets, and the
			// tcpClient field itself is kept.
			lanSend.removeIp(tcpClient.getConn_Ip());
			tcpClient.reset();
		}

	}

	public void startSync() {
		tcpClient.startSync();
	}
}
