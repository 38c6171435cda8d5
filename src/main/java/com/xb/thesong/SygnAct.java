/*
 * Refreshes the local song and singer tables from a server each time the activity resumes.
 * onResume schedules a handler message one second later, and the handler calls doSygn on the main
 * thread. doSygn sets isSygn, shows the dialog through MainAct.co and starts one worker thread.
 * That thread clears both tables and refills them through ConnectServerImpl: three song lists,
 * then singers and their songs for eighteen category and region pairs, then seven song types. On
 * success it commits and sends 2001 to the handler got from MainAct.co; on any exception it rolls
 * back and dismisses the dialog instead.
 */
package com.xb.thesong;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.xb.bean.NSong;
import com.xb.bean.Singer;
import com.xb.dataDao.DataBase;
import com.xb.dataDao.impl.NSongDao;
import com.xb.dataDao.impl.SingerDao;
import com.xb.server.impl.ConnectServerImpl;

import java.util.ArrayList;

/**
 * 同步数据
 */
public class SygnAct extends Activity {

	/**
	 * Created with no Looper argument while the activity is built, so it binds to the main
	 * thread's Looper. It ignores the message content, so any message it gets starts doSygn.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			doSygn();
		}
	};

	/**
	 * Set on the main thread in doSygn and cleared by the worker thread after its last step, or
	 * when a step fails. While true, further sync requests are dropped.
	 */
	boolean isSygn = false;

	/**
	 * Neither onCreate nor onStart sets a layout or does any work beyond the superclass call; the
	 * sync is started only from onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	};

	@Override
	protected void onStart() {
		super.onStart();

	};

	@Override
	protected void onResume() {
		super.onResume();

		// Each resume queues one more message, so leaving and returning twice within a second
		// queues two. The isSygn check in doSygn drops any that arrive while a sync is still
		// running.
		handler.sendEmptyMessageDelayed(0, 1000);
	};

	/**
	 * Runs on the main thread, because only the handler calls it. The flag is set before the
	 * worker starts, so a second queued message handled before the thread's first step is already
	 * dropped.
	 */
	private void doSygn() {
		if (!isSygn) {
			isSygn = true;
			MainAct.co.showDialog();
			startSynch1();
		}
	}

