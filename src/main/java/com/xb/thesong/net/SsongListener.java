/*
 * Callback for a song picked by the peer at the given IP, returning an int result.
 */
package com.xb.thesong.net;

import com.xb.bean.NSong;

public interface SsongListener {
	public int OnSelectSong(String ip, NSong nSong);
}
