/*
 * Shared constants for the LAN link: TCP ports, numeric command and reply codes, text tokens for
 * discovery messages, and storage paths. Interface fields are implicitly static and final.
 */
package com.xb.thesong.net;

import android.os.Environment;

public interface LanInfo {

	public int TCP_Port = 10203;
	/**
	 * FileClient both listens on and connects to this port.
	 */
	public int TCP_FilePort = 10204;

	public int Connect_Over = 1002;
	public int TEST = 1;
	public int TEST_OK = 1001;

	public int s_connect = 0;

	// 同步命令及返回
	public int SYNC = 2;
	/**
	 * Most replies take the command number times 1000, plus 1 for Y and 2 for N. For example, SYNC
	 * 2 gives SYNC_Y 2001 and SYNC_N 2002.
	 */
	public int SYNC_N = 2002;
	public int SYNC_Y = 2001;
	public int SYNC_S = 2000;
	public int SYNC_User = 2003;

	final public static String table_split = "\t";
	final public static String line_split = "\r\n";
	/**
	 * Joins a command token to a device kind in discovery datagrams, e.g. "find%pad".
	 */
	final public static String split = "%";
	final public static String olebox = "olebox";
	final public static String pad = "pad";
	final public static String find = "find";
	final public static String retn = "retn";
	final public static String off = "off";
	/**
	 * The kind this device announces in every message LanSend sends.
	 */
	final public static String Where = "pad";

	final public static String Song_split = "~";

	public int S_SONG = 3;
	public int S_SONG_N = 3002;
	public int S_SONG_Y = 3001;

	public int STOP_PLay = 4;
	public int STOP_PLay_N = 4002;
	public int STOP_PLay_Y = 4001;

	public int STOP_Record = 5;
	public int STOP_Record_N = 5002;
	public int STOP_Record_Y = 5001;

	public int Record_Retry = 6;
	public int Record_Retry_N = 6002;
	public int Record_Retry_Y = 6001;

	public int Record_Ok = 7;
	public int Record_Ok_N = 7002;
	public int Record_Ok_Y = 7001;

	public int START_PLay = 8;

	public int START_Record = 9;

	public int R_SONG = 12;
	public int R_SONG_N = 12002;
	public int R_SONG_Y = 12001;

	public int S_SONG_YY = 3001;
	
	public int Play_over = 10;
	
	public int Record_perfect=11;
	
	public int Record_play=12;
	
	public int Record_play_Over=13;

	public int PHONE_LINE=14;

	public String XmlSource = "/mnt/usb_storage/USB_DISK0/udisk0/karaoke/XML/";

	/**
	 * Computed once when the interface is initialised, from the external storage root.
	 */
	public String XmlDir = Environment
			.getExternalStorageDirectory() + "/KGDS/XML/";

	public String IMAGESource = "/mnt/usb_storage/USB_DISK0/udisk0/karaoke/singer/";

	public String IMAGEDir = Environment
			.getExternalStorageDirectory() + "/KGDS/IMAGE/";

	/**
	 * Phone numbers are appended directly, so the trailing "/" is needed.
	 */
	public static String RecordPath="mnt/external_sd/KGDS/";
}
