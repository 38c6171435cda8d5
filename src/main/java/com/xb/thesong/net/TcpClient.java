/*
 * Runs a LAN TCP endpoint on LanInfo.TCP_Port that both listens and dials out. The run loop
 * accepts a connection, reads its first UTF-8 line as an integer code, and branches on it. SYNC_S
 * streams the local singer and XML folders back, SYNC_User receives one uploaded file, and any
 * other code hands the socket to a TcpService for ongoing messaging. The outgoing side mirrors
 * this: testConnect opens a TcpService to conn_Ip, startSync requests the peer's files and stores
 * them, and startSendFile uploads one file. The service field and the isConnect flag are shared by
 * the listener thread, the helper threads, and callers of SendOrder and stopConnect.
 */
package com.xb.thesong.net;

import android.os.Handler;

import com.xb.bean.User;
import com.xb.thesong.MainAct;
import com.xb.thesong.util.CodeUtil;
import com.xb.util.MLog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

public class TcpClient extends Thread {
	/**
	 * Peer address used by every outgoing connection. It is set by the constructor and overwritten
	 * by run() with the address of the last peer that opened a messaging session.
	 */
	private String conn_Ip;
	private final String TAG = "TcpClient";
	/**
	 * Current messaging session. run() or testConnect replace it on their own threads, and it is
	 * null when there is none.
	 */
	TcpService service;
	NetListener netListener;
	boolean isConnect;
	private ServerSocket server;
	/**
	 * Keeps the accept loop in run() going; only release() clears it.
	 */
	private boolean isListen = true;

	public TcpClient(NetListener netListener) {
		this.netListener = netListener;
	}

	public String getConn_Ip() {
		return conn_Ip;
	}

	public TcpClient(NetListener netListener, String ip) {
		this.netListener = netListener;
		this.conn_Ip = ip;
	}

	Socket fileSocket;
	OutputStream os;
	InputStream is;

