/*
 * Holds the keys female, male and group, equal to the key strings in Type.
 */
package com.xb.thesong.enums;

/**
 * 在功能表显示所用的常量
 */
public class Value {

	public static final String female = "female";
	public static final String male = "male";
	public static final String group = "group";

}
