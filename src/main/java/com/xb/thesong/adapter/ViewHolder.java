/*
 * Caches a row's two image buttons and scrolling title text for reuse.
 */
package com.xb.thesong.adapter;

import android.widget.ImageButton;

import com.xb.thesong.wight.ScrollForeverTextView;

class ViewHolder {

	ImageButton image;
	ImageButton play;
	ScrollForeverTextView text;
}
