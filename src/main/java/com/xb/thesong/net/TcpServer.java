/*
 * Accepts connections on LanInfo.TCP_Port in a loop and hands each socket to a new UserService
 * thread with the shared listener; an I/O error ends the loop.
 */
package com.xb.thesong.net;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class TcpServer extends Thread {
	SsongListener netListener;
	ServerSocket server;
	boolean isRun;

	public TcpServer(SsongListener netListener) {
		this.netListener = netListener;
		this.isRun = true;
	}

	@Override
	public void run() {
		try {
			server = new ServerSocket(LanInfo.TCP_Port);
			while (isRun) {
				Socket s = server.accept();
				new UserService(s, netListener).start();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
