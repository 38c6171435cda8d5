package standin;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the karaoke box ("olebox") on the LAN, the device the pad app finds and talks to:
 * - UDP 230.0.0.1:40001: answers "find%pad" (LanSend.sendGetUserMsg) with "retn%olebox", sent to
 *   the group, since app and box share one machine; its own "retn" and other messages are ignored.
 * - TCP 10203, one line per connection (TcpClient1): "1" -> "1001%<user>";
 *   "3%<song data>" -> "3001", printing the queued song (NSong's '~' form).
 * - TCP 10204 (FileClient.startSendFile): UTF user string, 8-byte length, photo bytes; saves both
 *   in saveDir and prints where.
 */
public class BoxStandIn {
	static final String GROUP = "230.0.0.1";
	static final int UDP_PORT = 40001, TCP_PORT = 10203, FILE_PORT = 10204;

	final String user;
	final File saveDir;
	final MulticastSocket udp;
	final ServerSocket tcp, files;
	final List<Thread> threads = new ArrayList<>();
	int uploads;

	@SuppressWarnings("deprecation") // joinGroup(InetAddress), as LanSend joins
	BoxStandIn(String user, File saveDir) throws IOException {
		this.user = user;
		this.saveDir = saveDir;
		udp = new MulticastSocket(UDP_PORT);
		udp.joinGroup(InetAddress.getByName(GROUP));
		tcp = new ServerSocket(TCP_PORT);
		files = new ServerSocket(FILE_PORT);
	}

	public static BoxStandIn start(String user, File saveDir) throws IOException {
		saveDir.mkdirs();
		BoxStandIn box = new BoxStandIn(user, saveDir);
		box.loop("box-udp", box::discovery);
		box.loop("box-tcp", () -> box.command(box.tcp.accept()));
		box.loop("box-file", () -> box.upload(box.files.accept()));
		System.out.println("box: up as user " + user + ", saving uploads in " + saveDir);
		return box;
	}

	/** Returns once the ports are free: a thread blocked in accept or receive holds its socket until it returns. */
	public void stop() {
		udp.close();
		try {
			tcp.close();
			files.close();
			for (Thread t : threads)
				t.join();
		} catch (IOException | InterruptedException e) {
			e.printStackTrace();
		}
	}

	interface Step {
		void run() throws IOException;
	}

	/** Runs step until stop(); an error in one exchange is printed and skipped. */
	void loop(String name, Step step) {
		Thread t = new Thread(() -> {
			while (!udp.isClosed()) {
				try {
					step.run();
				} catch (Exception e) {
					if (!udp.isClosed())
						System.out.println("box: " + name + ": " + e);
				}
			}
		}, name);
		t.setDaemon(true);
		t.start();
		threads.add(t);
	}

	void discovery() throws IOException {
		DatagramPacket in = new DatagramPacket(new byte[1024], 1024);
		udp.receive(in);
		String msg = new String(in.getData(), 0, in.getLength());
		if (msg.equals("find%pad")) {
			byte[] b = "retn%olebox".getBytes();
			udp.send(new DatagramPacket(b, b.length, InetAddress.getByName(GROUP), UDP_PORT));
			System.out.println("box: find%pad from " + in.getAddress().getHostAddress() + ", answered retn%olebox");
		}
	}

	void command(Socket s) throws IOException {
		try (s) {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			PrintStream out = new PrintStream(s.getOutputStream(), true, "UTF-8");
			String line = in.readLine();
			if ("1".equals(line)) {
				out.println("1001%" + user);
			} else if (line != null && line.startsWith("3%")) {
				// NSong.getDataString order: no, singer_name, singer_image1, song_name, ... amount (19)
				String[] f = line.substring(2).split("~", -1);
				System.out.println("box: queued song " + f[0] + " \"" + f[3] + "\" by " + f[1] + " (amount " + f[19] + ")");
				out.println("3001");
			} else {
				System.out.println("box: unknown command " + line);
			}
		}
	}

	void upload(Socket s) throws IOException {
		try (s) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			String info = in.readUTF();
			byte[] photo = new byte[(int) in.readLong()];
			in.readFully(photo);
			uploads++;
			File userFile = new File(saveDir, "user" + uploads + ".txt");
			File photoFile = new File(saveDir, "photo" + uploads + ".png");
			Files.write(userFile.toPath(), info.getBytes(StandardCharsets.UTF_8));
			Files.write(photoFile.toPath(), photo);
			System.out.println("box: saved upload: user " + userFile + ", photo " + photoFile + " (" + photo.length + " bytes)");
		}
	}

	public static void main(String[] args) throws Exception {
		start(args[0], new File(args[1]));
		Thread.currentThread().join();
	}
}
