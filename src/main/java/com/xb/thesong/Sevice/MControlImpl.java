/*
 * Implements every MControl callback with an empty body, so any call has no effect; a subclass can
 * override just the callbacks it needs and keep the no-ops for the rest.
 */
package com.xb.thesong.Sevice;

import android.os.Handler;

import com.xb.bean.NSong;

public class MControlImpl implements MControl{

	@Override
	public void updateInfos(Handler uiHandler,int sessionID, int errType) {
		
	}

	@Override
	public void onConnectBack(boolean isOnline) {
		
	}

	@Override
	public void selectSong(Handler uiHandler, int sessionID, NSong song,
			String userName) {
		
	}

	@Override
	public void SongOver(Handler uiHandler, int sessionID, NSong song,
			String userName) {
		
	}

	@Override
	public void repeatSong(Handler uiHandler, int sessionID, NSong song,
			String userName) {
		
	}

}
