/*
 * Static helpers built on ACTION_VIEW intents: most open a web address, fixed or passed in, in
 * whatever app handles it, usually a browser, and the last only builds an intent to show a local
 * image file in another app.
 */
package com.xb.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class IntentUtil {
	
	/**
	 * 点播跳转
	 * @param con
	 */
	public static void startPayIntent(Context con){   
		
		Uri uri = Uri.parse("http://203.0.113.10/test_shop/cms/voucher_login.aspx?operation=single");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);   
		con.startActivity(intent);   
	}

	/**
	 * 点播跳转
	 * @param con
	 * @param url
	 */
	public static void startPayIntent(Context con,String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);   
		con.startActivity(intent);   
		
	}
	
	/**
	 * 最近单点跳转
	 * @param con
	 * @param url
	 */
	public static void startDPayIntent(Context con,String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);   
		// NEW_TASK allows starting from a Context that is not an Activity; the methods without it
		// need an Activity context, or startActivity throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		con.startActivity(intent);   
		
	}
	
	/**
	 * 注册跳转
	 * @param con
	 */
	public static void startRegisterIntent(Context con) {
		Uri uri = Uri.parse("http://203.0.113.11/shop/cms/customer_classification.aspx");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);   
		con.startActivity(intent);   
		
	}

	/**
	 * 用外部程序查看图片文件
	 * @param path
	 */
	public static Intent getImageFileIntent(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
		return intent;
	}
}
