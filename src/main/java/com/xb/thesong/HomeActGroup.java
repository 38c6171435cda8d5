/*
 * Starts HomeActs through the local activity manager and shows that activity's window as this
 * group's whole content.
 */
package com.xb.thesong;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;

/**
 * MainAct's home tab: an ActivityGroup whose content is HomeActs' window.
 */
public class HomeActGroup extends ActivityGroup {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, HomeActs.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The id "HomeActs" names the embedded activity inside the local activity manager.
		setContentView(getLocalActivityManager().startActivity("HomeActs", intent)
				.getDecorView());
	}
}
