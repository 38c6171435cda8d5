/*
 * Serves one client connection on its own thread: reads one UTF-8 line, splits it on "%" and
 * switches on the leading integer. A test request is answered with "1001". A song request hands
 * the client's host address and the song decoded from the second field to the listener, then
 * answers according to the status it returns. Streams and socket are closed in the finally block
 * however run ends.
 */
package com.xb.thesong.net;

import com.xb.bean.NSong;
import com.xb.util.MLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;

public class UserService extends Thread {
	Socket so;
	SsongListener netListener;
	private final String TAG="UserService";

	public UserService(Socket so, SsongListener netListener) {
		this.netListener = netListener;
		this.so = so;
	}

	/**
	 * println ends the reply with a line separator so the client can read it with readLine; the
	 * stream is already auto-flushing, so the flush is a second guard.
	 */
	public void sendMessage(PrintStream os, String msg) {
		try {
			os.println(msg);
			os.flush();
		} catch (Exception e) {
			// 跟踪快照
			e.printStackTrace();
		}
	}

	@Override
	public void run() {

		PrintStream os = null;
		BufferedReader is = null;
		try {
			// 获取输出流
			os = new PrintStream(so.getOutputStream(), true, "UTF-8");
			// 获取输入流
			is = new BufferedReader(new InputStreamReader(
					so.getInputStream(), "UTF-8"));

			// 用换行来分割消息
			String RecMsg = is.readLine();
			// "3%abc" splits to ["3", "abc"]; a line with no "%" yields one element, so a song
			// request then fails on Msg[1] and lands in the generic catch.
			String[] Msg = RecMsg.split("%");
			MLog.i(TAG, "Msg[0]="+Msg[0]);
			int msgType=Integer.parseInt(Msg[0]);
			// 1: 连接请求, 3: 点歌请求
			switch (msgType) {
			case LanInfo.TEST:
				sendMessage(os, "1001");
				break;
			case LanInfo.S_SONG:
				int resStatus=netListener.OnSelectSong(so.getInetAddress().getHostAddress(), NSong.DevideNSong(Msg[1]));
				// Status 0 is answered with "3002", 1 or 2 with "3001"; any other status sends no
				// reply before the socket closes.
				switch (resStatus) {
				
				case 0:
					sendMessage(os, "3002");
					break;
				case 1:
					sendMessage(os, "3001");
					break;
				case 2:
					sendMessage(os, "3001");
					break;

				default:
					break;
				}

				break;

			default:
				break;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			// also a line that never came, or one that is not "<number>[%<song>]"
			e.printStackTrace();
		} finally {
			try {
				if (is != null)
					is.close();
				if (os != null)
					os.close();
				so.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
