package com.xb.thesong.util.xml;

public interface Types {

	// language
	public static final String lang_ch = "國";
	public static final String lang_en = "英";
	public static final String lang_japan = "日";
	public static final String lang_korea = "韓";
	public static final String lang_yue = "粵";
	public static final String lang_other = "其他";
	// category
	public static final String category = "category";
	// cat band
	public static final String cat_band = "band";
	// cat male
	public static final String cat_male = "hkt_male";
	// cat fem
	public static final String cat_female = "hkt_female";
	// tag for language
	public static final String language = "language";
	// tag for region of singer
	public static final String region = "region";
	// tag for name
	public static final String name = "name";
	// tag for singer's category
	public static final String singer_category = "category";
	// tag for singer's no
	public static final String singer_no = "no";
	// tag for singer's icon url
	public static final String singer_image = "image";
	// tag for regions
	public static final String region_hk = "hk";
	public static final String region_tw = "tw";
	public static final String region_ch = "cn";
	public static final String region_japan = "jp";
	public static final String region_korea = "kr";
	public static final String region_western = "eu";

	// tag for from
	public static final String from = "from";
	// tag for to
	public static final String to = "to";
	// singer
	public static final String singer = "singers";
	// tag for male cat
	public static final String hkmale_cat = "hkt_male";
	// tag for female cat
	public static final String hkfemale_cat = "hkt_female";
	// tag for band cat
	public static final String band_cat = "band";

	// tag for region of singer
	public static final String singer_region = "region";
	// tag for name
	public static final String singer_name = "singer_name";

	public static final String type = "type_of_song";
	public static final String type_individual = "individual";
	public static final String type_child = "child";
	public static final String type_golden = "golden";
	public static final String type_festival = "festival";
	public static final String type_cs = "cs";
	public static final String type_religion = "religion";
	public static final String type_other = "other";

	public static final String song_name = "song_name";
}
