/*
 * Shows the favourite-songs layout with its header set to the favourite label; the image view is
 * looked up but left unchanged.
 */
package com.xb.thesong;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

public class LoveSingerAct extends Activity {
	TextView Item;
	ImageView image;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favouratesongs);
		Item = (TextView) findViewById(R.id.item);
		Item.setText(R.string.favorate);
		image = (ImageView) findViewById(R.id.imagelist);
		
		
		
	}

}
