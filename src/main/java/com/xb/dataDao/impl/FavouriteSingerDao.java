/*
 * Keeps the user's favourite singers in the favouritesinger table, with Singer objects standing
 * for its rows. Each method gets its own SQLiteDatabase from dbHelper.open() and then inserts,
 * deletes or reads rows. Rows are written through DaoUtil.setContent and read back through
 * DaoUtil.setSinger, so those two helpers must agree on the columns. Exceptions are caught and
 * printed, so callers only see failure as -1, false, null or an empty list.
 */
package com.xb.dataDao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xb.bean.Singer;
import com.xb.dataDao.DaoUtil;
import com.xb.dataDao.DataBase;

import java.util.ArrayList;

/**
 * 收藏歌手数据操作的实现类，构造方法中传入一个DataBase实例
 * 有添加，删除，查询操作
 */
public class FavouriteSingerDao {
    private final String TAG="FavouriteSingerDao";
    public static final String TABLE_NAME="favouritesinger";
    private DataBase dbHelper;
    /**
     * The singer name is bound as a query argument, not pasted into the SQL text.
     */
    final String selectALLBySingerName="select * from "+TABLE_NAME+" where singer_name=?";

    /**
     * 构造方法
     * @param dbHelper
     */
    public FavouriteSingerDao(DataBase dbHelper){
        this.dbHelper=dbHelper;
    }


    /**
     * 添加一首歌手信息
     * 反回大于0的即为成功插入
     * @param singer
     */
    public int addSinger(Singer singer){
        // Stays -1 if open, setContent or insert throws; SQLiteDatabase.insert also returns -1
        // when it fails, so any value above 0 means a row was added.
        int insertId = -1;
        try {
            SQLiteDatabase db = dbHelper.open();
            ContentValues initialValues = new ContentValues();
            DaoUtil.setContent(initialValues, singer);
            insertId= (int) db.insert(TABLE_NAME, null, initialValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return insertId;
    }

    /**
     * 删除一个歌手信息
     */
    public boolean deleteSinger(
            Singer singer) {
        boolean b = true;
        try {
            SQLiteDatabase db = dbHelper.open();
            // Matches on the row id from singer.getId(); delete returns the count of removed rows,
            // so 0 means no row had that id and the result becomes false.
            int i = db.delete(TABLE_NAME,
                    Singer.KEY_ROWID + "=" + singer.getId(), null);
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
     * 根据歌手名查询一个歌手
     */
    public Singer SelectSingerByInfo(String singer_name) {
        Singer singer = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.open();
            Cursor c = db.rawQuery(selectALLBySingerName, new String[] { singer_name});
            // Only the first matching row is read, so extra rows with the same name are ignored;
            // with no match the result stays null.
            if (c.moveToFirst()) {
                singer = new Singer();
                DaoUtil.setSinger( c,singer);
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the handle whether the query succeeded or threw; db is null
            // only if open() itself failed.
            if (db != null) {
                db.close();
            }
        }
        return singer;
    }
    /**
     * 查询所有收藏的歌手
     */
    public ArrayList<Singer> selectAll() {
        ArrayList<Singer> singer_list = new ArrayList<Singer>();
        try {
            SQLiteDatabase db = dbHelper.open();

            // A null selection and null ordering return every row in table order, using the column
            // list from DaoUtil.getTableArray(Singer.class); an empty table gives an empty list.
            Cursor c = db.query(TABLE_NAME,DaoUtil.getTableArray(Singer.class),null, null, null, null, null);
            if (c.moveToFirst()) {
                do {
                    Singer singer = new Singer();
                    DaoUtil.setSinger(c,singer);
                    singer_list.add(singer);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return singer_list;

    }

}
