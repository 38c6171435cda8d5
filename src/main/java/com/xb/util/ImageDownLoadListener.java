/*
 * Callback that takes the URL of a finished image download.
 */
package com.xb.util;

public interface ImageDownLoadListener {
	void downOver(String url);
}
