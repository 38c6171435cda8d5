/*
 * Callbacks for network events: data sync by version number, connection start and end per IP, and
 * record, playback, repeat and song-selection actions, each naming the user.
 */
package com.xb.thesong.net;

import com.xb.bean.NSong;

public interface NetListener {
	/**
	 * Versions are int here, so values above Integer.MAX_VALUE cannot be passed.
	 */
	public void syncData(int version);

	public void syncStart(int version);

	public void Connected(String ip);

	public void ConnectOver(String ip);

	public void OnStopRecord(String user, String songName);

	public void OnStartRecord(String user, String songName);

	public void OnSelectedSong(String user, NSong song);

	public void OnStartPlaySong(String user, NSong song);

	public void OnRepeat(String user, String songName);

	public void OnRecordedOk(String user, String songName);

}
