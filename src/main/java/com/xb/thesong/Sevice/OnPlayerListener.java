package com.xb.thesong.Sevice;

/**
 * Each callback receives the user and the song name it concerns.
 */
public interface OnPlayerListener {
	public void onStartRecordVideo(String user, String songName);

	public void onStopRecordVideo(String user, String songName);

	public void onPlayRecordVideo(String user, String songName);

	public void onPlayRecordVideoFinished(String user, String songName);
	public void onStartPlay(String user, String songName);

	public void onStopPlay(String user, String songName);

}
