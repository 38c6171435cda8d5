/*
 * Creating the activity starts a background thread whose run method only calls Thread's own empty
 * run, so nothing gets synchronized.
 */
package com.xb.thesong;

import android.app.Activity;
import android.os.Bundle;

//数据同步
public class SynchroAct extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		startSynch();
	};
	
	//数据同步
	public void startSynch(){
		//开启线程同步数据
		new Thread(){
			@Override
			public void run() {
				super.run();
				
			};
		}.start();
	}
	

}
