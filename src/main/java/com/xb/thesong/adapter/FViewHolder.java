/*
 * Holds one image view and one text view for a list row.
 */
package com.xb.thesong.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FViewHolder {
	ImageView image;
	TextView text;
}
