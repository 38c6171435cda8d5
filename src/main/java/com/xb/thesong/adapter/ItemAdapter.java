package com.xb.thesong.adapter;

/**
 * HomeActs only declares a field of this type and never uses it.
 */
public class ItemAdapter {
}
