/*
 * Caches two image buttons and a name text view for one singer row.
 */
package com.xb.thesong.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

class LSingerHolder {
	ImageButton image, love;
	TextView singername;
}
