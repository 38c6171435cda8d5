package com.xb.bean;

/**
 * One entry of get_promo's answer: a promotion picture (.jpg) or video (.mp4). The s_ constants
 * name its XML elements: s_promo is the entry, s_no and s_url its fields.
 */
public class PromoInfo {

	/** 推荐项 */
	public static final String s_promo = "promo";
	/** 编号 */
	public static final String s_no = "no";
	/** 图片或视频地址 */
	public static final String s_url = "url";

	private String no, url;

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
