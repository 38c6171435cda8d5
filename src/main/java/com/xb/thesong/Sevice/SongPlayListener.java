/*
 * Callbacks for a recorded song starting and ending, plus one callback without arguments.
 */
package com.xb.thesong.Sevice;

public interface SongPlayListener {
	public void onRecSongStart(String url, String fileSide, String fileCenter,
			int startPos);

	public void onRecSongOver(String url, String fileSide, String fileCenter,
			int startPos);

	public void onDateUpdateOver();
}
