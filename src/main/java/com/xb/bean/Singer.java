package com.xb.bean;

/**
 * Singer record. DaoUtil maps its private fields by reflection: each becomes a column of the
 * singers and favouritesinger tables, with id as the key. The other field names are the element
 * names of a singer in the XML answers (server/core/Types).
 */
public class Singer {

	public static String KEY_ROWID = "id";

	private int id;
	/** 歌手编号 */
	private String no;
	private String singer_name;
	/** 图片地址 */
	private String image;
	/** hkt_male, hkt_female or band */
	private String category;
	/** hk, cn, tw, jp, kr or eu */
	private String region;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getSinger_name() {
		return singer_name;
	}

	public void setSinger_name(String singer_name) {
		this.singer_name = singer_name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setRegion(String region) {
		this.region = region;
	}
}
