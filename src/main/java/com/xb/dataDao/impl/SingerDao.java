/*
 * Reads and writes the singers table, with Singer objects standing for its rows. Each method gets
 * its own SQLiteDatabase from dbHelper.open(), and rows are mapped in and out by
 * DaoUtil.setContent and DaoUtil.setSinger. Singers can be looked up by exact name, by a fragment
 * of the name, or by category and region. Batch loading is done with deleteAll followed by
 * addSingers. Exceptions are caught and printed, so callers get -1, false, null or an empty list
 * instead.
 */
package com.xb.dataDao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xb.bean.Singer;
import com.xb.dataDao.DaoUtil;
import com.xb.dataDao.DataBase;
import com.xb.util.MLog;

import java.util.ArrayList;

/**
 * 歌手数据操作的实现类，构造方法中传入一个DataBase实例
 * 有添加，删除，查询等操作
 */
public class SingerDao {
    private final String TAG="SingerDao";
    public static final String TABLE_NAME="singers";
    private DataBase dbHelper;


    /**
     *查询出歌手
     */
    final String selectALLBySingerName="select * from "+TABLE_NAME+" where singer_name=?";
    /**
     * 按类别地区查询歌手
     */
    final String selectALLByRegionAndCategory="select * from "+TABLE_NAME+" where category=? and region=?";

    /**
     * 构造方法
     * @param dbHelper
     */
    public SingerDao(DataBase dbHelper){
        this.dbHelper=dbHelper;
    }


    /**
     * 清空该表数据
     */
    public void deleteAll() {
        try {
            SQLiteDatabase db=dbHelper.open();;
            // A null where clause removes every row in the singers table.
            db.delete(TABLE_NAME, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据歌手名模糊查询歌手信息
     * @param singername
     */
    public ArrayList<Singer> getSearchSingers(String singername) {
        ArrayList<Singer> singers = new ArrayList<Singer>();
        try {
            SQLiteDatabase db=dbHelper.open();;

            // The name is wrapped in %, so "an" matches any singer_name containing it; true
            // requests DISTINCT rows, so identical duplicates collapse to one.
            Cursor c = db.query(true, TABLE_NAME,
                    DaoUtil.getTableArray(Singer.class), "singer_name LIKE ?", new String[] { "%" + singername + "%" }, null,
                    null, null, null);
            // The cursor starts before the first row, so the first moveToNext lands on row one and
            // an empty result skips the loop entirely.
            while (c.moveToNext()) {

                Singer singer = new Singer();
                DaoUtil.setSinger(c, singer);

                singers.add(singer);
                // Each matched name is logged under this class's TAG.
                MLog.i(TAG, "singer=" + singer.getSinger_name());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return singers;
    }


    /**
     * 获取该地区，该分类的歌手信息
     */
    public ArrayList<Singer> getMSingers(String region,String type) {
        ArrayList<Singer> singers = new ArrayList<Singer>();
        try {
            SQLiteDatabase db=dbHelper.open();;

            // The bind order follows the SQL, category=? and then region=?, so the type argument
            // filters category and region goes second even though it is the first parameter.
            Cursor c = db.rawQuery(selectALLByRegionAndCategory,
                new String[] { type,region });
        if (c.moveToFirst()) {
            do {
                Singer singer = new Singer();
                DaoUtil.setSinger(c, singer);

                singers.add(singer);
            } while (c.moveToNext());
            c.close();
        }
        c.close();
    } catch (Exception e) {
        e.printStackTrace();
    }
        return singers;
}

    /**
     * 添加多个歌手
     * 反回值-1为失败，大于0位成功
     */
    public int addSingers(ArrayList<Singer> list){
        // An empty list returns 0 because the loop body never runs.
        int insertId = 0;
        try {
            SQLiteDatabase db = dbHelper.open();
            for (Singer singer : list) {
                ContentValues initialValues = new ContentValues();
                DaoUtil.setContent(initialValues, singer);

                int id = (int) db.insert(TABLE_NAME, null, initialValues);
                // A -1 from any insert sticks for the rest of the loop; if every insert succeeds,
                // the last row id is returned. For example, ids 3, -1, 4 end as -1, while 3, 4 end
                // as 4.
                insertId = insertId == -1 ? -1 : id;
            }
        } catch (Exception e) {
            // Rows inserted before the exception stay in the table even though the batch reports
            // -1.
            insertId = -1;
            e.printStackTrace();
        }
        return insertId;
    }

    /**
     * 添加一个歌手信息
     * 反回大于0的即为成功插入
     * @param singer
     */
    public int addSinger(Singer singer){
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
    public boolean deleteSinger(Singer singer) {
        boolean b = true;
        try {
            SQLiteDatabase db = dbHelper.open();
            // Deletes by the id from singer.getId(); zero rows removed is reported as false.
            int i = db.delete(TABLE_NAME, Singer.KEY_ROWID + "=" + singer.getId(), null);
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
    public Singer SelectSingerByInfo( String singer_name) {
        Singer singer = null;
        SQLiteDatabase db = null;
        try {
            db= dbHelper.open();
            Cursor c = db.rawQuery(selectALLBySingerName, new String[] { singer_name });
            // With several rows under one name, only the first is returned; with none, the result
            // is null.
            if (c.moveToFirst()) {
                singer = new Singer();
                DaoUtil.setSinger(c, singer);
                }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the handle in finally so it is released on both the normal path and the
            // exception path.
            if (db != null) {
                db.close();
            }
        }
        return singer;
    }
    /**
     * 查询出所有歌手
     */
    public ArrayList<Singer> selectAll() {
        ArrayList<Singer> singer_list = new ArrayList<Singer>();
        try {
            SQLiteDatabase db = dbHelper.open();
            // Returns every singer with the columns given by DaoUtil.getTableArray(Singer.class),
            // in table order.
            Cursor c = db.query(TABLE_NAME, DaoUtil.getTableArray(Singer.class), null, null, null, null,null);
            if (c.moveToFirst()) {
                do {
                    Singer singer = new Singer();
                    DaoUtil.setSinger(c, singer);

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
