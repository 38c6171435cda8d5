/*
 * Reads and writes the nsong table, which holds songs of many kinds told apart by their song_type
 * and language columns. Every method opens its own SQLiteDatabase through dbHelper.open(), runs
 * one query, insert or delete, and maps result rows with DaoUtil.setSong. addSongs stamps each
 * song with the type it is given, and getMSongs and getSongsBySinger later filter on that
 * song_type, so the type strings used on insert and on query must match. deleteAll clears the
 * table, for example before a fresh batch is loaded. Exceptions are printed and turned into -1,
 * false, null or an empty list.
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
 * 歌曲数据操作的实现类，构造方法中传入一个DataBase实例
 * 有添加，删除，查询等操作
 */
public class NSongDao {
    private final String TAG="NSongDao";
    public static final String TABLE_NAME="nsong";
    private DataBase dbHelper;


    /**
     * 按歌手名和歌名查询歌曲
     */
    final String selectALLBySingerANDSongName="select * from "+TABLE_NAME+" where singer_name=? and song_name=?";
    /**
     * 按类型查询歌曲
     */
    final String selectALLsongsByType="select * from "+TABLE_NAME+" where song_type=?";
    /**
     * 按歌手查询歌曲
     */
    final String selectALLsongsBySinger="select * from "+TABLE_NAME+" where singer_name=? and song_type=?";

    /**
     * 根据语言查询歌曲
     */
    final String selectALLsongsByLangs="select * from "+TABLE_NAME+" where language=?";

    /**
     * 根据歌名模糊查询歌曲
     */
    final String selectALLsongsBySongName="select * from "+TABLE_NAME+" where song_name Like ? ";

     /**
     * 构造方法
     * @param dbHelper
     */
    public NSongDao(DataBase dbHelper){
        this.dbHelper=dbHelper;
    }


