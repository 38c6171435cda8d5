/*
 * Opens the app's SQLite database and creates four tables from the NSong and Singer fields through
 * DaoUtil. Any version upgrade drops every table and recreates it, so stored rows do not survive
 * it.
 */
package com.xb.dataDao;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xb.bean.NSong;
import com.xb.bean.Singer;

import java.io.File;

public class DataBase extends SQLiteOpenHelper {
	private static String DATABASE_NAME = "thesong";
	/**
	 * Raising this makes the platform call onUpgrade on the next open, which empties all four
	 * tables.
	 */
	public static final int DATABASE_VERSION = 5;

	private DataBase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public DataBase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase sdb) {
		// Each bean backs two tables whose columns match and only names differ, so the same
		// setContent and setSong calls fit either table of a pair.
		sdb.execSQL(DaoUtil.CreateTable(NSong.class, "favouritesong", NSong.KEY_ROWID));
		sdb.execSQL(DaoUtil.CreateTable(NSong.class, "nsong", NSong.KEY_ROWID));
		sdb.execSQL(DaoUtil.CreateTable(Singer.class, "favouritesinger", Singer.KEY_ROWID));
		sdb.execSQL(DaoUtil.CreateTable(Singer.class, "singers", Singer.KEY_ROWID));
	}

	@Override
	public void onUpgrade(SQLiteDatabase sdb, int oldVersion, int newVersion) {
		sdb.execSQL(DaoUtil.getDropTable("favouritesong"));
		sdb.execSQL(DaoUtil.getDropTable("favouritesinger"));
		sdb.execSQL(DaoUtil.getDropTable("nsong"));
		sdb.execSQL(DaoUtil.getDropTable("singers"));
		onCreate(sdb);
	}

	public synchronized SQLiteDatabase open() throws SQLException {
		return getWritableDatabase();
	}
	
	Thread deleteFileThread = new Thread() {
		@Override
		public void run() {
			String path = "";
			File file = new File(path);
			if (file.exists() && file.isDirectory()){
				// Only entries one level inside each subdirectory are deleted. The subdirectories
				// and top-level files stay, and delete results are ignored.
				for(File f : file.listFiles()){
					if(f.isDirectory()){
						for(File f1 : f.listFiles()){
							f1.delete();
						}
					}
				}
			}
		}
	};
}
