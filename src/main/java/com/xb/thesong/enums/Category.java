/*
 * Song categories, each pairing a string resource id for the shown label with a lowercase key.
 * getById maps a resource id back to its constant.
 */
package com.xb.thesong.enums;

import com.xb.thesong.R;

public enum Category {

	Children(R.string.children, "children"),

	Festival(R.string.festival, "festival"),

	Canton_opera(R.string.canton_opera, "canton_opera"),

	Indie_music(R.string.indie_music, "indie_music"),

	Religions(R.string.religions, "religions"),

	Melody(R.string.melody, "melody"),

	Other_cat(R.string.other_cat, "other_cat"),

	;

	/**
	 * Returns null when the id matches none of the seven resources. The switch covers each
	 * constant once, though not in declared order.
	 */
	public static Category getById(final int id) {
		Category ca = null;
		switch (id) {
		case R.string.children:
			ca = Children;
			break;
		case R.string.festival:
			ca = Festival;
			break;
		case R.string.canton_opera:
			ca = Canton_opera;
			break;
		case R.string.indie_music:
			ca = Indie_music;
			break;
		case R.string.religions:
			ca = Religions;
			break;
		case R.string.other_cat:
			ca = Other_cat;
			break;
		case R.string.melody:
			ca = Melody;
			break;
		}
		return ca;
	}

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	private Category(int id, String name) {
		this.id = id;
		this.name = name;
	}
}
