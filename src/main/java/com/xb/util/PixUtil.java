package com.xb.util;

import android.content.Context;

public class PixUtil {

	/**
	 * Pixels to density-independent pixels, rounded: 1080 px at density 2.0 gives 540.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