    /**
     * 清空该表数据
     */
    public void deleteAll() {
        try {
            SQLiteDatabase db=dbHelper.open();;
            // Passing a null where clause removes every row; the removed count is discarded.
            db.delete(TABLE_NAME, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 根据歌名或模糊查询歌曲信息
     */
    public ArrayList<NSong> getSongsBySongName(String songname) {
        ArrayList<NSong> song_list = new ArrayList<NSong>();
        try {
            SQLiteDatabase db=dbHelper.open();;

           // The name is wrapped in % on both sides, so "ab" matches "ab", "xaby" or "cab". The
           // first argument true asks for DISTINCT rows, which drops exact duplicates across the
           // selected columns.
           Cursor c = db.query(true, TABLE_NAME,
                   DaoUtil.getTableArray(NSong.class), "song_name LIKE ?", new String[] { "%" + songname + "%" }, null, null,
                    null, null);
            // moveToFirst returns false for an empty result, so no NSong is created and the list
            // stays empty.
            if (c.moveToFirst()) {
                do {
                    NSong msong = new NSong();
                    DaoUtil.setSong(c, msong);

                    song_list.add(msong);
                } while (c.moveToNext());
                c.close();
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return song_list;
    }

    /**
     * 根据歌曲语言查询歌曲
     * @param language
     * @return
     */
    public ArrayList<NSong> getSongsByLanguage(String language) {
        ArrayList<NSong> song_list = new ArrayList<NSong>();
        try {
            SQLiteDatabase db=dbHelper.open();
            // Exact match on the language column, bound as a query argument.
            Cursor c = db.rawQuery(selectALLsongsByLangs, new String[] { language });
            if (c.moveToFirst()) {
                do {
                    NSong msong = new NSong();
                     DaoUtil.setSong(c, msong);
                    song_list.add(msong);
                } while (c.moveToNext());
                c.close();
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return song_list;

    }
    /**
     * 根据歌手名字查询歌曲
     * @param singername
     * @return
     */
    public ArrayList<NSong> getSongsBySinger(String singername) {
        ArrayList<NSong> song_list = new ArrayList<NSong>();
        try {
            SQLiteDatabase db=dbHelper.open();
            // The second argument fixes song_type to the literal "t_singer", so only songs stored
            // with that type are returned, even if the same singer has rows of other types.
            Cursor c = db.rawQuery(selectALLsongsBySinger, new String[] { singername,"t_singer" });
            if (c.moveToFirst()) {
                do {
                    NSong song = new NSong();
                     DaoUtil.setSong(c, song);
                    song_list.add(song);
                } while (c.moveToNext());
                c.close();
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return song_list;

    }

    /**
     * 按歌曲类型查询出所有歌曲
     * @param type
     * @return
     */
    public ArrayList<NSong> getMSongs(String type) {
        ArrayList<NSong> song_list = new ArrayList<NSong>();
        try {
            SQLiteDatabase db=dbHelper.open();
            // Returns every song whose song_type equals the given type, which is the value
            // addSongs wrote into each row.
            Cursor c = db.rawQuery(selectALLsongsByType, new String[] { type });
            if (c.moveToFirst()) {
                do {
                    NSong msong = new NSong();
                    DaoUtil.setSong(c, msong);
                    song_list.add(msong);
                } while (c.moveToNext());
                c.close();
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return song_list;

    }

    /**
     * 添加多首歌曲
     * 反回值-1为失败，大于0位成功
     * @param list
     */
    public int addSongs(ArrayList<NSong> list,String type){
        // Starts at 0, so an empty list returns 0 because no insert runs.
        int insertId = 0;
        try {
            SQLiteDatabase db = dbHelper.open();
            for (NSong msong : list) {
                // Sets the type on the caller's own NSong objects before insert, so the list
                // passed in is changed too.
                msong.setSong_type(type);
                ContentValues initialValues = new ContentValues();
               DaoUtil.setContent(initialValues, msong);
                int id = (int) db.insert(TABLE_NAME, null, initialValues);
                // Once an insert has failed, -1 sticks; otherwise the id of the latest insert is
                // kept. For example, ids 5, -1, 7 give 5, then -1, then -1, while 5, 6, 7 end at
                // 7.
                insertId = insertId == -1 ? -1 : id;
            }
        } catch (Exception e) {
            // An exception partway through the loop leaves the rows already inserted in place but
            // reports -1 for the whole batch.
            insertId = -1;
            e.printStackTrace();
        }
        return insertId;
    }

    /**
     * 添加一首歌
     * 反回大于0的即为成功插入
     * @param song
     */
    public int addSong(NSong song){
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
    public boolean deleteSong(NSong song) {
        boolean b = true;
        try {
            SQLiteDatabase db = dbHelper.open();
            // Deletes by row id from song.getId(); false when no row had that id or the call
            // threw.
            int i = db.delete(TABLE_NAME, NSong.KEY_ROWID + "=" + song.getId(), null);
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
    public NSong SelectSongByInfo( String singer_name, String song_name) {
        NSong song = null;
        SQLiteDatabase db = null;
        try {
             db= dbHelper.open();
            Cursor c = db.rawQuery(selectALLBySingerANDSongName, new String[] { singer_name, song_name });
            // Only the first row for this singer and song name is mapped; no match returns null.
            if (c.moveToFirst()) {
                song = new NSong();
                DaoUtil.setSong(c, song);
                }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                // Closes the handle in finally, so it is released on both the success path and the
                // exception path.
                db.close();
            }
        }
        return song;
    }
    /**
     *查询表中所有的歌曲
     */
    public ArrayList<NSong> selectAll() {
        ArrayList<NSong> song_list = new ArrayList<NSong>();
        try {
            SQLiteDatabase db = dbHelper.open();
            // Unfiltered query over the whole table with the columns from
            // DaoUtil.getTableArray(NSong.class).
            Cursor c = db.query(TABLE_NAME, DaoUtil.getTableArray(NSong.class), null, null, null, null,null);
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
