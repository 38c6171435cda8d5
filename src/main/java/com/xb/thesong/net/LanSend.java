package com.xb.thesong.net;

import com.xb.util.MLog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.HashMap;

public class LanSend {
	private final String TAG = "LanSend";
	/**
	 * Both maps key and value are the peer IP, so a repeated announcement only overwrites.
	 */
	private HashMap<String, String> o_ips = new HashMap<String, String>();
	private HashMap<String, String> p_ips = new HashMap<String, String>();
	MulticastSocket broadSocket;
	DatagramSocket sender;
	private static final int BROADCAST_INT_PORT = 40001;
	private static final String BROADCAST_IP = "230.0.0.1";
	InetAddress broadAddress;
	boolean isOnline;
	String localIp;
	LanListener lanListener;

	public LanSend(LanListener lanListener) {
		// If any step fails, the error is only printed and later fields stay null. join then fails
		// on the null socket, and its catch reports it.
		try {
			this.lanListener=lanListener;
			broadSocket = new MulticastSocket(BROADCAST_INT_PORT);
			broadAddress = InetAddress.getByName(BROADCAST_IP);
			sender = new DatagramSocket();
			isOnline = true;
		} catch (Exception e) {
			System.out.println("*****lanSend初始化失败*****" + e.toString());
		}
	}

	/**
	 * Returns the live map, so callers see the receive thread's later changes.
	 */
	public HashMap<String, String> getO_ips() {
		return o_ips;
	}

	public HashMap<String, String> getP_ips() {
		return p_ips;
	}

	public void join() {
		try {
			broadSocket.joinGroup(broadAddress);
			new Thread(new GetPacket()).start();
			sendGetUserMsg();
		} catch (Exception e) {
			System.out.println("*****加入组播失败*****");
		}
	}

	/**
	 * Sends from a separate unbound socket to port 40001 at the given address, encoding with the
	 * platform default charset.
	 */
	void sendMsg(String str, InetAddress inetAddress) {
		try {
			byte[] b = str.getBytes();
			DatagramPacket packet = new DatagramPacket(b, b.length,
					inetAddress, BROADCAST_INT_PORT);
			sender.send(packet);
			MLog.i(TAG, "已发送。。" + str);
		} catch (Exception e) {
			e.printStackTrace();
			MLog.i(TAG, "发送出错。。");
		}
	}

	void sendGetUserMsg() {
		// Multicast "find%pad". Each olebox that hears it records this IP and answers with retn.
		String msg = LanInfo.find + LanInfo.split + LanInfo.Where;
		sendMsg(msg, broadAddress);
	}

	void returnUserMsg(String ip) {
		String msg = LanInfo.retn + LanInfo.split + LanInfo.Where;
		try {
			sendMsg(msg, InetAddress.getByName(ip));

		} catch (UnknownHostException e) {
			e.printStackTrace();
			MLog.i(TAG, "*****发送返还信息失败*****");
		}
	}

	void offLine() {
		String msg = LanInfo.off + LanInfo.split + LanInfo.Where;
		sendMsg(msg, broadAddress);
	}

	/**
	 * Only stops the loop. Both sockets are closed once the receive thread gets this device's own
	 * off message back via multicast loopback.
	 */
	public void release() {// 提供外部调用方法
		offLine();
		isOnline = false;

	}

	private void releaseSocket() {
		broadSocket.close();
		sender.close();
		o_ips.clear();
		p_ips.clear();
	}

	/**
	 * Returns the first non-loopback IPv4 address in interface enumeration order. Returns null
	 * when there is none or when enumeration fails.
	 */
	public String getLocalIpAddress() {
		try {
			for (Enumeration<?> en = NetworkInterface.getNetworkInterfaces(); en
					.hasMoreElements();) {
				NetworkInterface intf = (NetworkInterface) en.nextElement();
				for (Enumeration<?> enumIpAddr = intf.getInetAddresses(); enumIpAddr
						.hasMoreElements();) {
					InetAddress inetAddress = (InetAddress) enumIpAddr
							.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& (inetAddress instanceof Inet4Address)) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			MLog.e(TAG, e.toString());
		}
		return null;
	}

	public String getLocalIpAddress2() {
		try {
			for (Enumeration<?> en = NetworkInterface.getNetworkInterfaces(); en
					.hasMoreElements();) {
				NetworkInterface intf = (NetworkInterface) en.nextElement();
				for (Enumeration<?> enumIpAddr = intf.getInetAddresses(); enumIpAddr
						.hasMoreElements();) {
					InetAddress inetAddress = (InetAddress) enumIpAddr
							.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& (inetAddress instanceof Inet4Address)) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			MLog.e(TAG, e.toString());
		}
		return null;
	}

	public void removeIp(String ip) {
		o_ips.remove(ip);
	}

	public void authorizeLine(String ip) {
		// Unicasts "retn%pad" to a pad whose find was passed to PhoneLine.
		returnUserMsg(ip);
	}

	class GetPacket implements Runnable {
		@Override
		public void run() {
			try {
				// The result is unused. If the call throws, the thread ends before receiving
				// anything.
				InetAddress.getLocalHost();
				localIp = getLocalIpAddress2();

			} catch (UnknownHostException e) {
				e.printStackTrace();
				return;
			}
			while (isOnline) {
				try {

					DatagramPacket inPacket = new DatagramPacket(
							new byte[1024], 1024);
					broadSocket.receive(inPacket);
					String ms = new String(inPacket.getData(), 0,
							inPacket.getLength());
					// A message without "%" leaves message[1] missing. The index error lands in
					// the catch below and the loop goes on.
					String message[] = ms.split(LanInfo.split);
					String ip = inPacket.getAddress().getHostAddress();
					MLog.i(TAG, "Message=" + ms+ "IP=" + ip+ "LocalIp="+localIp);
					// Multicast loops this device's own messages back. They are skipped, and only
					// its own off closes the sockets.
					if (ip.equals(localIp)) {
						if (message[0].equals(LanInfo.off)) {
							releaseSocket();
						}
						continue;
					}
					if (message[0].equals(LanInfo.find))// 查找搜索
					 {
						if (message[1].equals(LanInfo.olebox)) {
							o_ips.put(ip, ip);
							returnUserMsg(ip);

						} else if (message[1].equals(LanInfo.pad)) {
							p_ips.put(ip, ip);
							lanListener.PhoneLine(ip);
							
						}

					} else if (message[0].equals(LanInfo.retn))// 搜索返回
					{
						if (message[1].equals(LanInfo.olebox)) {
							o_ips.put(ip, ip);
						    // Each retn from an olebox triggers startConnect again.
						    lanListener.startConnect();
						} else if (message[1].equals(LanInfo.pad)) {
							p_ips.put(ip, ip);
						}
					} else if (message[0].equals(LanInfo.off))// 用户下线
					{
						if (message[1].equals(LanInfo.olebox)) {
							o_ips.remove(ip);
							
						} else if (message[1].equals(LanInfo.pad)) {
							p_ips.remove(ip);
	
						}
					}
				} catch (Exception e) {
					MLog.e(TAG, "线程出错 " + e);

				}
			}
		}
	}
}
