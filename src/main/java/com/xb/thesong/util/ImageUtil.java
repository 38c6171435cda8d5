package com.xb.thesong.util;

import android.widget.ImageView;

import com.xb.bean.Singer;
import com.xb.thesong.MainAct;
import com.xb.util.ImagePathUtil;

public class ImageUtil {

	/**
	 * Shows the singer's picture on image: the copy in LanInfo.IMAGEDir, else downloaded and shown
	 * through MainAct's songs handler (message 4), as in the singer list.
	 */
	public static void decode(Singer singer, ImageView image) {
		ImagePathUtil.decode(singer.getImage(), image, MainAct.co.getSongsHandler(), 4);
	}
}
