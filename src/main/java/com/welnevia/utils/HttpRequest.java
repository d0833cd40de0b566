/*
 * Runs one HTTP request per call on a new background thread and reports the outcome through
 * Callback, which is invoked on that worker thread. request copies its arguments into an
 * HttpRunnable, which sends the request, reads the whole body and parses it as a JSON object with
 * an integer code. A 200 response with such a body goes to success with that code. A body of plain
 * success goes to success with code 0 and an empty object, and anything else goes to fail with a
 * message.
 */
package com.welnevia.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class HttpRequest {

	public interface Callback {
		void success(int code, JSONObject data);

		void fail(String msg);
	}

	public static void request(String path, String type, String urlData, Callback callback) {
		// Uses a default timeout of 15000 ms, and the runnable's own 5000 default is always
		// overwritten.
		request(path, type, urlData, 15000, callback);
	}

	public static void request(String path, String type, String urlData, int timeout, Callback callback) {
		Log.d("bamboo","path " + path + " params " + urlData );
		HttpRunnable runnable = new HttpRunnable();
		runnable.path = path;
		runnable.method = type;
		runnable.params = urlData;
		runnable.callback = callback;
		runnable.timeout = timeout;
		new Thread(runnable).start();
	}

	private static class HttpRunnable implements Runnable {
		public String path = null;
		public String method = "GET";
		public String params = null;
		public Callback callback = null;
		public int timeout = 5000;

		@Override
		public void run() {
			try {
				HttpURLConnection con = null;
				URL url = new URL(path);
				con = (HttpURLConnection) url.openConnection();
				con.setConnectTimeout(timeout);
				con.setRequestMethod(method);
				OutputStream out = null;
				// Only POST sets a read timeout and sends params as a form body. Other methods do
				// not send params at all, so any query must already be in path.
				if (method.equals("POST")) {
					con.setReadTimeout(timeout);
					con.setDoInput(true);
					con.setDoOutput(true);
					con.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
					if(params != null) {
						out = con.getOutputStream();
						out.write(params.getBytes());
						out.flush();
					}
				}
				int code = con.getResponseCode();
				if (code == 200) {
					InputStream isr = con.getInputStream();
					BufferedReader br = new BufferedReader(new InputStreamReader(isr));
					String temp = null;
					StringBuffer sb = new StringBuffer();
					// Lines are joined with no separator.
					while ((temp = br.readLine()) != null) {
						sb.append(temp);
					}
					isr.close();
					if(out != null) {
						out.close();
					}
					try{
						JSONObject response = new JSONObject(sb.toString());
						int responseCode = response.getInt("code");
						if (callback != null){
							// success receives the server's code whatever its value, so a non-zero
							// application code still arrives here rather than in fail.
							callback.success(responseCode, response);
						}
					}catch(Exception e){
						if(sb.toString().equals("success")){
							callback.success(0, new JSONObject());
						}else{
							callback.fail("request fail : json parse error :msg = " + e.toString());
						}
					}
				} else {
					if (callback != null)
						callback.fail("request fail : getResponseCode != 200 : code = " + String.valueOf(code));
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (callback != null)
					callback.fail("request fail : Exception e=" + e.toString());
			}
		}
	}
}
