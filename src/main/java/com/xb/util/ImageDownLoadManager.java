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
		// At most five downloads run at once; further requests wait in the pool's queue.
		pool = Executors.newFixedThreadPool(pool_num);
		downs=new HashMap<String, Handler>();
	}
	/**
	 * A name already pending is ignored, and the new handler never hears back.
	 */
	public synchronized void startDown(String fileName,Handler handler){
		Handler had=downs.get(fileName);
		if(had==null){
			downs.put(fileName, handler);
			pool.execute(new ImageDownLoadThread(fileName, handler,this));
		}
		
	}
	public synchronized void startDown(String fileName,Handler handler,View v,int message){
		Handler had=downs.get(fileName);
		if(had==null){
			downs.put(fileName, handler);
			pool.execute(new ImageDownLoadThread(fileName, handler,this,v,message));
		}
		
	}
	
	@Override
	public synchronized void downOver(String fileName) {
		// Lets the same name be requested again.
		downs.remove(fileName);
	}

}
