/*
 * Holds the endpoint addresses the client uses to reach the karaoke web service, as String
 * constants named after operations. All but payInfo are built by appending a method path to
 * baseUrl, so changing baseUrl moves them together, while payInfo points to a separate page.
 * Interface fields are implicitly public static final, and because every value is built only from
 * literals they are compile-time constants. Those constants are inlined into classes that use
 * them, so a changed value needs those classes recompiled too.
 */
package com.xb.server;

public interface InfoServer {
	/**
	 * Ends in a slash, so each path below is appended without adding one.
	 */
	String baseUrl = "http://203.0.113.10/karaoke_v2/service1.asmx/";

	// url
	String payInfo = "http://203.0.113.10/olegok/karaoke_cms/terms.aspx";

	/**
	 * Values ending in ? are ready for a query string to be appended directly, and values without
	 * it are a bare path. This field's name differs from its path, get_all_mv_by_category.
	 */
	String searchMVsbyCategory = baseUrl + "get_all_mv_by_category?";
	String update_counter_for_mv = baseUrl + "update_counter_for_mv";
	String get_songs_by_song_type = baseUrl + "get_songs_by_song_type?";
	String get_singers_info_by_category_region = baseUrl
			+ "get_singers_info_by_category_region?";
	String get_songs_by_language = baseUrl + "get_songs_by_language?";
	String get_new_songs = baseUrl + "get_new_songs?";
	String get_mixed_songs = baseUrl + "get_mixed_songs?";
	String check_multiple_login = baseUrl + "check_multiple_login";
	String get_payment_type = baseUrl + "get_payment_type";
	String add_user_account = baseUrl + "add_user_account";
	String activate_user_account = baseUrl + "activate_user_account";
	String forget_password_by_id = baseUrl + "forget_password_by_id";
	String reset_password = baseUrl + "reset_password_by_id";
	String check_account_balance = baseUrl + "check_account_balance?";
	String debit_user_account = baseUrl + "debit_user_account?";
	/**
	 * The path keeps the capitalised spelling Validate_Account, which differs from the field name.
	 */
	String validate_account = baseUrl + "Validate_Account";
	String check_account_has_created = baseUrl + "check_account_has_created";
	String check_account_duplicated = baseUrl + "check_account_duplicated";
	String check_hgc_account = baseUrl + "check_hgc_account";
	String get_promo = baseUrl + "get_promo";
	/**
	 * Same URL as get_promo.
	 */
	String get_promo1 = baseUrl + "get_promo";
	String getVersionByCategory = baseUrl + "get_version_by_category?";
	String numOfSongNameSearchingResultByCategory = baseUrl
			+ "get_no_search_mv_by_category?";
	String Make_Payment = baseUrl + "Make_Payment?";
	String Display_Payment_Info = baseUrl + "Display_Payment_Info?";
	String get_no_of_mv_by_singer_name = baseUrl
			+ "get_no_of_mv_by_singer_name?";
	String get_mv_info_by_singer_name = baseUrl
			+ "get_mv_info_by_singer_name?";
	/**
	 * Same URL as get_mv_info_by_singer_name.
	 */
	String getMVsForRelatedSinger = baseUrl
			+ "get_mv_info_by_singer_name?";
	String get_no_search_mv = baseUrl + "get_no_search_mv?";
	String get_search_MV = baseUrl + "get_search_MV?";
	/**
	 * Same path as get_search_MV_by_category1 and getSongNameSearchingResultByCategory, but
	 * without the trailing ?.
	 */
	String get_search_MV_by_category = baseUrl + "get_search_MV_by_category";
	String get_search_MV_by_category1 = baseUrl
			+ "get_search_MV_by_category?";
	/**
	 * Same path as update_counter_for_mv, but with the trailing ?.
	 */
	String updatePlayingTimesForMV = baseUrl + "update_counter_for_mv?";

	String get_rss =  baseUrl + "get_rss";
	
	String get_no_of_top_song = baseUrl + "get_no_of_top_song";
	String get_song_top_by_index = baseUrl + "get_song_top_by_index?";
	
	String get_no_of_mixed_songs = baseUrl + "get_no_of_mixed_songs?";
	String get_no_of_songs_by_song_type = baseUrl + "get_no_of_songs_by_song_type?";
	String get_no_of_songs_by_language = baseUrl + "get_no_of_songs_by_language?";
	String get_no_of_new_songs = baseUrl + "get_no_of_new_songs?";
	
	String get_specified_MV = baseUrl + "get_specified_MV?";
	/**
	 * The path is get_trial_song, which does not match the field name.
	 */
	String getTrySongsByNumber = baseUrl + "get_trial_song?";
	/**
	 * Identical to get_specified_MV.
	 */
	String getSpecifiedMV = baseUrl + "get_specified_MV?";
	String getSingersForSpecialcategory = baseUrl + "get_singers_info_by_category?";
	String numberOfMVsForSpecialCategory = baseUrl + "get_no_of_mv_by_category?";
	String numberOfSingersForSpecialCategory = baseUrl + "get_no_of_singers_by_category?";
	String getSongNameSearchingResultByCategory = baseUrl + "get_search_MV_by_category?";
	/**
	 * The path is song_top.
	 */
	String getTopSongs = baseUrl + "song_top?";


}