	/**
	 * Clearing isListen ends the loop, and closing the server socket makes a pending accept()
	 * throw, so run() returns. Open sessions are left running.
	 */
	public void release() {
		isListen = false;
		if (server != null)
			try {
				server.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	}

	/**
	 * Requires service to be non-null; unlike stopConnect, it does not check isConnect first.
	 */
	public void reset() {
		service.release();
		service = null;
	}

	/**
	 * Does nothing unless a session is marked connected. The flag is cleared first, then the
	 * session's streams and socket are closed.
	 */
	public void stopConnect() {
		if (isConnect) {
			isConnect = false;
			if (service != null) {
				service.release();
			}
			service = null;
		}
	}

	/**
	 * Opens a short connection to ip, writes msg's bytes with no terminator, and reads a single
	 * reply byte after a 100 ms pause. res stays 0 when any step throws, so failure returns false.
	 * A reply byte of 0 also gives false, while any other value, including -1 at end of stream,
	 * gives true.
	 */
	public boolean SendRMsg(String ip, String msg) {
		Socket s = null;
		InputStream is = null;
		OutputStream os = null;
		int res = 0;
		try {
			s = new Socket(InetAddress.getByName(ip), LanInfo.TCP_Port);
			is = s.getInputStream();
			os = s.getOutputStream();
			os.write(msg.getBytes());
			Thread.sleep(100);
			res = is.read();
			os.close();
			os = null;
			s.close();
			s = null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (s != null)
					s.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return res == 0 ? false : true;
	}

	/**
	 * Writes one framed entry: the extra UTF string, the file name as UTF, its length as a long,
	 * then the raw bytes in 100-byte chunks.
	 */
	private void sendFile(File file, DataOutputStream os, String buffer) {

		byte[] buff = new byte[100];

		FileInputStream fins = null;
		try {
			os.writeUTF(buffer);
			os.flush();
			os.writeUTF(file.getName());
			os.flush();
			os.writeLong(file.length());
			os.flush();
			MLog.i(TAG, "file=" + file.getName() + "len=" + file.length());

			fins = new FileInputStream(file);
			int data;
			while (true) {

				data = fins.read(buff);
				if (-1 == data) {
					break;
				}
				os.write(buff, 0, data);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fins != null)
				try {
					fins.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * Writes the absolute path bytes with no length or separator, then the length as a long, then
	 * the contents. Closing the socket's output stream in finally also closes the socket.
	 */
	public void sendFile(File file, Socket so) {

		byte[] buff = new byte[100];
		OutputStream os = null;
		FileInputStream fins = null;
		try {
			os = so.getOutputStream();
			os.write(file.getAbsolutePath().getBytes());
			os.flush();
			new DataOutputStream(os).writeLong(file.length());
			fins = new FileInputStream(file);
			int data;
			while (true) {
				data = fins.read(buff);
				if (-1 == data) {
					break;
				}
				os.write(buff, 0, data);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fins != null)
					fins.close();
				if (os != null)
					os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Writes the frame that startSync reads for each file: writeUTF name, writeLong length, then
	 * the bytes. The stream stays open so SendDir can append further entries.
	 */
	private void sendFile(File file, DataOutputStream os) {

		byte[] buff = new byte[100];

		FileInputStream fins = null;
		try {
			os.writeUTF(file.getName());
			os.flush();
			os.writeLong(file.length());
			os.flush();

			MLog.i(TAG, "file=" + file.getName() + "len=" + file.length());

			fins = new FileInputStream(file);
			int data;
			while (true) {

				data = fins.read(buff);
				if (-1 == data) {
					break;
				}
				os.write(buff, 0, data);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fins != null)
				try {
					fins.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * Writes only the raw file bytes, with no name or length; startSendFile sends the length as a
	 * text line beforehand.
	 */
	private void sendFile1(File file, DataOutputStream os) {
		byte[] buff = new byte[100];

		FileInputStream fins = null;
		try {

			MLog.i(TAG, "file=" + file.getName() + "len=" + file.length());

			fins = new FileInputStream(file);
			int data;
			while (true) {

				data = fins.read(buff);
				if (-1 == data) {
					break;
				}
				os.write(buff, 0, data);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fins != null)
				try {
					fins.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * Walks the tree depth-first in listFiles order and frames each regular file with sendFile. A
	 * plain file path is sent on its own, and a missing path sends nothing.
	 */
	private void SendDir(String dirpath, DataOutputStream os) {
		File dir = new File(dirpath);
		if (!dir.exists())
			return;
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (files == null)
				return;
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					SendDir(files[i].getAbsolutePath(), os);
				} else {
					sendFile(files[i], os);
				}
			}
		} else {
			sendFile(dir, os);
		}
	}

	/**
	 * The code line and the length line go through an auto-flushing UTF-8 PrintStream. The raw
	 * bytes then go through an unbuffered DataOutputStream on the same socket stream, so all three
	 * reach the wire in that order. Nothing is sent if the file is missing, and connection errors
	 * propagate to the caller.
	 */
	public void startSendFile(File file, User user, String info) throws Exception {
		if (file.exists()) {
			Socket socket;

			socket = new Socket(InetAddress.getByName(conn_Ip), LanInfo.TCP_Port);

			DataOutputStream ps = new DataOutputStream(socket.getOutputStream());
			PrintStream bt = new PrintStream(socket.getOutputStream(), true, "UTF-8");
			bt.println(LanInfo.SYNC_User);
			bt.flush();
			bt.println(file.length());
			bt.flush();
			sendFile1(file, ps);
			if (ps != null)
				ps.close();
			if (socket != null)
				socket.close();
		}
	}

	/**
	 * Sends SYNC_S, reads a file count, then reads that many name, length and body frames as
	 * written by sendFiles.
	 */
	public void startSync() {
		Thread th = new Thread() {
			@Override
			public void run() {
				try {
					Socket socket;
					socket = new Socket(InetAddress.getByName(conn_Ip), LanInfo.TCP_Port);
					DataInputStream dis = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
					DataOutputStream ps = new DataOutputStream(socket.getOutputStream());
					PrintStream bt = new PrintStream(socket.getOutputStream(), true, "UTF-8");
					bt.println(LanInfo.SYNC_S);
					bt.flush();
					MLog.i(TAG, "send sync_s");
					int fileNum = dis.readInt();
					for (int readfile = 0; readfile < fileNum; readfile++) {
						String fileName = "default";
						try {
							// If the name cannot be read, it stays default and the loop goes on to
							// read the length.
							fileName = dis.readUTF();
						} catch (Exception e) {
						}

						long file_length = dis.readLong();
						int readLen = 0;
						byte[] buffer = new byte[8192];
						int len;
						File outFile;
						// keep only the last path part so a remote name cannot leave the target folder
						String safeName = new File(fileName).getName();
						// Names ending in xml are stored under XmlDir and everything else under
						// IMAGEDir; both folders are created on demand.
						if (fileName.endsWith("xml")) {
							File xmlDir = new File(LanInfo.XmlDir);
							if (!xmlDir.exists()) {
								xmlDir.mkdirs();
							}
							outFile = new File(LanInfo.XmlDir + safeName);
						} else {
							File imageDir = new File(LanInfo.IMAGEDir);
							if (!imageDir.exists()) {
								imageDir.mkdirs();
							}
							outFile = new File(LanInfo.IMAGEDir + safeName);
						}
						MLog.i(TAG, "file=" + fileName + "len=" + file_length);
						outFile.createNewFile();
						FileOutputStream fout = new FileOutputStream(outFile);
						// Each read asks for at most the bytes still owed, capped at the buffer
						// size. For a 20000-byte file the reads are 8192, 8192 and 3616, then a
						// request for 0 bytes returns 0 and the loop breaks, leaving the stream at
						// the next frame.
						while (readLen <= file_length) {
							len = dis.read(buffer, 0,
									(int) (file_length - readLen) > buffer.length ? buffer.length
											: (int) (file_length - readLen));
							if (len <= 0)
								break;
							fout.write(buffer, 0, len);
							readLen += len;
						}
						fout.close();
					}
					socket.close();
				} catch (UnknownHostException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Posts message 2001 to the main activity's handler whether the sync finished
					// or failed.
					MainAct.co.getHandler().sendEmptyMessage(2001);
				}

			}
		};
		th.start();
	}

	/**
	 * When no session exists, the order is dropped after the log line.
	 */
	public void SendOrder(String order) {
		MLog.d(TAG, "sendMessage=" + order);
		if (service != null)
			service.sendMessage(order);
	}

	/**
	 * Dials conn_Ip on a new thread and sends TEST through a TcpService created with
	 * connect=false, so the service does not send its own greeting. It then starts the service's
	 * read loop. Failures are only logged and leave isConnect false.
	 */
	public void testConnect(final Handler handler) {
		Thread th = new Thread() {
			@Override
			public void run() {

				Socket socket;
				try {
					socket = new Socket(InetAddress.getByName(conn_Ip), LanInfo.TCP_Port);
					service = new TcpService(socket, netListener, false);
					service.sendMessage(LanInfo.TEST);
					isConnect = true;
					service.start();
				} catch (UnknownHostException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		th.start();
	}

	/**
	 * Counts regular files recursively; a path that is not a readable directory gives 0. sendFiles
	 * uses it so the count header matches the frames SendDir writes, because startSync reads
	 * exactly that many.
	 */
	public int getFileNum(File file) {
		int i = 0;

		File[] files = file.listFiles();
		if (files == null)
			return i;
		for (File f : files) {
			if (f.isFile()) {
				i++;
			} else if (f.isDirectory()) {
				i += getFileNum(f);
			}
		}
		return i;
	}

	/**
	 * Serves a SYNC_S request on its own thread. It writes the combined file count of both
	 * folders, then every file's frame with the singer folder first, and then closes the socket.
	 */
	public void sendFiles(final Socket so) {
		Thread th = new Thread() {
			@Override
			public void run() {
				DataOutputStream ps;
				try {
					ps = new DataOutputStream(so.getOutputStream());
					int num1 = getFileNum(new File("/mnt/usb_storage/USB_DISK0/udisk0/karaoke/singer/"));
					int num2 = getFileNum(new File("/mnt/usb_storage/USB_DISK0/udisk0/karaoke/XML/"));
					ps.writeInt(num1 + num2);
					ps.flush();
					SendDir("/mnt/usb_storage/USB_DISK0/udisk0/karaoke/singer/", ps);
					SendDir("/mnt/usb_storage/USB_DISK0/udisk0/karaoke/XML/", ps);
					MLog.i(TAG, "send FInish");
					if (ps != null)
						ps.close();
					if (so != null)
						so.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		th.start();
	}

	/**
	 * Uses the same bounded read loop as startSync, stopping after file_length bytes or at end of
	 * stream.
	 */
	public void receiveFile(DataInputStream dis, File outFile, long file_length) {
		try {
			int readLen = 0;
			int len;
			byte[] buffer = new byte[8192];
			MLog.i(TAG, "file_length=" + file_length);
			FileOutputStream fout = new FileOutputStream(outFile);
			while (readLen <= file_length) {
				len = dis.read(buffer, 0,
						(int) (file_length - readLen) > buffer.length ? buffer.length : (int) (file_length - readLen));
				if (len <= 0)
					break;
				fout.write(buffer, 0, len);
				readLen += len;
			}
			fout.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives an upload on its own thread into a folder named after the user's phone. The .txt
	 * and .png files are created first, and the received bytes are written to the .png file.
	 */
	public void ReceiveFile(Socket so, final String value, final String userInfo, final long len) {
		Thread th = new Thread() {
			@Override
			public void run() {
				User user = User.DevideUser(value);
				File file = new File("mnt/external_sd/KGDS/" + user.getPhone() + "/" + user.getPhone() + ".txt");
				File outFile = new File("mnt/external_sd/KGDS/" + user.getPhone() + "/" + user.getPhone() + ".png");
				File dir = file.getParentFile();
				if (!dir.exists()) {
					dir.mkdirs();
				}
				try {
					file.createNewFile();
					outFile.createNewFile();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				try {
					DataInputStream dis = new DataInputStream(new BufferedInputStream(so.getInputStream()));

					CodeUtil.encodeUserInfo("13655", outFile);

					receiveFile(dis, outFile, len);
					so.close();

				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		};
		th.start();
	}

	@Override
	public void run() {

		Socket s;
		try {
			// A bind failure ends the thread at once.
			server = new ServerSocket(LanInfo.TCP_Port);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		String msg;
		BufferedReader is;
		while (isListen) {
			try {

				s = server.accept();
				is = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
				msg = is.readLine();
				// A first line that is not a number falls to the generic catch, so that connection
				// is dropped and the loop continues.
				int value = Integer.parseInt(msg);

				// Sync and upload requests are served on their own threads and never become
				// sessions, so conn_Ip and service stay unchanged.
				if (value == LanInfo.SYNC_S) {
					sendFiles(s);
					continue;
				} else if (value == LanInfo.SYNC_User) {
					// The upload length arrives as a second text line right after the code.
					long fileLength = Long.parseLong(is.readLine());

					ReceiveFile(s, null, null, fileLength);
					continue;
				}
				// Any other code starts a messaging session. The peer's address becomes conn_Ip
				// for later outgoing calls, and connect=true makes the service greet with 1001%.
				conn_Ip = s.getInetAddress().getHostAddress();
				service = new TcpService(s, netListener, true);
				isConnect = true;
				service.start();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {

			}
		}
	}
}
