package com.xb.server;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Web-service helpers: the folder answers are cached under, and form POSTs.
 */
public class Util {

	/** ConnectServerImpl caches the XML answers under klokBasePath + "XML". */
	public static String klokBasePath = Environment.getExternalStorageDirectory() + "/klok/";

	/**
	 * Posts params as a UTF-8 form (application/x-www-form-urlencoded) to url and returns the
	 * answer's text, or "操作超時" when the connection or the answer times out. Other failures are
	 * thrown to the caller.
	 */
	public String doPost(List<NameValuePair> params, String url) throws IOException {
		StringBuffer form = new StringBuffer();
		for (NameValuePair param : params) {
			if (form.length() > 0) {
				form.append("&");
			}
			form.append(URLEncoder.encode(param.getName(), "UTF-8"));
			form.append("=");
			form.append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(60 * 1000);
			conn.setReadTimeout(60 * 1000);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			os.write(form.toString().getBytes("UTF-8"));
			os.flush();
			os.close();

			BufferedReader in = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), "UTF-8"));
			StringBuffer result = new StringBuffer();
			char[] buf = new char[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				result.append(buf, 0, len);
			}
			in.close();
			return result.toString();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			return "操作超時";
		} finally {
			conn.disconnect();
		}
	}
}
