/*
 * Builds the home page of the pager, which has four image buttons. Three buttons move
 * HomeActs.mPager to page 1, 2 or 3; the fourth runs a full sync that copies the server's
 * catalogue into the local SQLite tables. The sync shows MainAct.co's dialog and starts a worker
 * thread. In one transaction the thread clears the song and singer tables, then fetches and stores
 * mixed, top and new songs. It then stores singers for three categories in six regions, with each
 * singer's MVs, and songs for seven types. It commits and sends message 2001 to MainAct.co's
 * handler. When MLog.isKGDS is set, the favourites and selected buttons are hidden, matching the
 * two-page pager HomeActs builds in that mode.
 */
package com.xb.thesong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.xb.bean.NSong;
import com.xb.bean.Singer;
import com.xb.dataDao.DataBase;
import com.xb.dataDao.impl.NSongDao;
import com.xb.dataDao.impl.SingerDao;
import com.xb.server.impl.ConnectServerImpl;
import com.xb.util.MLog;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class HomeFragment extends Fragment {
	private final String TAG = "HomeFragment";
	/** 所有歌曲 */
	ImageButton selected_songs;
	/** 我的收藏** */
	ImageButton favourite_songs;
	/** 选择点歌* */
	ImageButton select_song;
	/** 同步 **/
	ImageButton sygn;
	/**
	 * Set only by the constructor and used to build the DataBase helper for the sync.
	 */
	private Context co;

	/**
	 * The Context comes in through the constructor rather than through arguments, which is why the
	 * class carries the ValidFragment suppression.
	 */
	public HomeFragment(Context context) {
		co = context;
	}

	/**
	 * The page indexes 3, 2 and 1 match the order HomeActs adds its pages: selected, favourites,
	 * songs. The buttons for pages 2 and 3 are hidden in KGDS mode, when those pages do not exist.
	 */
	View.OnClickListener onclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.selected_songs:
				HomeActs.mPager.setCurrentItem(3);
				break;
			case R.id.favourite_songs:
				HomeActs.mPager.setCurrentItem(2);
				break;
			case R.id.select_song:
				HomeActs.mPager.setCurrentItem(1);
				break;
			case R.id.sygn:
				doSygn();
				break;
			default:
				break;
			}

		}

		// The dialog is shown before the worker thread starts; the thread does not close it, but
		// ends by sending message 2001, or has the dialog closed when a step fails.
		private void doSygn() {
			// Runs on the UI thread, because it is reached from onClick, so the dialog is already
			// up before the worker starts.
			MainAct.co.showDialog();
			startSynch1();
		}

		// Both tables are emptied before anything is fetched, so each sync fully replaces the
		// stored data rather than merging with it. An exception from any step ends the thread:
		// the tables roll back, the dialog closes and message 2001 is not sent.
		public void startSynch1() {
			new Thread() {
				public void run() {
					SQLiteDatabase db = null;
					try {
					// Both DAOs share one DataBase built from the Context given to the
					// constructor, and the sync runs in one transaction on its database.
					DataBase dbHelper = new DataBase(co);
					NSongDao nSongDao = new NSongDao(dbHelper);
					SingerDao singerDao = new SingerDao(dbHelper);
					ConnectServerImpl csi = new ConnectServerImpl();
					// Opening happens inside the try, so a failure here reaches the catch with db
					// still null.
					db = dbHelper.open();
					db.beginTransaction();
					nSongDao.deleteAll();
					singerDao.deleteAll();
					// 1、点歌系统混播歌曲
					int mixed_num = csi.get_no_of_mixed_songs();
					// 得到混播歌曲
					ArrayList<NSong> mix_songs = csi
							.get_mixed_songs("", 1, mixed_num);
					// Each list is stored with its own label: mixs, hots, news, t_singer, and the
					// song type names further down.
					nSongDao.addSongs(mix_songs, "mixs");
					// 2、TOP推荐歌曲
					int promotion_num = csi.get_no_of_top_song("");
					// The result is cast to ArrayList; any other list type throws
					// ClassCastException, which the catch below handles like any other failure.
					ArrayList<NSong> promotion_songs = (ArrayList<NSong>) csi
							.getTopSongs("", promotion_num);
					nSongDao.addSongs(promotion_songs, "hots");
					// 3、最新歌曲
					// get all news songs
					int new_num = csi.get_no_of_new_songs("");
					ArrayList<NSong> new_songs = csi.get_new_songs("", 1,
							new_num);
					nSongDao.addSongs(new_songs, "news");
					/** 获取歌手MV */
					// 香港地区的歌手MV
					// 女歌手
					ArrayList<Singer> singers = csi
							.get_singers_info_by_category_region(
									"hkt_female", "hk");
					// The singer rows are saved before their MVs; all MVs share the t_singer label
					// whatever their region.
					singerDao.addSingers(singers);
					// 存储得到的该种类别的所有歌手信息
					for (Singer singer : singers) {
						// 得到这个歌手的MV个数
						int num = csi.get_no_of_mv_by_singer_name("",
								singer.getSinger_name());
						// get the singer's MVs
						ArrayList<NSong> songs = csi
								.get_mv_info_by_singer_name("",
										singer.getSinger_name(), 1, num);
						nSongDao.addSongs(songs, "t_singer");
					}
					// 男歌手
					ArrayList<Singer> singers1 = csi
							.get_singers_info_by_category_region(
									"hkt_male", "hk");
					singerDao.addSingers(singers1);
					// 存储得到的该种类别的所有歌手信息
					for (Singer singer : singers1) {
						// 得到这个歌手的MV个数
						int num = csi.get_no_of_mv_by_singer_name("",
								singer.getSinger_name());
						// get the singer's MVs
						ArrayList<NSong> songs = csi
								.get_mv_info_by_singer_name("",
										singer.getSinger_name(), 1, num);
						nSongDao.addSongs(songs, "t_singer");
					}
					// 乐队
					ArrayList<Singer> singers2 = csi
							.get_singers_info_by_category_region(
									"band", "hk");
					singerDao.addSingers(singers2);
					// 存储得到的该种类别的所有歌手信息
					for (Singer singer : singers2) {
						// 得到这个歌手的MV个数
						int num = csi.get_no_of_mv_by_singer_name("",
								singer.getSinger_name());
						// get the singer's MVs
						ArrayList<NSong> songs = csi
								.get_mv_info_by_singer_name("",
										singer.getSinger_name(), 1, num);
						nSongDao.addSongs(songs, "t_singer");
					}
					// 大陆地区的歌手MV
					// 女歌手
					ArrayList<Singer> singers3 = csi
							.get_singers_info_by_category_region(
									"hkt_female", "cn");
					singerDao.addSingers(singers3);
					// 存储得到的该种类别的所有歌手信息
					for (Singer singer : singers3) {
						// 得到这个歌手的MV个数
						int num = csi.get_no_of_mv_by_singer_name("",
								singer.getSinger_name());
						// get the singer's MVs
						ArrayList<NSong> songs = csi
								.get_mv_info_by_singer_name("",
										singer.getSinger_name(), 1, num);
						nSongDao.addSongs(songs, "t_singer");
					}
					// 男歌手
					ArrayList<Singer> singers4 = csi
							.get_singers_info_by_category_region(
									"hkt_male", "cn");
					singerDao.addSingers(singers4);
					// 存储得到的该种类别的所有歌手信息
					for (Singer singer : singers4) {
						// 得到这个歌手的MV个数
						int num = csi.get_no_of_mv_by_singer_name("",
								singer.getSinger_name());
						// get the singer's MVs
						ArrayList<NSong> songs = csi
								.get_mv_info_by_singer_name("",
										singer.getSinger_name(), 1, num);
						nSongDao.addSongs(songs, "t_singer");
					}
					// 乐队
					ArrayList<Singer> singers5 = csi
							.get_singers_info_by_category_region(
									"band", "cn");
					singerDao.addSingers(singers5);
					// 存储得到的该种类别的所有歌手信息
					for (Singer singer : singers5) {
						// 得到这个歌手的MV个数
						int num = csi.get_no_of_mv_by_singer_name("",
								singer.getSinger_name());
						// get the singer's MVs
						ArrayList<NSong> songs = csi
								.get_mv_info_by_singer_name("",
										singer.getSinger_name(), 1, num);
						nSongDao.addSongs(songs, "t_singer");
					}
					// 日本地区的歌手MV
					// 女歌手
					ArrayList<Singer> singers6 = csi
							.get_singers_info_by_category_region(
									"hkt_female", "jp");
					singerDao.addSingers(singers6);
					// 存储得到的该种类别的所有歌手信息
					for (Singer singer : singers6) {
						// 得到这个歌手的MV个数
						int num = csi.get_no_of_mv_by_singer_name("",
								singer.getSinger_name());
						// get the singer's MVs
						ArrayList<NSong> songs = csi
								.get_mv_info_by_singer_name("",
										singer.getSinger_name(), 1, num);
						nSongDao.addSongs(songs, "t_singer");
					}
					// 男歌手
					ArrayList<Singer> singers7 = csi
							.get_singers_info_by_category_region(
									"hkt_male", "jp");
					singerDao.addSingers(singers7);
					// 存储得到的该种类别的所有歌手信息
					for (Singer singer : singers7) {
						// 得到这个歌手的MV个数
						int num = csi.get_no_of_mv_by_singer_name("",
								singer.getSinger_name());
						// get the singer's MVs
						ArrayList<NSong> songs = csi
								.get_mv_info_by_singer_name("",
										singer.getSinger_name(), 1, num);
						nSongDao.addSongs(songs, "t_singer");
					}
					// 乐队
					ArrayList<Singer> singers8 = csi
							.get_singers_info_by_category_region(
									"band", "jp");
					singerDao.addSingers(singers8);
					// 存储得到的该种类别的所有歌手信息
					for (Singer singer : singers8) {
						// 得到这个歌手的MV个数
						int num = csi.get_no_of_mv_by_singer_name("",
								singer.getSinger_name());
						// get the singer's MVs
						ArrayList<NSong> songs = csi
								.get_mv_info_by_singer_name("",
										singer.getSinger_name(), 1, num);
						nSongDao.addSongs(songs, "t_singer");
					}
					// ----韩国地区的歌手MV----
					// 女歌手
					ArrayList<Singer> singers9 = csi
							.get_singers_info_by_category_region(
									"hkt_female", "kr");
					singerDao.addSingers(singers9);
					// 存储得到的该种类别的所有歌手信息
					for (Singer singer : singers9) {
						// 得到这个歌手的MV个数
						int num = csi.get_no_of_mv_by_singer_name("",
								singer.getSinger_name());
						// get the singer's MVs
						ArrayList<NSong> songs = csi
								.get_mv_info_by_singer_name("",
										singer.getSinger_name(), 1, num);
						nSongDao.addSongs(songs, "t_singer");
					}
					// 男歌手
					ArrayList<Singer> singers10 = csi
							.get_singers_info_by_category_region(
									"hkt_male", "kr");
					singerDao.addSingers(singers10);
					// 存储得到的该种类别的所有歌手信息
					for (Singer singer : singers10) {
						// 得到这个歌手的MV个数
						int num = csi.get_no_of_mv_by_singer_name("",
								singer.getSinger_name());
						// get the singer's MVs
						ArrayList<NSong> songs = csi
								.get_mv_info_by_singer_name("",
										singer.getSinger_name(), 1, num);
						nSongDao.addSongs(songs, "t_singer");
					}
					// 乐队
					ArrayList<Singer> singers11 = csi
							.get_singers_info_by_category_region(
									"band", "kr");
					singerDao.addSingers(singers11);
					// 存储得到的该种类别的所有歌手信息
					for (Singer singer : singers11) {
						// 得到这个歌手的MV个数
						int num = csi.get_no_of_mv_by_singer_name("",
								singer.getSinger_name());
						// get the singer's MVs
						ArrayList<NSong> songs = csi
								.get_mv_info_by_singer_name("",
										singer.getSinger_name(), 1, num);
						nSongDao.addSongs(songs, "t_singer");
					}
					// ----台湾地区的歌手MV----
					// 女歌手
					ArrayList<Singer> singers12 = csi
							.get_singers_info_by_category_region(
									"hkt_female", "tw");
					singerDao.addSingers(singers12);
					// 存储得到的该种类别的所有歌手信息
					for (Singer singer : singers12) {
						// 得到这个歌手的MV个数
						int num = csi.get_no_of_mv_by_singer_name("",
								singer.getSinger_name());
						// get the singer's MVs
						ArrayList<NSong> songs = csi
								.get_mv_info_by_singer_name("",
										singer.getSinger_name(), 1, num);
						nSongDao.addSongs(songs, "t_singer");
					}
					// 男歌手
					ArrayList<Singer> singers13 = csi
							.get_singers_info_by_category_region(
									"hkt_male", "tw");
					singerDao.addSingers(singers13);
					// 存储得到的该种类别的所有歌手信息
					for (Singer singer : singers13) {
						// 得到这个歌手的MV个数
						int num = csi.get_no_of_mv_by_singer_name("",
								singer.getSinger_name());
						// get the singer's MVs
						ArrayList<NSong> songs = csi
								.get_mv_info_by_singer_name("",
										singer.getSinger_name(), 1, num);
						nSongDao.addSongs(songs, "t_singer");
					}
					// 乐队
					ArrayList<Singer> singers14 = csi
							.get_singers_info_by_category_region(
									"band", "tw");
					singerDao.addSingers(singers14);
					// 存储得到的该种类别的所有歌手信息
					for (Singer singer : singers14) {
						// 得到这个歌手的MV个数
						int num = csi.get_no_of_mv_by_singer_name("",
								singer.getSinger_name());
						// get the singer's MVs
						ArrayList<NSong> songs = csi
								.get_mv_info_by_singer_name("",
										singer.getSinger_name(), 1, num);
						nSongDao.addSongs(songs, "t_singer");
					}
					// ---欧美地区的歌手MV----
					// 女歌手
					ArrayList<Singer> singers15 = csi
							.get_singers_info_by_category_region(
									"hkt_female", "eu");
					singerDao.addSingers(singers15);
					// 存储得到的该种类别的所有歌手信息
					for (Singer singer : singers15) {
						// 得到这个歌手的MV个数
						int num = csi.get_no_of_mv_by_singer_name("",
								singer.getSinger_name());
						// get the singer's MVs
						ArrayList<NSong> songs = csi
								.get_mv_info_by_singer_name("",
										singer.getSinger_name(), 1, num);
						nSongDao.addSongs(songs, "t_singer");
					}
					// 男歌手
					ArrayList<Singer> singers16 = csi
							.get_singers_info_by_category_region(
									"hkt_male", "eu");
					singerDao.addSingers(singers16);
					// 存储得到的该种类别的所有歌手信息
					for (Singer singer : singers16) {
						// 得到这个歌手的MV个数
						int num = csi.get_no_of_mv_by_singer_name("",
								singer.getSinger_name());
						// get the singer's MVs
						ArrayList<NSong> songs = csi
								.get_mv_info_by_singer_name("",
										singer.getSinger_name(), 1, num);
						nSongDao.addSongs(songs, "t_singer");
					}
					// 乐队
					ArrayList<Singer> singers17 = csi
							.get_singers_info_by_category_region(
									"band", "eu");
					singerDao.addSingers(singers17);
					// 存储得到的该种类别的所有歌手信息
					for (Singer singer : singers17) {
						// 得到这个歌手的MV个数
						int num = csi.get_no_of_mv_by_singer_name("",
								singer.getSinger_name());
						// get the singer's MVs
						ArrayList<NSong> songs = csi
								.get_mv_info_by_singer_name("",
										singer.getSinger_name(), 1, num);
						nSongDao.addSongs(songs, "t_singer");
					}
					// -----儿童歌曲-----
					int tp_ch_num = csi.get_no_of_songs_by_song_type("",
							"child");
					// get type songs
					ArrayList<NSong> t_child_songs = csi
							.get_songs_by_song_type("", "child", 1,
									tp_ch_num);
					nSongDao.addSongs(t_child_songs, "child");
					// The counts go to standard output only and do not affect what is stored.
					System.out.println("Types.type_child:tp_ch_num:" + tp_ch_num);
					// -----cs歌曲-----
					int tp_cs_num = csi
							.get_no_of_songs_by_song_type("", "cs");
					// get type songs
					ArrayList<NSong> t_cs_songs = csi.get_songs_by_song_type(
							"", "cs", 1, tp_cs_num);
					nSongDao.addSongs(t_cs_songs, "cs");
					System.out.println("Types.type_cs:tp_cs_num:" + tp_cs_num);
					// -----节日歌曲-----
					int tp_fs_num = csi.get_no_of_songs_by_song_type("",
							"festival");
					// get type songs
					ArrayList<NSong> t_fs_songs = csi.get_songs_by_song_type(
							"", "festival", 1, tp_fs_num);
					nSongDao.addSongs(t_fs_songs, "festival");
					System.out.println("Types.type_festival:tp_fs_num:"
							+ tp_fs_num);
					// -----黄金曲季歌曲-----
					int tp_gold_num = csi.get_no_of_songs_by_song_type("",
							"golden");
					// get type songs
					ArrayList<NSong> t_gold_songs = csi.get_songs_by_song_type(
							"", "golden", 1, tp_gold_num);
					nSongDao.addSongs(t_gold_songs, "golden");
					System.out.println("Types.type_golden:tp_gold_num:"
							+ tp_gold_num);
					// 个人歌曲
					int tp_ind_num = csi.get_no_of_songs_by_song_type("",
							"individual");
					// get type songs
					ArrayList<NSong> t_ind_songs = csi.get_songs_by_song_type(
							"", "individual", 1, tp_ind_num);
					nSongDao.addSongs(t_ind_songs, "individual");
					System.out.println("Types.type_individual:tp_gold_num:"
									+ tp_ind_num);
					// 其他歌曲
					int tp_other_num = csi.get_no_of_songs_by_song_type("",
							"other");
					// get type songs
					ArrayList<NSong> t_other_songs = csi
							.get_songs_by_song_type("", "other", 1,
									tp_other_num);
					nSongDao.addSongs(t_other_songs, "other");
					System.out.println("Types.type_other:tp_other_num:"
							+ tp_other_num);
					// 宗教歌曲
					int tp_rel_num = csi.get_no_of_songs_by_song_type("",
							"religion");
					// get type songs
					ArrayList<NSong> t_rel_songs = csi.get_songs_by_song_type(
							"", "religion", 1, tp_rel_num);
					nSongDao.addSongs(t_rel_songs, "religion");
					System.out.println("Types.type_religion:tp_rel_num:"
							+ tp_rel_num);
					// Without setTransactionSuccessful, endTransaction would roll back, leaving
					// the tables as they were before the deletes.
					db.setTransactionSuccessful();
					db.endTransaction();
					// 通知同步完成
					MainAct.co.getHandler().sendEmptyMessage(2001);		
					} catch (Exception e) {
						e.printStackTrace();
						// The check skips endTransaction when open failed or no transaction began.
						// Ending without setTransactionSuccessful rolls back the deletes too, so
						// the previous data survive a failed sync.
						if (db != null && db.inTransaction())
							db.endTransaction();
						// Dialog calls must run on the UI thread, so the dismissal is posted there
						// from the worker.
						MainAct.co.runOnUiThread(new Runnable() {
							public void run() {
								MainAct.co.dismissDialog();
							}
						});
					}
				};
			}.start();
		}

		// Starts a thread whose run only calls Thread.run, which does nothing for a thread created
		// without a Runnable.
		public void startSynch() {
			new Thread() {
				public void run() {
					super.run();
				};
			}.start();
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the pager adds the returned view itself.
		View view = inflater.inflate(R.layout.activity_home, container, false);
		selected_songs = (ImageButton) view.findViewById(R.id.selected_songs);
		favourite_songs = (ImageButton) view.findViewById(R.id.favourite_songs);
		select_song = (ImageButton) view.findViewById(R.id.select_song);
		// Hides the buttons whose pages, 2 and 3, are not added in KGDS mode.
		if (MLog.isKGDS) {
			favourite_songs.setVisibility(View.GONE);
			selected_songs.setVisibility(View.GONE);
		}
		sygn = (ImageButton) view.findViewById(R.id.sygn);
		// All four buttons share one listener, which picks its action by view id.
		selected_songs.setOnClickListener(onclick);
		favourite_songs.setOnClickListener(onclick);
		select_song.setOnClickListener(onclick);
		sygn.setOnClickListener(onclick);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
