/*
 * Top-level headings, each pairing a string resource id for the label with a lowercase key, read
 * through getId and getName. Unlike Category, it has no reverse lookup.
 */
package com.xb.thesong.enums;

import com.xb.thesong.R;

public enum HeadCat {

	singers(R.string.singers, "singers"),

	chorus(R.string.chorus, "chorus"),

	news(R.string.news, "news"),

	others(R.string.others, "others"),

	hots(R.string.hots, "hots"),

	langs(R.string.langs, "langs"),

	;

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	private HeadCat(int id, String name) {
		this.id = id;
		this.name = name;
	}
}
