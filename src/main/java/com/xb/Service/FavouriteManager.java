package com.xb.Service;

import android.content.Context;

import com.xb.bean.NSong;
import com.xb.bean.Singer;
import com.xb.dataDao.DataBase;
import com.xb.dataDao.impl.FavouriteSingerDao;
import com.xb.dataDao.impl.FavouriteSongDao;
import com.xb.util.MLog;

import java.util.ArrayList;

/**
 * Holds in-memory copies of the favourite songs and singers, kept alongside the rows the two DAOs
 * manage.
 */
public class FavouriteManager {
	
	private final String TAG="FavouriteManager";
	ArrayList<NSong> favouriteSongs = new ArrayList<NSong>();
	ArrayList<Singer> favouriteSinger=new ArrayList<Singer>();
	DataBase dbHelper;
	FavouriteSongDao songDao;
	FavouriteSingerDao singerDao;
	public FavouriteManager(Context context){
		dbHelper = new DataBase(context);
		songDao = new FavouriteSongDao(dbHelper);
		singerDao=new FavouriteSingerDao(dbHelper);
		initSong();
	}
	
	public ArrayList<NSong> getFavouriteSongs(){
		return favouriteSongs;
	}
	
	public ArrayList<Singer> getFavouriteSinger(){
		return favouriteSinger;
	}
	
	/**
	 * Runs on a new thread, so the constructor returns before the lists are loaded. The lists are
	 * filled in place, so a list fetched before that fills too; the load and each add or delete
	 * hold this manager's lock, so none of them is lost.
	 */
	private void initSong(){
		new Thread(){
			@Override
			public void run() {
				synchronized (FavouriteManager.this) {
					favouriteSongs.clear();
					favouriteSongs.addAll(songDao.selectAll());
					favouriteSinger.clear();
					favouriteSinger.addAll(singerDao.selectAll());
				}
				super.run();
			};
		}.start();
	}
	
	/**
	 * The DAO returns the new row id; only a positive id counts as success, and it is set on the
	 * song before the song joins the list.
	 */
	public synchronized boolean addSong(NSong song){
		int re=songDao.addSong(song);
		MLog.i(TAG, "re="+re);
		if(re>0){
			song.setId(re);
			favouriteSongs.add(song);
			return true;
		}
		return false;
	}
	/**
	 * position is an index in favouriteSongs, not the row id. The list changes only after the database
	 * delete succeeds.
	 */
	public synchronized boolean deleteSong(NSong song,int position){
		boolean re=songDao.deleteSong(song);
		if(re){
			favouriteSongs.remove(position);
			return true;
		}
		return false;
	}
	
	public synchronized boolean deleteSinger(Singer singer,int position){
		boolean re=singerDao.deleteSinger(singer);
		if(re){
			favouriteSinger.remove(position);
			return true;
		}
		return false;
	}
	
	public synchronized boolean addSinger(Singer singer){
		int re=singerDao.addSinger(singer);
		if(re>0){
			singer.setId(re);
			favouriteSinger.add(singer);
			return true;
		}
		return false;
	}
	
	
}
