/*
 * Saves a string to a file masked by XOR with a random key, writing the key's two low bytes as a
 * little-endian header before the masked bytes. getHead reads that header back, and because XOR
 * undoes itself, the length-based dataEncode with the same key restores the original bytes.
 */
package com.xb.thesong.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class CodeUtil {
	public static byte[] writeHead(int code) {
		byte[] head = new byte[2];
		// For code 0x1234 the header is {0x34, 0x12}; nextInt(9999) stays below 0x10000, so two
		// bytes hold the whole key.
		head[0] = (byte) (0x0000ff & code);
		head[1] = (byte) ((0x00ff00 & code) >> 8);
		return head;
	}

	public static int getHead(byte[] b) {
		int low = b[0] & 0x0000ff;
		// Masking after the shift drops the sign bits a negative byte would spread into the upper
		// bits.
		int high = b[1] << 8 & 0x00ff00;
		return high | low;
	}

	public static byte[] dataEncode(byte[] tmp, int len, int code) {
		// The compound XOR keeps only the low byte of code, so with 0x1234 every byte is XORed
		// with 0x34; the array is changed in place.
		for (int i = 0; i < len; i++)
			tmp[i] ^= code;
		return tmp;
	}

	public static byte[] dataEncode(String tmps, int code) {
		// getBytes uses the platform default charset, so decoding needs the same charset.
		byte[] tmp = tmps.getBytes();
		for (int i = 0; i < tmp.length; i++)
			tmp[i] ^= code;
		return tmp;
	}

	public static void encodeUserInfo(String user, File file) {
		int code = new Random().nextInt(9999);
		byte[] data = dataEncode(user, code);

		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(writeHead(code));
			out.write(data);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null)
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

}
