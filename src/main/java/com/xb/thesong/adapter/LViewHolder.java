/*
 * Caches the two image buttons and scrolling title of one song row.
 */
package com.xb.thesong.adapter;

import android.widget.ImageButton;

import com.xb.thesong.wight.ScrollForeverTextView;

class LViewHolder {
	ImageButton image, play;
	ScrollForeverTextView text;
}
