/*
 * Caches a row's two image buttons, singer name text and scrolling title, so a reused row needs no
 * view lookups.
 */
package com.xb.thesong.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

import com.xb.thesong.wight.ScrollForeverTextView;

class ViewHolder2 {

	ImageButton image;
	ImageButton play;
	
	TextView singername;
	ScrollForeverTextView text;
	
}
