package com.xb.thesong.wight;

/**
 * HomeActs only declares a field of this type and never uses it.
 */
public class HorizontalListView {
}
