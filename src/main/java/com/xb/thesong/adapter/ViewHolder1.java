/*
 * Caches a song row's favourite and play buttons, singer name and scrolling title. SongsAdapter1
 * stores it as the row tag.
 */
package com.xb.thesong.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

import com.xb.thesong.wight.ScrollForeverTextView;

class ViewHolder1 {

	ImageButton image;
	ImageButton play;
	TextView singername;
	ScrollForeverTextView text;
}
