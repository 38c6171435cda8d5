package com.xb.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import com.xb.thesong.MainAct;
import com.xb.thesong.net.LanInfo;

import java.io.File;

/**
 * Pictures for the lists: resource icons at a fixed size, and downloaded pictures kept in
 * LanInfo.IMAGEDir.
 */
public class ImagePathUtil {

	/**
	 * The drawable resId drawn into a new w by h bitmap.
	 */
	public static Bitmap decode(Context context, int resId, int w, int h) {
		Drawable drawable = context.getResources().getDrawable(resId);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Shows the picture of url on v. A copy already in LanInfo.IMAGEDir (saved under the last part
	 * of the url, as ImageDownLoadThread names it) is shown at once; otherwise MainAct.imManager
	 * downloads it, and handler then gets message what with v and the saved "path", which calls
	 * decode(path, v). A singer without a picture keeps the view as it is.
	 */
	public static void decode(String url, View v, Handler handler, int what) {
		if (url == null || url.equals("")) {
			return;
		}
		String path = LanInfo.IMAGEDir + "/" + url.substring(url.lastIndexOf('/') + 1);
		if (new File(path).exists()) {
			decode(path, v);
		} else {
			MainAct.imManager.startDown(url, handler, v, what);
		}
	}

	/**
	 * Puts the picture file at path on v as its background; a file that cannot be decoded
	 * changes nothing.
	 */
	@SuppressWarnings("deprecation")
	public static void decode(String path, View v) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap != null) {
			v.setBackgroundDrawable(new BitmapDrawable(v.getResources(), bitmap));
		}
	}
}
