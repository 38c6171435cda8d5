/*
 * The kinds male, female and group, each pairing a string resource id with a lowercase key equal
 * to the matching constant in Value.
 */
package com.xb.thesong.enums;

import com.xb.thesong.R;

public enum Type {

	Male(R.string.male, "male"), Female(R.string.female, "female"), Group(
			R.string.group, "group");

	public int id;
	public String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	private Type(int id, String name) {
		this.id = id;
		this.name = name;
	}
}
