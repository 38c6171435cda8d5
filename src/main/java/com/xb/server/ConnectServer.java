/*
 * Declares the remote catalogue and account operations a client calls: song and MV listings,
 * singer lookups, searches, login and account management, promotions and payment. It holds only
 * signatures, and most method names match a URL constant in InfoServer that holds the endpoint
 * path. Several listings come in pairs: a count method (get_no_of_* or numberOf*) and a list
 * method taking a from/to or start_count/end_count range, so a caller can learn the total before
 * asking for one slice. Results are NSong or Singer beans, some typed only as ArrayList<?>.
 */
package com.xb.server;

import com.xb.bean.NSong;
import com.xb.bean.PayInfo;
import com.xb.bean.PayResult;
import com.xb.bean.PayType;
import com.xb.bean.PromoInfo;
import com.xb.bean.Singer;

import java.util.ArrayList;

public interface ConnectServer {
	void update_counter_for_mv(String username, String song_name, String singer_name, String pw);
	/**
	 * Takes a single count rather than a from/to range.
	 */
	ArrayList<NSong> get_trial_songs(String id, int number);
	/**
	 * from and to bound one slice of the listing; get_no_of_songs_by_song_type gives the total
	 * that slice is taken from.
	 */
	ArrayList<NSong> get_songs_by_song_type(String id, String type, int from, int to);
	ArrayList<Singer> get_singers_info_by_category_region(String category, String region);
	ArrayList<NSong> get_songs_by_language(String id, String language, int from, int to);
	ArrayList<NSong> get_top_songs(int number, String id);
	ArrayList<NSong> get_new_songs(String id, int from, int to);
	ArrayList<NSong> get_mixed_songs(String id, int from, int to);
	boolean check_multiple_login(String id, String imei);
	ArrayList<PayType> get_payment_type();
	boolean add_user_account(String id, String passwd, String account_no, String company_name, String email);
	boolean activate_user_account(String hgc_email, String pw, String company_name);
	boolean forget_password_by_id(String id, String company_name);
	boolean reset_password_by_id(String id, String new_password, String company_name);
	/**
	 * The balance comes back as a double while debit_user_account takes its amount as an int, so a
	 * caller moving between the two must convert.
	 */
	double check_account_balance(String string);
	boolean debit_user_account(String account, String paymentCode,
			String invoiceNumber, int amount);
	boolean validate_account(String id, String passwd, String company_name);
	String check_account_has_created(String account_no, String email, String company_name);
	boolean check_account_duplicated(String id, String company_name);
	boolean check_hgc_account(String account_no, String email);
	ArrayList<PromoInfo> get_promo();
	String getPromo();
	String getVersionByCategory(String category);
	int numOfSongNameSearchingResultByCategory(String category, String song_name);
	/**
	 * The invoice is a long here and in Make_Payment, but debit_user_account takes invoiceNumber
	 * as a String.
	 */
	PayInfo Display_Payment_Info(String name, String promo, String type,
			String userid, String num, long invoice);
	PayResult Make_Payment(String name, String promo, String type,
			String password, String payment, long invoice);
	
	/**
	 * Count for get_mv_info_by_singer_name, which returns a from..to slice of the same set.
	 */
	int get_no_of_mv_by_singer_name(String id, String singer_name);
	ArrayList<NSong> get_mv_info_by_singer_name(String id, String name,
			int from, int to);
	/**
	 * Pairs with get_search_MV: this returns the number of matches for song_name, and that method
	 * returns one ranged page of them.
	 */
	int get_no_search_mv(String id, String song_name);
	ArrayList<NSong> get_search_MV(String id, String song_name,
			int from, int to);
	ArrayList<NSong> get_search_MV_by_category(String id, String category, String song_name, int from, int to);
	/**
	 * Returns an int, unlike update_counter_for_mv, which also takes a username and pw and returns
	 * nothing.
	 */
	int updatePlayingTimesForMV(String song_name, String singer_name);
	
	
	/**
	 * Total for the range asked of get_song_top_by_index; get_top_songs and getTopSongs take a
	 * fixed number instead.
	 */
	public int get_no_of_top_song(String id);
	public ArrayList<NSong> get_song_top_by_index(String id, int from, int to);
	public ArrayList<?> searchMVsbyCategory(String category, int from,
			int to);
	public int get_no_of_songs_by_language(String user, String lan);
	public int get_no_of_new_songs(String user);
	public int get_no_of_songs_by_song_type(String user, String type);

	/**
	 * Unlike the other count methods, it takes no user id.
	 */
	public int get_no_of_mixed_songs();
    public ArrayList<?> getTrySongsByNumber(int number);
	public ArrayList<?> getSpecifiedMV(String category, String song_no);
	/**
	 * Ranges here use start_count and end_count instead of from and to;
	 * numberOfSingersForSpecialCategory gives the total.
	 */
	public ArrayList<Singer> getSingersForSpecialcategory(String category,
			int start_count, int end_count);
	public int numberOfSingersForSpecialCategory(String category);
	public int numberOfMVsForSpecialCategory(String category);
	public ArrayList<?> getSongNameSearchingResultByCategory(String category,
			String song_name, int start_count, int end_count);
	public ArrayList<?> getTopSongs(String id, int number);
	
	public NSong get_specified_MV(String mv_no, String sessionID, String asd);
	public String get_rss();
}
