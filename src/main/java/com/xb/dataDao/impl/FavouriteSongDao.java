/*
 * Keeps favourite songs in the favouritesong table, with NSong objects standing for its rows. Each
 * call gets a fresh SQLiteDatabase from dbHelper.open(). Rows go in through DaoUtil.setContent and
 * come back through DaoUtil.setSong, so those two helpers must agree on the column set. Failures
 * are caught and printed, so callers only see them as -1, false, null or an empty list.
 */
package com.xb.dataDao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xb.bean.NSong;
import com.xb.dataDao.DaoUtil;
import com.xb.dataDao.DataBase;

import java.util.ArrayList;

/**
 * 收藏歌曲的数据操作，构造方法传入一个DataBase 对象
 * 有添加，删除，查询的操作
 */
public class FavouriteSongDao {
    private final String TAG="FavouriteSongDao";
    public static final String TABLE_NAME="favouritesong";
    private DataBase dbHelper;


    /**
     * 查询出所有收藏的数据
     * by 歌手名和歌名
     */
    final String selectALLBySingerANDSongName="select * from "+TABLE_NAME+" where singer_name=? and song_name=?";
    /**
     * 构造方法
     * @param dbHelper
     */
    public FavouriteSongDao(DataBase dbHelper){
        this.dbHelper=dbHelper;
    }



    /**
     * 添加一首歌
     * 反回大于0的即为成功插入
     * @param song
     */
    public int addSong(NSong song){
        // Stays -1 when an exception is thrown; insert also returns -1 on failure, so only a value
        // above 0 means the song was stored.
        int insertId = -1;
        try {
            SQLiteDatabase db = dbHelper.open();
            ContentValues initialValues = new ContentValues();
            DaoUtil.setContent(initialValues, song);
            insertId= (int) db.insert(TABLE_NAME, null, initialValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return insertId;
    }

    /**
     * 删除一首歌
     */
    public boolean deleteSong(
            NSong song) {
        boolean b = true;
        try {
            SQLiteDatabase db = dbHelper.open();
            // Deletes by the row id from song.getId(); a count of 0 means nothing matched, which
            // is reported as false just like an exception.
            int i = db.delete(TABLE_NAME,
                    NSong.KEY_ROWID + "=" + song.getId(), null);
            if (i <= 0) {
                b=false;
            }
        } catch (Exception e) {
            b = false;
            e.printStackTrace();
        }
        return b;

    }

    /**
     * 根据歌手名和歌名查询一首歌曲
     */
    public NSong SelectSongByInfo(String singer_name, String song_name) {
        NSong song = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.open();
            // Both values are bound in order: the first argument fills singer_name=? and the
            // second fills song_name=?.
            Cursor c = db.rawQuery(selectALLBySingerANDSongName, new String[] { singer_name, song_name });
            // Only the first row is mapped, so if the same singer and title were saved twice the
            // caller gets one of them; no match returns null.
            if (c.moveToFirst()) {
              song =new NSong();
                DaoUtil.setSong( c,song);
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The handle is closed even when the query throws; db stays null only if open()
            // failed.
            if (db != null) {
                db.close();
            }
        }
        return song;
    }

    /**
     *查询收藏的歌曲
     */
    public ArrayList<NSong> selectAll() {
        ArrayList<NSong> song_list = new ArrayList<NSong>();
        try {
            SQLiteDatabase db = dbHelper.open();
            // Reads every favourite song with the columns from DaoUtil.getTableArray(NSong.class);
            // the do/while runs only after moveToFirst succeeds, so an empty table yields an empty
            // list.
            Cursor c = db.query(TABLE_NAME,DaoUtil.getTableArray(NSong.class),null, null, null, null, null);
            if (c.moveToFirst()) {
                do {
                    NSong song = new NSong();
                    DaoUtil.setSong(c, song);

                    song_list.add(song);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return song_list;

    }

}
