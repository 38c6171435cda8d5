package com.xb.thesong.net;

import com.xb.bean.NSong;

public interface NetListener {
	/**
	 * Lengths are int here, so values above Integer.MAX_VALUE cannot be passed.
	 */
	public void sysnData(int len);

	public void sysnStart(int len);

	public void Connected(String ip);

	public void ConnectOver(String ip);

	public void OnStopRecord(String type, String ip);

	public void OnStartRecord(String type, String ip);

	public void OnSelectedSong(String type, NSong song);

	public void OnStartPlaySong(String type, NSong song);

	public void OnRepeat(String type, String ip);

	public void OnRecordedOk(String type, String ip);

}
