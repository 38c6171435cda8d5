package com.xb.thesong.Sevice;

/**
 * Each callback receives the file path and the song name it concerns.
 */
public interface OnPlayerListener {
	public void onStartRecordVideo(String file, String songName);

	public void onStopRecordVideo(String file, String songName);

	public void onPlayRecordVideo(String file, String songName);

	public void onPlayRecordVideoFinished(String file, String songName);
	public void onStartPlay(String file, String songName);

	public void onStopPlay(String file, String songName);

}
