/*
 * Connects a ConService link with the UI handler. Incoming LAN and player callbacks become
 * Messages on the handler, and outgoing actions become remote messages with numeric command codes
 * sent through conService. The constructor gives ConService this object as its listener and
 * creates a FileClient for uploads. setHandler can later change where messages go. ConnectOver
 * resets the connection before telling the UI, and syncData answers version checks against
 * cur_version.
 */
package com.xb.thesong;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.xb.bean.NSong;
import com.xb.bean.User;
import com.xb.thesong.Sevice.OnPlayerListener;
import com.xb.thesong.net.ConService;
import com.xb.thesong.net.FileClient;
import com.xb.thesong.net.LanInfo;
import com.xb.thesong.net.LanListener;
import com.xb.thesong.net.NetListener;
import com.xb.util.MLog;

import java.io.File;
import java.util.ArrayList;

public class NetSongManager implements NetListener, LanListener,
		OnPlayerListener {
	Handler handler;
	ArrayList<NSong> songs = new ArrayList<NSong>();
	/**
	 * Local data version; syncData replies only to peers below it.
	 */
	int cur_version = 1;
	ConService conService;
	FileClient fileClient;

	private final String TAG = "NetSongManager";

	/**
	 * The handler must not be null before any callback arrives, since sendMessage posts to it
	 * directly.
	 */
	public NetSongManager(Handler handler) {
		super();
		this.handler = handler;
		conService = new ConService(this);
		fileClient = new FileClient();
	}

	/**
	 * Uploads to whatever IP conService holds now; any failure goes to the caller.
	 */
	public void RegisterInfo(File file, User user, String userInfo)
			throws Exception {
		fileClient.startSendFile(file, user, userInfo,
				conService.getConn_Ip());
	}

	public void release() {
		conService.release();
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void selectSong(NSong song, String userName) {
		conService.selectSong(song, userName);
	}

	/**
	 * A new Message is built on each call, and obj may be any type the receiver expects.
	 */
	private void sendMessage(int what, Object obj) {
		Message ms = new Message();
		ms.what = what;
		ms.obj = obj;
		handler.sendMessage(ms);
	}

	/**
	 * obj1 must be a String or null, or the cast throws ClassCastException; it travels in the
	 * bundle under "obj1".
	 */
	private void sendMessage(int what, Object obj, Object obj1) {
		Message ms = new Message();
		Bundle bo = new Bundle();
		ms.what = what;
		ms.obj = obj;
		bo.putString("obj1", (String) obj1);
		ms.setData(bo);
		handler.sendMessage(ms);
	}

	@Override
	public void Connected(String ip) {
		MLog.i(TAG, "Connected");
		sendMessage(LanInfo.TEST_OK, ip);
	}

	@Override
	public void ConnectOver(String ip) {
		// Resetting first means the UI gets Connect_Over only after the service state is already
		// cleared.
		conService.reset();
		sendMessage(LanInfo.Connect_Over, ip);
	}

	public void sendSyncData(int version) {
		// The version is sent as decimal text, for example 3 becomes "3" under command "2".
		conService.sendRemoteMessage("2", ""
						+ version);

	}

	@Override
	public void syncData(int version) {
		// Replies "2000" only when the peer is older than cur_version (1). For example, version 0
		// gets "2000" with "0", while version 1 or higher gets no reply.
		if (version < cur_version) {
			conService.sendRemoteMessage("2000", ""+version);
		}
	}

	@Override
	public void syncStart(int version) {
		conService.startSync();
	}

	@Override
	public void OnSelectedSong(String user, NSong song) {
		// The song goes in obj and the user name in the bundle's "obj1" entry.
		sendMessage(LanInfo.S_SONG, song, user);
	}

	@Override
	public void OnStartPlaySong(String user, NSong song) {
		sendMessage(LanInfo.START_PLay, song);
	}

	@Override
	public void OnStartRecord(String user, String songName) {
		sendMessage(LanInfo.START_Record, songName);
	}

	@Override
	public void OnStopRecord(String user, String songName) {
	}

	@Override
	public void OnRepeat(String user, String songName) {
		sendMessage(LanInfo.Record_Retry, songName);
	}

	@Override
	public void OnRecordedOk(String user, String songName) {
		sendMessage(LanInfo.Record_Ok, songName);
	}

	@Override
	public void startConnect() {

		// The connect request gets the current handler so its results can be posted straight back.
		conService.startConnect(handler, 1);
	}

	@Override
	public void stopConnect(String ip) {
	}

	public void sendOnStartRecord(String user, String songName) {
		conService.sendStartRecord(user, songName);
	}

	/**
	 * 
	 * @param user
	 * @param songName
	 *            只能是录制结束了
	 */

	public void sendOnStopRecord(String user, String songName) {
		// Command "5" goes to the peer with user and song name; per the doc comment it is only for
		// a finished recording.
		conService
				.sendRemoteMessage(
						"5",
						user, songName);
	}

	/**
	 * 录制失败
	 * 
	 * @param user
	 * @param songName
	 */

	public void sendOnRecordFail(String user, String songName) {
		conService.sendOnRecordFail(user, songName);
	}

	/**
	 * 推送录音
	 * 
	 * @param user
	 * @param songName
	 */
	public void sendRecordFinish(String user, String songName) {
		conService.sendRecordFinish(user, songName);
	}

	/**
	 * 重新录制
	 * 
	 * @param user
	 * @param songName
	 */
	public void sendRetryRecord(String user, String songName) {
		// Command "6" asks the peer to record again.
		conService
				.sendRemoteMessage(
						"6",
						user, songName);
	}

	/**
	 * 校验录制文件
	 * 
	 * @param user
	 * @param songName
	 */
	public void sendRecordOK(String user, String songName) {
		// Command "7" sends the record-check request with user and song name.
		conService
				.sendRemoteMessage(
						"7",
						user, songName);
	}

	@Override
	public void onStartPlay(String user, String songName) {
		conService.sendRemoteMessage(
				"8", user,
				songName);
	}

	@Override
	public void onStopPlay(String user, String songName) {
		conService.sendRemoteMessage(
				"4", user, songName);
	}

	@Override
	public void onStartRecordVideo(String user, String songName) {
		conService.sendRemoteMessage(
				"9",
				user, songName);
	}

	/**
	 * Posted locally as Record_Ok rather than sent to the peer, unlike the other player callbacks.
	 */
	@Override
	public void onStopRecordVideo(String user, String songName) {
		sendMessage(LanInfo.Record_Ok, songName);
	}

	@Override
	public void onPlayRecordVideo(String user, String songName) {
		conService.sendRemoteMessage(
				"12",
				user, songName);
	}

	@Override
	public void onPlayRecordVideoFinished(String user, String songName) {
		// Command "13" tells the peer the recorded-video playback has ended.
		conService.sendRemoteMessage(
				"13",
				user, songName);
	}

	@Override
	public void PhoneLine(String ip) {
		
	}
}