	// 数据同步
	public void startSynch1() {
		// 开启线程同步数据
		new Thread() {
			@Override
			public void run() {
				// Declared outside the try so the catch block can end an open transaction. It
				// stays null if the failure comes before open() returns.
				SQLiteDatabase db = null;
				try {

				// The same helper is passed to both DAOs; the worker thread builds a new helper,
				// DAOs and server client on every sync.
				DataBase dbHelper = new DataBase(SygnAct.this);
				NSongDao nSongDao = new NSongDao(dbHelper);
				SingerDao singerDao = new SingerDao(dbHelper);
				ConnectServerImpl csi = new ConnectServerImpl();
				// Both tables are emptied before any fetch, so a sync replaces the data instead of
				// adding to it. It all runs in one transaction on the database the DAOs share, so
				// a step that fails leaves both tables as they were.
				db = dbHelper.open();
				db.beginTransaction();
				nSongDao.deleteAll();
				singerDao.deleteAll();
				// Each list is fetched in two calls: first its count, then that many items
				// starting from 1. A count of 0 still makes the second call.
				int mixed_num = csi.get_no_of_mixed_songs();// mixs
				ArrayList<NSong> mix_songs = csi
						.get_mixed_songs("", 1, mixed_num);
				// The second argument is a label stored with the rows. The three lists here and
				// the seven type lists below each use their own label, while every singer's songs
				// share "t_singer".
				nSongDao.addSongs(mix_songs, "mixs");

				int promotion_num = csi.get_no_of_top_song("");// hots
				// The result of getTopSongs is cast to ArrayList. If it is some other List, a
				// ClassCastException is thrown here and the catch below ends the sync.
				ArrayList<NSong> promotion_songs = (ArrayList<NSong>) csi
						.getTopSongs("", promotion_num);
				nSongDao.addSongs(promotion_songs, "hots");

				int new_num = csi.get_no_of_new_songs("");// news
				ArrayList<NSong> new_songs = csi
						.get_new_songs("", 1, new_num);
				nSongDao.addSongs(new_songs, "news");

				// hkt_female
				ArrayList<Singer> singers1 = csi.get_singers_info_by_category_region(
						"hkt_female", "hk");

				// The singers are saved before their songs are fetched. If the server returns an
				// empty list, the loop below makes no calls. If it returns null, the loop throws
				// NullPointerException and the whole sync aborts.
				singerDao.addSingers(singers1);

				// Each singer costs two more server calls, a count and a fetch by name. For
				// example, 5 singers in one list make 1 + 5 × 2 = 11 calls for that list.
				for (Singer singer : singers1) {
					int num = csi.get_no_of_mv_by_singer_name("",
							singer.getSinger_name());
					ArrayList<NSong> songs = csi
							.get_mv_info_by_singer_name("", singer.getSinger_name(), 1,
									num);
					nSongDao.addSongs(songs, "t_singer");
				}

				// hkt_male
				ArrayList<Singer> singers2 = csi.get_singers_info_by_category_region(
						"hkt_male", "hk");
				// The same pattern repeats for three categories (hkt_female, hkt_male, band) in
				// each of six regions (hk, cn, jp, kr, tw, eu), giving eighteen singer lists in
				// all.
				singerDao.addSingers(singers2);
				for (Singer singer : singers2) {
					int num = csi.get_no_of_mv_by_singer_name("",
							singer.getSinger_name());
					ArrayList<NSong> songs = csi
							.get_mv_info_by_singer_name("", singer.getSinger_name(), 1,
									num);
					nSongDao.addSongs(songs, "t_singer");
				}
                // band
				ArrayList<Singer> singers3 = csi.get_singers_info_by_category_region(
						"band", "hk");
				// The band category is fetched after the two hkt categories for each region. The
				// order only decides the order in which rows are inserted.
				singerDao.addSingers(singers3);
				for (Singer singer : singers3) {
					int num = csi.get_no_of_mv_by_singer_name("",
							singer.getSinger_name());
					ArrayList<NSong> songs = csi
							.get_mv_info_by_singer_name("", singer.getSinger_name(), 1,
									num);
					nSongDao.addSongs(songs, "t_singer");
				}

				// hkt_female
				ArrayList<Singer> singers4 = csi.get_singers_info_by_category_region(
						"hkt_female", "cn");
				// The cn region starts here with the same three categories as hk. Singers from all
				// regions go into the same singer table.
				singerDao.addSingers(singers4);
				for (Singer singer : singers4) {
					int num = csi.get_no_of_mv_by_singer_name("",
							singer.getSinger_name());
					ArrayList<NSong> songs = csi
							.get_mv_info_by_singer_name("", singer.getSinger_name(), 1,
									num);
					nSongDao.addSongs(songs, "t_singer");
				}

				// hkt_male
				ArrayList<Singer> singers5 = csi.get_singers_info_by_category_region(
						"hkt_male", "cn");
				singerDao.addSingers(singers5);
				for (Singer singer : singers5) {
					int num = csi.get_no_of_mv_by_singer_name("",
							singer.getSinger_name());
					ArrayList<NSong> songs = csi
							.get_mv_info_by_singer_name("", singer.getSinger_name(), 1,
									num);
					nSongDao.addSongs(songs, "t_singer");
				}

				// band
				ArrayList<Singer> singers6 = csi.get_singers_info_by_category_region(
						"band", "cn");
				singerDao.addSingers(singers6);
				for (Singer singer : singers6) {
					int num = csi.get_no_of_mv_by_singer_name("",
							singer.getSinger_name());
					ArrayList<NSong> songs = csi
							.get_mv_info_by_singer_name("", singer.getSinger_name(), 1,
									num);
					nSongDao.addSongs(songs, "t_singer");
				}
				
				// hkt_female
				ArrayList<Singer> singers7 = csi.get_singers_info_by_category_region(
						"hkt_female", "jp");
				singerDao.addSingers(singers7);
				for (Singer singer : singers7) {
					int num = csi.get_no_of_mv_by_singer_name("",
							singer.getSinger_name());
					ArrayList<NSong> songs = csi
							.get_mv_info_by_singer_name("", singer.getSinger_name(), 1,
									num);
					nSongDao.addSongs(songs, "t_singer");
				}

				// hkt_male
				ArrayList<Singer> singers8 = csi.get_singers_info_by_category_region(
						"hkt_male", "jp");
				singerDao.addSingers(singers8);
				for (Singer singer : singers8) {
					int num = csi.get_no_of_mv_by_singer_name("",
							singer.getSinger_name());
					ArrayList<NSong> songs = csi
							.get_mv_info_by_singer_name("", singer.getSinger_name(), 1,
									num);
					nSongDao.addSongs(songs, "t_singer");
				}

				// band
				ArrayList<Singer> singers9 = csi.get_singers_info_by_category_region(
						"band", "jp");
				// The loops differ only in the category and region strings and the list variable.
				// A change to how songs per singer are fetched has to be made in all eighteen.
				singerDao.addSingers(singers9);
				for (Singer singer : singers9) {
					int num = csi.get_no_of_mv_by_singer_name("",
							singer.getSinger_name());
					ArrayList<NSong> songs = csi
							.get_mv_info_by_singer_name("", singer.getSinger_name(), 1,
									num);
					nSongDao.addSongs(songs, "t_singer");
				}

				// hkt_female
				ArrayList<Singer> singers10 = csi.get_singers_info_by_category_region(
						"hkt_female", "kr");
				singerDao.addSingers(singers10);
				for (Singer singer : singers10) {
					int num = csi.get_no_of_mv_by_singer_name("",
							singer.getSinger_name());
					ArrayList<NSong> songs = csi
							.get_mv_info_by_singer_name("", singer.getSinger_name(), 1,
									num);
					nSongDao.addSongs(songs, "t_singer");
				}

				// hkt_male
				ArrayList<Singer> singers11 = csi.get_singers_info_by_category_region(
						"hkt_male", "kr");
				singerDao.addSingers(singers11);
				for (Singer singer : singers11) {
					int num = csi.get_no_of_mv_by_singer_name("",
							singer.getSinger_name());
					ArrayList<NSong> songs = csi
							.get_mv_info_by_singer_name("", singer.getSinger_name(), 1,
									num);
					nSongDao.addSongs(songs, "t_singer");
				}

				// band
				ArrayList<Singer> singers12 = csi.get_singers_info_by_category_region(
						"band", "kr");
				singerDao.addSingers(singers12);
				for (Singer singer : singers12) {
					int num = csi.get_no_of_mv_by_singer_name("",
							singer.getSinger_name());
					ArrayList<NSong> songs = csi
							.get_mv_info_by_singer_name("", singer.getSinger_name(), 1,
									num);
					nSongDao.addSongs(songs, "t_singer");
				}

				// hkt_female
				ArrayList<Singer> singers13 = csi.get_singers_info_by_category_region(
						"hkt_female", "tw");
				singerDao.addSingers(singers13);
				for (Singer singer : singers13) {
					int num = csi.get_no_of_mv_by_singer_name("",
							singer.getSinger_name());
					ArrayList<NSong> songs = csi
							.get_mv_info_by_singer_name("", singer.getSinger_name(), 1,
									num);
					nSongDao.addSongs(songs, "t_singer");
				}

				// hkt_male
				ArrayList<Singer> singers14 = csi.get_singers_info_by_category_region(
						"hkt_male", "tw");
				singerDao.addSingers(singers14);
				for (Singer singer : singers14) {
					int num = csi.get_no_of_mv_by_singer_name("",
							singer.getSinger_name());
					ArrayList<NSong> songs = csi
							.get_mv_info_by_singer_name("", singer.getSinger_name(), 1,
									num);
					nSongDao.addSongs(songs, "t_singer");
				}

				// band
				ArrayList<Singer> singers15 = csi.get_singers_info_by_category_region(
						"band", "tw");
				// This is the last region before eu. Every earlier loop has finished within the
				// same open transaction.
				singerDao.addSingers(singers15);
				for (Singer singer : singers15) {
					int num = csi.get_no_of_mv_by_singer_name("",
							singer.getSinger_name());
					ArrayList<NSong> songs = csi
							.get_mv_info_by_singer_name("", singer.getSinger_name(), 1,
									num);
					nSongDao.addSongs(songs, "t_singer");
				}

				// hkt_female
				ArrayList<Singer> singers16 = csi.get_singers_info_by_category_region(
						"hkt_female", "eu");
				singerDao.addSingers(singers16);
				for (Singer singer : singers16) {
					int num = csi.get_no_of_mv_by_singer_name("",
							singer.getSinger_name());
					ArrayList<NSong> songs = csi
							.get_mv_info_by_singer_name("", singer.getSinger_name(), 1,
									num);
					nSongDao.addSongs(songs, "t_singer");
				}

				// hkt_male
				ArrayList<Singer> singers17 = csi.get_singers_info_by_category_region(
						"hkt_male", "eu");
				singerDao.addSingers(singers17);
				for (Singer singer : singers17) {
					int num = csi.get_no_of_mv_by_singer_name("",
							singer.getSinger_name());
					ArrayList<NSong> songs = csi
							.get_mv_info_by_singer_name("", singer.getSinger_name(), 1,
									num);
					nSongDao.addSongs(songs, "t_singer");
				}

				// band
				ArrayList<Singer> singers18 = csi.get_singers_info_by_category_region(
						"band", "eu");
				singerDao.addSingers(singers18);
				for (Singer singer : singers18) {
					int num = csi.get_no_of_mv_by_singer_name("",
							singer.getSinger_name());
					ArrayList<NSong> songs = csi
							.get_mv_info_by_singer_name("", singer.getSinger_name(), 1,
									num);
					nSongDao.addSongs(songs, "t_singer");
				}
				
				//child
				int tp_ch_num = csi.get_no_of_songs_by_song_type("",
						"child");
				// Songs by type use the same count-then-fetch pattern. The type string is passed
				// both to the server and as the stored label.
				ArrayList<NSong> t_child_songs = csi
						.get_songs_by_song_type("", "child", 1, tp_ch_num);
				nSongDao.addSongs(t_child_songs, "child");
				// Writes the type and its count to standard output for each of the seven types.
				System.out.println("Types.type_child:tp_ch_num:"+tp_ch_num);
				
				//cs
				int tp_cs_num = csi.get_no_of_songs_by_song_type("",
						"cs");
				ArrayList<NSong> t_cs_songs = csi
						.get_songs_by_song_type("", "cs", 1, tp_cs_num);
				nSongDao.addSongs(t_cs_songs, "cs");
				System.out.println("Types.type_cs:tp_cs_num:"+tp_cs_num);
				
				//festival
				int tp_fs_num = csi.get_no_of_songs_by_song_type("",
						"festival");
				ArrayList<NSong> t_fs_songs = csi
						.get_songs_by_song_type("", "festival", 1, tp_fs_num);
				nSongDao.addSongs(t_fs_songs, "festival");
				System.out.println("Types.type_festival:tp_fs_num:"+tp_fs_num);
				
				//golden
				int tp_gold_num = csi.get_no_of_songs_by_song_type("",
						"golden");
				ArrayList<NSong> t_gold_songs = csi
						.get_songs_by_song_type("", "golden", 1, tp_gold_num);
				// The golden type uses the same steps as the ones above it, with its own count and
				// label.
				nSongDao.addSongs(t_gold_songs, "golden");
				System.out.println("Types.type_golden:tp_gold_num:"+tp_gold_num);
				
				//individual
				int tp_ind_num = csi.get_no_of_songs_by_song_type("",
						"individual");
				ArrayList<NSong> t_ind_songs = csi
						.get_songs_by_song_type("", "individual", 1, tp_ind_num);
				nSongDao.addSongs(t_ind_songs, "individual");
				System.out.println("Types.type_individual:tp_gold_num:"+tp_ind_num);
				
				//other
				int tp_other_num = csi.get_no_of_songs_by_song_type("",
						"other");
				ArrayList<NSong> t_other_songs = csi
						.get_songs_by_song_type("", "other", 1, tp_other_num);
				// The other type follows the same count-then-fetch steps and is stored under its
				// own label.
				nSongDao.addSongs(t_other_songs, "other");
				System.out.println("Types.type_other:tp_other_num:"+tp_other_num);
				
				//religion
				int tp_rel_num = csi.get_no_of_songs_by_song_type("",
						"religion");
				ArrayList<NSong> t_rel_songs = csi
						.get_songs_by_song_type("", "religion", 1, tp_rel_num);
				// Religion is the last of the seven types and the last fetch before the commit.
				nSongDao.addSongs(t_rel_songs, "religion");
				System.out.println("Types.type_religion:tp_rel_num:"+tp_rel_num);
				

				// Marking success before endTransaction makes endTransaction commit. Without it,
				// everything inserted above would be rolled back.
				db.setTransactionSuccessful();
				db.endTransaction();

				// Cleared before the completion message, so a resume after it can start a new
				// sync.
				isSygn = false;

				// Sent only after the commit, so whatever receives 2001 sees the new data.
				MainAct.co.getHandler().sendEmptyMessage(2001);

				} catch (Exception e) {
					// A step that fails (a lost connection, say) ends the sync: the tables roll
					// back, the flag clears and the dialog closes, with no 2001, so SYGN_OK is not
					// saved.
					e.printStackTrace();
					// The inTransaction check keeps endTransaction from being called a second time
					// when the failure comes after the commit above.
					if (db != null && db.inTransaction())
						db.endTransaction();
					isSygn = false;
					// Posted to the UI thread because this catch block runs on the worker thread.
					// The dialog is shown and dismissed from the main thread.
					MainAct.co.runOnUiThread(new Runnable() {
						public void run() {
							MainAct.co.dismissDialog();
						}
					});
				}
			};
		}.start();
	}

}
