/*
 * Runs image downloads on a fixed pool of five threads and ignores repeat requests for a URL still
 * pending. The pending map is read and changed only inside synchronized methods, and each task
 * calls downOver with its URL when it ends, which frees that URL to be requested again.
 */
package com.xb.util;

import android.os.Handler;
import android.view.View;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageDownLoadManager implements ImageDownLoadListener{
	private final int pool_num=5;
	ExecutorService pool;
	HashMap<String, Handler> downs;
	public ImageDownLoadManager(){
		pool = Executors.newFixedThreadPool(pool_num);
		downs=new HashMap<String, Handler>();
	}
	public synchronized void startDown(String url,Handler handler){
		Handler pending=downs.get(url);
		// A second request for a pending URL starts nothing, and its handler gets no message.
		if(pending==null){
			downs.put(url, handler);
			pool.execute(new ImageDownLoadThread(url, handler,this));
		}
		
	}
	public synchronized void startDown(String url,Handler handler,View v,int message){
		Handler pending=downs.get(url);
		if(pending==null){
			downs.put(url, handler);
			pool.execute(new ImageDownLoadThread(url, handler,this,v,message));
		}
		
	}
	
	@Override
	public synchronized void downOver(String url) {
		downs.remove(url);
	}

}
