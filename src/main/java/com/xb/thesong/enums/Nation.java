/*
 * Regions such as Japan and Hongkong, each pairing a string resource id with a lowercase key. The
 * fields are public, so they can be read directly as well as through the getters.
 */
package com.xb.thesong.enums;

import com.xb.thesong.R;

public enum Nation {

	Japan(R.string.japan, "japan"), Hongkong(R.string.hongkong, "hongkong"), Taiwan(
			R.string.taiwan, "taiwan"), China(R.string.china, "china"), Western(
			R.string.western, "western"), Korea(R.string.korea, "korea");

	public int id;
	public String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	private Nation(int id, String name) {
		this.id = id;
		this.name = name;
	}
}
