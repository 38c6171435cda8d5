/*
 * Moves a file between devices over TCP on LanInfo.TCP_FilePort, acting as both receiver and
 * sender. As a thread, run listens on that port and hands each accepted socket to its own thread
 * running receiveFile. A transfer is a UTF string of user data, then an 8-byte length, then the
 * raw bytes. startSendFile writes the string and sendFile1 writes the rest, and receiveFile reads
 * them back in that order. The receiver saves encoded user info as <phone>.txt and the bytes as
 * <phone>.png under LanInfo.RecordPath/<phone>/.
 */
package com.xb.thesong.net;

import com.xb.bean.User;
import com.xb.thesong.util.CodeUtil;
import com.xb.util.MLog;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class FileClient extends Thread {
	private final String TAG = "FileClient";
	ServerSocket fileSocket;
	boolean isRun = true;

	@Override
	public void run() {
		try {
			fileSocket = new ServerSocket(LanInfo.TCP_FilePort);
			while (isRun) {
				// accept blocks, and each connection gets its own thread, so a slow transfer does
				// not hold up the next accept.
				Socket so = fileSocket.accept();
				new Thread() {
					@Override
					public void run() {
						try {
							receiveFile(so);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when the file does not exist. Connect or write errors reach the caller only
	 * after the stream and socket are closed.
	 */
	public void startSendFile(File file, User user,String info, String conn_Ip) throws IOException {
		if (file.exists()) {
			Socket socket = null;
			DataOutputStream ps = null;
			try {
				socket = new Socket(InetAddress.getByName(conn_Ip), LanInfo.TCP_FilePort);
				ps = new DataOutputStream(socket.getOutputStream());
				ps.writeUTF(user.getDataString());
				ps.flush();
				// The user string must go first, because receiveFile calls readUTF before
				// readLong.
				sendFile1(file, ps);
			} finally {
				try {
					if (ps != null)
						ps.close();
					if (socket != null)
						socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	private void sendFile1(File file, DataOutputStream os) throws IOException {
		// Copies in 100-byte chunks and writes only the count each read returned.
		byte[] buff = new byte[100];
		int data;
		FileInputStream fins = null;
		try {
			os.writeLong(file.length());
			os.flush();
			MLog.i(TAG, "file=" + file.getName() + "len=" + file.length());
			fins = new FileInputStream(file);
			while (true) {
				data = fins.read(buff);
				if (-1 == data) {
					break;
				}
				os.write(buff, 0, data);
			}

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
	 * Canonical paths resolve ".." and links. The appended separator stops a sibling such as
	 * /base-x from passing as inside /base.
	 */
	private static boolean isInsideDir(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return target.getCanonicalPath().startsWith(basePath);
	}

	public void receiveFile(Socket so) throws IOException {
		DataInputStream dis = null;
		FileOutputStream fout = null;
		try {
			dis = new DataInputStream(new BufferedInputStream(
					so.getInputStream()));
			int passedLen = 0;
			byte buf[] = new byte[8 * 1024];
			int len = 0;
			String fileInfo = "default";
			try {
				// A missing or unreadable header is ignored, and fileInfo stays "default", which
				// is still passed to User.DevideUser.
				fileInfo = dis.readUTF();
			} catch (Exception e) {
			}
			MLog.i(TAG, "fileInfo=" + fileInfo);
			final User user = User.DevideUser(fileInfo);
			final File file = new File(LanInfo.RecordPath + user.getPhone()
					+ "/" + user.getPhone() + ".txt");
			final File outFile = new File(LanInfo.RecordPath + user.getPhone()
					+ "/" + user.getPhone() + ".png");
			File recordDir = new File(LanInfo.RecordPath);
			// Rejects a phone value whose path leaves RecordPath, e.g. one containing "../". This
			// IOException is caught below, so the transfer is dropped and the socket closed.
			if (!isInsideDir(recordDir, file) || !isInsideDir(recordDir, outFile)) {
				throw new IOException("invalid record path: " + user.getPhone());
			}
			File dir = file.getParentFile();
			if (!dir.exists()) {
				dir.mkdirs();
			}
			try {
				file.createNewFile();
				outFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			CodeUtil.encodeUserInfo(user.getWriteString(), file);
			// The length is read only after the .txt is written, so it has to follow the user
			// string on the wire.
			long file_length = dis.readLong();
			MLog.i(TAG, "file_length=" + file_length);
			fout = new FileOutputStream(outFile);
			// Each read asks for at most the remaining bytes. For example, with a length of 20000
			// and an 8192-byte buffer, the reads return 8192, 8192 and 3616, then a zero-length
			// request returns 0 and the loop ends. A stream that ends early also ends the loop,
			// leaving a shorter .png.
			while (passedLen <= file_length) {
				len = dis.read(
						buf,
						0,
						(int) (file_length - passedLen) > buf.length ? buf.length
								: (int) (file_length - passedLen));
				if (len <= 0) {
					break;
				}
				passedLen += len;
				fout.write(buf, 0, len);
			}
		} catch (IOException e) {
			// Errors inside the transfer are only logged, so receiveFile throws only from the
			// closes in finally.
			e.printStackTrace();
		} finally {
			if (fout != null)
				fout.close();
			if (dis != null)
				dis.close();
			so.close();
		}
	}

}
