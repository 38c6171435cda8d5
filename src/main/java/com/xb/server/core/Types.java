/*
 * Collects the string keys and values used to name song and singer fields, song types, languages,
 * regions and singer categories. Several keys, such as image, singer_name, song_name and language,
 * equal element names that nSongHandler reads, while the other constants are values for such keys.
 * Every field is implicitly public static final, including type, which is written without static.
 */
package com.xb.server.core;

public interface Types {

	public String type = "type_of_song";

	public static String type_cs = "cs";
	public static String type_religion = "religion", type_golden = "golden",
			type_festival = "festival", type_child = "child", type_individual = "individual";
	public static String type_other = "other";

	public static String name = "name";

	public static String Type_hots = "hots"; // hot songs
	public static String Type_mixs = "mixs"; // mix songs
	public static String Type_news = "news"; // new songs

	public static String type_Singer = "t_singer"; // for singer
	public static String singer_name = "singer_name";
	public static String singer_image = "image";
	public static String singer_no = "no";
	public static String singer_category = "category";
	public static String singer_region = "region";

	/**
	 * The language values are Chinese labels, one character each except lang_other.
	 */
	public static String lang_ch = "國";
	public static String lang_en = "英";
	public static String lang_yue = "粵";
	public static String lang_japan = "日";
	public static String lang_korea = "韓";
	public static String lang_other = "其他";

	public static String song_name = "song_name";
	public static String category = "category";
	public static String singer = "singer";
	public static String language = "language";
	public static String region = "region";

	/**
	 * Each region comes as a lowercase and an uppercase constant with the same letters.
	 */
	public static String region_ch = "cn";
	public static String region_ch_B = "CN";
	public static String region_hk = "hk";
	public static String region_hk_B = "HK";
	public static String region_tw = "tw";
	public static String region_tw_B = "TW";

	public static String region_korea = "kr";
	public static String region_korea_B = "KR";
	public static String region_japan = "jp";
	public static String region_japan_B = "JP";
	public static String region_western = "eu";
	public static String region_western_B = "EU";

	public static String cat_band = "band";
	/**
	 * Alias holding the same value as cat_band; cat_male and cat_female get similar aliases below.
	 */
	public static String band_cat = cat_band;

	public static String cat_male = "hkt_male";
	public static String hkmale_cat = cat_male;
	public static String cat_female = "hkt_female";
	public static String hkfemale_cat = cat_female;
	/**
	 * from and to share their names with the range parameters of the ConnectServer listings.
	 */
	public static String from = "from";
	public static String to = "to";

}
