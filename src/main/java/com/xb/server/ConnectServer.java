package com.xb.server;

import com.xb.bean.NSong;
import com.xb.bean.PayInfo;
import com.xb.bean.PayResult;
import com.xb.bean.PayType;
import com.xb.bean.PromoInfo;
import com.xb.bean.Singer;

import java.util.ArrayList;

public interface ConnectServer {
	void update_counter_for_mv(String song_no, String category, String count_type, String player);
	ArrayList<NSong> get_trial_songs(String num, int pageNum);
	ArrayList<NSong> get_songs_by_song_type(String song_type, String category, int page_num, int page_size);
	ArrayList<Singer> get_singers_info_by_category_region(String category, String region);
	ArrayList<NSong> get_songs_by_language(String language, String category, int page_num, int page_size);
	ArrayList<NSong> get_top_songs(int top_size, String category);
	ArrayList<NSong> get_new_songs(String category, int page_num, int page_size);
	ArrayList<NSong> get_mixed_songs(String category, int page_num, int page_size);
	boolean check_multiple_login(String userName, String sessionID);
	ArrayList<PayType> get_payment_type();
	boolean add_user_account(String userName, String ph, String time, String memberid, String email);
	boolean activate_user_account(String hgcid, String sessionID, String memberid_encodecode);
	boolean forget_password_by_id(String userName, String url);
	boolean reset_password_by_id(String userName, String oldPassword, String newPassword);
	double check_account_balance(String string);
	boolean debit_user_account(String account, String paymentCode,
			String invoiceNumber, int amount);
	boolean validate_account(String userID, String password, String sessionID);
	String check_account_has_created(String username, String ph, String sessionID);
	boolean check_account_duplicated(String userName, String sessionID);
	boolean check_hgc_account(String hgcID, String sessionID);
	ArrayList<PromoInfo> get_promo();
	String getPromo();
	String getVersionByCategory(String category);
	int numOfSongNameSearchingResultByCategory(String keyword, String category);
	PayInfo Display_Payment_Info(String name, String promo, String type,
			String userid, String num, long invoice);
	PayResult Make_Payment(String name, String promo, String type,
			String password, String payment, long invoice);
	
	int get_no_of_mv_by_singer_name(String name, String category);
	ArrayList<NSong> get_mv_info_by_singer_name(String name, String category,
			int page_num, int page_size);
	int get_no_search_mv(String search_string, String category);
	ArrayList<NSong> get_search_MV(String category, String keyword,
			int page_num, int page_size);
	ArrayList<NSong> get_search_MV_by_category(String category, String search_string, String sessionID, int page_num, int page_size);
	int updatePlayingTimesForMV(String mv_no, String sessionID);
	
	
	public int get_no_of_top_song(String category);
	public ArrayList<NSong> get_song_top_by_index(String index, int page_num, int page_size);
	public ArrayList<?> searchMVsbyCategory(String sessionID, int page_size,
			int timeStamp);
	public int get_no_of_songs_by_language(String category, String language);
	public int get_no_of_new_songs(String category);
	public int get_no_of_songs_by_song_type(String category, String song_type);

	public int get_no_of_mixed_songs();
    public ArrayList<?> getTrySongsByNumber(int number);
	public ArrayList<?> getSpecifiedMV(String category, String song_no);
	public ArrayList<Singer> getSingersForSpecialcategory(String category,
			int start_count, int end_count);
	public int numberOfSingersForSpecialCategory(String category);
	public int numberOfMVsForSpecialCategory(String category);
	public ArrayList<?> getSongNameSearchingResultByCategory(String category,
			String song_name, int start_count, int end_count);
	public ArrayList<?> getTopSongs(String category, int number);
	
	public NSong get_specified_MV(String mv_no, String sessionID, String asd);
	public String get_rss();
}
