/*
 * Logging wrapper in which only v reaches Android's Log, while d, i and e discard their arguments.
 */
package com.xb.util;

import android.util.Log;

public class MLog {
    public static boolean isKGDS = true;
	
	public static void v(String act_name,String info){
        Log.v(act_name, info);
	}
	
	public static void d(String act_name,String info){
	}
	
	public static void i(String act_name, String info) {
	}
	
	public static void e(String act_name, String info) {
	}
}
