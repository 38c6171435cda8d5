/*
 * Languages, each pairing a string resource id for the shown label with a lowercase key. getId
 * returns the id and getName returns the key.
 */
package com.xb.thesong.enums;

import com.xb.thesong.R;

public enum Language {
	Korean(R.string.korean, "korean"),

	Japanese(R.string.japanese, "japanese"),

	Chinese(R.string.chinese, "chinese"),

	Cantonese(R.string.cantonese, "cantonese"),

	English(R.string.english, "english"),

	Other_lang(R.string.other_lang, "other_lang"),

	;

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	private Language(int id, String name) {
		this.id = id;
		this.name = name;
	}

}
