/*
 * Downloads one image URL into the LanInfo.IMAGEDir directory, naming the file after the URL's
 * last path segment. After a fresh download it posts to the handler: a message carrying the view
 * and the saved path when a view was given, otherwise an empty message with what 0. At the end of
 * run, on success, skip or a caught failure, it calls the listener's downOver with the URL.
 */
package com.xb.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.xb.thesong.net.LanInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageDownLoadThread extends Thread{
	
	private String newFilename=null;
	private int filesize=0; 
	
	
	private String imageUrl;
	private URLConnection con;
	private Handler mHandler;
	private ImageDownLoadListener listen;
	private View v;
	private int message;
	

	public ImageDownLoadThread(String imageUrl) {
		super();
		this.imageUrl = imageUrl;
	}
	public ImageDownLoadThread(String imageUrl,Handler mHandler) {
		super();
		this.imageUrl = imageUrl;
		this.mHandler = mHandler;
	}
	public ImageDownLoadThread(String imageUrl,Handler mHandler,ImageDownLoadListener listen) {
		super();
		this.imageUrl = imageUrl;
		this.mHandler = mHandler;
		this.listen = listen;
	}
	public ImageDownLoadThread(String imageUrl,Handler mHandler,ImageDownLoadListener listen,View v,int message) {
		super();
		this.imageUrl = imageUrl;
		this.mHandler = mHandler;
		this.listen = listen;
		this.v=v;
		this.message=message;
	}	
	
	@Override
	public void run() {
		super.run();

		String dirName = LanInfo.IMAGEDir;
		
		File f = new File(dirName);  
        if (!f.exists()) {  
            f.mkdirs();  
        }  

		// The name is the text after the last slash, so .../img/a.jpg becomes <dir>/a.jpg, and a
		// URL with no slash keeps its whole text.
		this.newFilename=dirName+"/"+imageUrl.substring(imageUrl.lastIndexOf('/')+1);
		File file=new File(newFilename);
		try{
			URL url = new URL(imageUrl);
			con = url.openConnection();
			con.setConnectTimeout(30000);
			con.setReadTimeout(20000);
			
			// getContentLength gives -1 when the server sends no length, and that case is rejected
			// below instead of being read.
			this.filesize=con.getContentLength();			

	    		
		}catch(Exception e){
			e.printStackTrace();
		}
		// A local file whose length matches the server's is treated as already downloaded and
		// skipped, with no message to the handler.
		if(!file.exists() || file.length()!=filesize){
			try {
				InputStream  is =con.getInputStream();
				if(filesize<0){
					is.close();
					throw new IOException("unknown content length");
				}
				byte[] bs =new byte[8192];
				int len;
				OutputStream os =new FileOutputStream(newFilename);
				int start=0;
				// Each pass asks for no more than the bytes still due, so exactly filesize bytes
				// are written: for 20000 bytes, if every read fills its request, the passes take
				// 8192, 8192 and 3616.
				while(start<filesize){
					len=is.read(bs,0,Math.min(bs.length,filesize-start));
					// stream ended before the announced content length
					if(len<0){
						os.close();
						is.close();
						throw new IOException("unexpected end of stream");
					}
					os.write(bs,0,len);
					start+=len;
				}
				os.close();
				os.flush();
				is.close();
				if(mHandler!=null && v!=null){
					Message ms=new Message();
					// The receiver gets the caller's message code in what, the view in obj and the
					// saved file path under the key path.
					ms.what=message;
					ms.obj=v;
					Bundle bu=new Bundle();
					bu.putString("path", newFilename);
					ms.setData(bu);
					mHandler.sendMessage(ms);  
				}else{
					if(mHandler!=null){
						mHandler.sendEmptyMessage(0);
					}
				}
				
				
	    		 
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		//结束: downloaded, already there or failed, so the name can be asked for again
		listen.downOver(imageUrl);
	}
}
