/*
 * Runs one line-based messaging session over an accepted or dialed socket. Each UTF-8 line has the
 * form code%arg%arg, and run() parses the code and forwards the arguments to the NetListener,
 * answering TEST with 1001% itself. When the session ends for any reason, ConnectOver is reported
 * and release() closes the streams and socket. release() can also be called from another thread to
 * stop the session.
 */
package com.xb.thesong.net;

import android.annotation.SuppressLint;

import com.xb.bean.NSong;
import com.xb.util.MLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;

public class TcpService extends Thread {
	private final String TAG="TcpService";
	Socket sock;
	BufferedReader is;
	PrintStream os;
	NetListener netListener;
	boolean isConnect = true,connect;
	/**
	 * Counts consecutive null lines; any real line resets it.
	 */
	int nullReads=0;
	public TcpService(Socket sock,NetListener netListener,boolean connect) {
		this.connect=connect;
		this.sock = sock;
		this.netListener=netListener;
		try {
			os = new PrintStream(sock.getOutputStream(), true, "UTF-8");
			is = new BufferedReader(new InputStreamReader(sock.getInputStream(), "UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * After release(), os is null, so a later call throws a NullPointerException that is caught
	 * and logged.
	 */
	@SuppressLint("NewApi")
	public void sendMessage(String str) {
		try {
			os.println(str);
			os.flush();
		}  catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendMessage(int order) {
		try {
			os.println(order);
			os.flush();
		}  catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void release() {
		isConnect=false;
		try {
			if (os != null)
				os.close();
			os = null;
			if (is != null)
				is.close();
			is = null;
			if (sock != null && sock.isConnected())
				sock.close();
			sock = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void run() {
		// 读取数据
		String ms;
		String[] Msg;
		try {
			// Only the side that accepted the connection sends this greeting first.
			if (connect) {
				sendMessage("1001%");
			}
			while(isConnect){
				ms = is.readLine();
				MLog.i(TAG, "ms="+ms);
				// readLine returns null at end of stream, so once the peer closes, the sixth null
				// in a row raises nullReads to 6 and ends the session.
				if(ms==null){
					nullReads++;
					if(nullReads>5)throw new IOException();
					continue;
				}
				nullReads=0;
				Msg=ms.split("%");
				MLog.i(TAG, "Msg[0]="+Msg[0]);
				// A non-numeric code, or a line missing an argument that its case indexes, ends
				// the session through the catches below.
				int what=Integer.parseInt(Msg[0]);
				switch (what) {
				case LanInfo.S_SONG:
					netListener.OnSelectedSong(Msg[1],NSong.DevideNSong(Msg[2]));
					break;
				case LanInfo.START_Record:
					netListener.OnStartRecord(Msg[1],Msg[2]);
					break;
				case LanInfo.STOP_Record:
					netListener.OnStopRecord(Msg[1],Msg[2]);
					break;
				case LanInfo.Record_Ok:
					netListener.OnRecordedOk(Msg[1],Msg[2]);
					break;
				case LanInfo.Record_Retry:
					netListener.OnRepeat(Msg[1],Msg[2]);
					break;
				case LanInfo.TEST:
					sendMessage("1001%");
					break;
				case LanInfo.TEST_OK:
					MLog.d(TAG, "LanInfo.TEST_OK");
					netListener.Connected(sock.getInetAddress().getHostAddress());
					break;
				case LanInfo.SYNC:
					netListener.syncData(Integer.parseInt(Msg[1]));
					break;
				case LanInfo.SYNC_S:
					netListener.syncStart(Integer.parseInt(Msg[1]));
					break;
				default:
					break;
				}
			}
		} catch (NumberFormatException e1) {
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {

		}finally{
			// If release() already ran on another thread, sock is null and ConnectOver is skipped.
			if(netListener!=null&&sock!=null)netListener.ConnectOver(sock.getInetAddress().getHostAddress());
			release();
		}
	}

}
