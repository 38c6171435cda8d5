/*
 * Declares callbacks for info updates with an error type, connection status, and song selection,
 * end and repeat, which take a Handler, session id, song and user name.
 */
package com.xb.thesong.Sevice;

import android.os.Handler;

import com.xb.bean.NSong;

public interface MControl {

	public void updateInfos(Handler uiHandler, int sessionID, int errType);

	public void onConnectBack(boolean isOnline);

	public void selectSong(Handler uiHandler, int sessionID, NSong song,
			String userName);

	public void SongOver(Handler uiHandler, int sessionID, NSong song,
			String userName);

	public void repeatSong(Handler uiHandler, int sessionID, NSong song,
			String userName);

}
