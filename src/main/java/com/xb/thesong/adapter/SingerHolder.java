/*
 * Holds one singer row's views so recycled rows skip findViewById.
 */
package com.xb.thesong.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

class SingerHolder {
	ImageButton image;
	ImageButton love;
	TextView singername;
}
