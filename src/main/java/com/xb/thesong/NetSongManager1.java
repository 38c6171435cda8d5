/*
 * Runs the LAN song link directly over TCP. The constructor starts a TcpServer with this object as
 * its SsongListener, and a background thread creates a LanSend and calls its join. startConnect
 * takes one gathered address, opens a TcpClient1 to it and sends "1". selectSong and RegisterInfo
 * reuse that client and Conn_ip, so they need startConnect first. OnSelectSong keeps received
 * songs by name to refuse repeats, and PhoneLine forwards an address to the handler.
 */
package com.xb.thesong;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.xb.bean.NSong;
import com.xb.bean.User;
import com.xb.thesong.net.FileClient;
import com.xb.thesong.net.LanInfo;
import com.xb.thesong.net.LanListener;
import com.xb.thesong.net.LanSend;
import com.xb.thesong.net.SsongListener;
import com.xb.thesong.net.TcpClient1;
import com.xb.thesong.net.TcpServer;
import com.xb.util.MLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class NetSongManager1 implements SsongListener, LanListener {
	Handler handler;
	ArrayList<NSong> songs = new ArrayList<NSong>();
	int cur_version = 1;
	FileClient fileClient;
	TcpClient1 tcpClient;
	TcpServer server;
	String Conn_ip;
	LanSend lanSend;
	public String p_info;
	String userName;
	HashMap<String,NSong> s_songs = new HashMap<String,NSong>();

	private final String TAG = "NetSongManager";

	public NetSongManager1(Handler handler) {
		super();
		this.handler = handler;
		fileClient = new FileClient();
		server = new TcpServer(this);
		server.start();
		// lanSend is set on this thread, so startConnect or authorizeLine called before it runs
		// finds it null.
		new Thread() {
			@Override
			public void run() {
				lanSend = new LanSend(NetSongManager1.this);
				lanSend.join();
			}

		}.start();
		// Reads the telephony service through MainAct.co, which must already be set or this
		// throws; the result is only logged.
		getP_info();

	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	private void getP_info() {
		TelephonyManager tm = (TelephonyManager) MainAct.co
				.getSystemService(Context.TELEPHONY_SERVICE);

		String info = "\nDeviceId(IMEI) = " + tm.getDeviceId()
				+ "\nDeviceSoftwareVersion = " + tm.getDeviceSoftwareVersion()
				+ "\nLine1Number = " + tm.getLine1Number()
				+ "\nNetworkCountryIso = " + tm.getNetworkCountryIso()
				+ "\nNetworkOperator = " + tm.getNetworkOperator()
				+ "\nNetworkOperatorName = " + tm.getNetworkOperatorName()
				+ "\nNetworkType = " + tm.getNetworkType() + "\nPhoneType = "
				+ tm.getPhoneType() + "\nSimCountryIso = " + tm.getSimCountryIso()
				+ "\nSimOperator = " + tm.getSimOperator()
				+ "\nSimOperatorName = " + tm.getSimOperatorName()
				+ "\nSimSerialNumber = " + tm.getSimSerialNumber()
				+ "\nSimState = " + tm.getSimState() + "\nSubscriberId(IMSI) = "
				+ tm.getSubscriberId() + "\nVoiceMailNumber = "
				+ tm.getVoiceMailNumber();
		MLog.i(TAG, info);

	}

	public void release() {
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public int OnSelectSong(String ip, NSong song) {
		// Songs are keyed by name: the first "A" is stored and returns 1, and a later "A" returns
		// 2. The map is never cleared.
		NSong temp=s_songs.get(song.getSong_name());
		
		if (temp!=null)
			return 2;
		else {
			s_songs.put(song.getSong_name(), song);
			return 1;
		}
	}

	@Override
	public void startConnect() {
		HashMap<String, String> Oips = lanSend.getO_ips();
		MLog.i(TAG, "Oips size=" + Oips.size());
		// Only the first key of the HashMap is used, and HashMap order is not defined, so with
		// several peers any one may be picked.
		if (Oips.size() > 0) {
			Iterator<String> ite = Oips.keySet().iterator();
			if (ite.hasNext()) {
				String ip = Oips.get(ite.next());
				Conn_ip = ip;
				tcpClient = new TcpClient1(ip);
				MLog.i(TAG, "Oips size=" + ip);
				tcpClient.sendRemoteMessage("1", handler);
			}
		}
	}

	@Override
	public void stopConnect(String ip) {
	}

	public void RegisterInfo(File file, User user, String userInfo)
			throws Exception {

		fileClient.startSendFile(file, user, userInfo, Conn_ip);
	}

	public void selectSong(NSong song, Handler handl) {
		// Sends "3%" and then the song's data string; tcpClient stays null until startConnect has
		// found a peer.
		tcpClient.sendRemoteMessage("3%" + song.getDataString(), handl);
	}

	@Override
	public void PhoneLine(String ip) {
		Message ms = new Message();
		ms.what = LanInfo.PHONE_LINE;
		ms.obj = ip;
		handler.sendMessage(ms);
	}

	public void authorizeLine(String ip) {
		lanSend.authorizeLine(ip);
	}

}
