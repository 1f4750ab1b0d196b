/*
 * Sends HTTP POST requests on a new thread per call and hands the outcome to a callback on the
 * main looper. sendRequest form-encodes a parameter map and parses the reply as a fastjson object.
 * uploadFile streams one file as a multipart body and returns the raw reply bytes. Both use open
 * for connection settings and read to drain the reply, and any exception on the way becomes a
 * NetFail call rather than reaching the caller. isNetworkAvailable only checks connectivity and
 * makes no request.
 */
package com.ixsatix.hibitat.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求工具：请求在后台线程执行，结果回调在主线程
 */
public class WebUtils {

	/**
	 * Milliseconds: 5 s to connect and 10 s per read. Exceeding either throws inside the worker
	 * thread and ends in NetFail.
	 */
	private static final int CONNECT_TIMEOUT = 5000;
	private static final int READ_TIMEOUT = 10000;

	/**
	 * 普通请求的回调
	 */
	public interface IResponse {
		void getResult(JSONObject result);
		void NetFail();
	}

	/**
	 * 上传文件的回调
	 */
	public interface IUpLoadIResponse {
		void getResult(InputStream data);
		void NetFail();
	}

	/**
	 * 以表单方式(UTF-8)POST参数，值为null的参数不发送
	 * @param url 接口地址
	 * @param params 参数
	 * @param response 回调，返回的不是JSON时调用NetFail
	 */
	public static void sendRequest(final String url, final Map<String, String> params, final IResponse response) {
		new Thread() {
			@Override
			public void run() {
				JSONObject result = null;
				try {
					StringBuilder sb = new StringBuilder();
					if (params != null) {
						// Pairs are joined with & in the map's iteration order. E.g. {a=1, b=null,
						// c=x y} becomes a=1&c=x+y, since null values are skipped and URLEncoder
						// writes a space as +.
						for (Map.Entry<String, String> entry : params.entrySet()) {
							if (entry.getValue() == null)
								continue;
							if (sb.length() > 0)
								sb.append("&");
							sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
									.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
						}
					}
					HttpURLConnection conn = open(url);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(sb.toString().getBytes("UTF-8"));
					out.close();
					byte[] body = read(conn);
					// A body fastjson cannot read as an object throws into the catch. Either way a
					// null result is routed to NetFail.
					result = JSON.parseObject(new String(body, "UTF-8"));
				} catch (Exception e) {
					Log.v("qin", "请求失败:" + e);
				}
				final JSONObject json = result;
				// Posting to the main looper lets callbacks touch views. Exactly one of the two
				// callbacks runs for each request.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (json == null) {
							response.NetFail();
						} else {
							response.getResult(json);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * 以multipart/form-data方式上传文件，字段名为file
	 * @param url 接口地址
	 * @param filePath 文件在手机中的路径
	 * @param response 回调，返回服务器应答的内容
	 */
	public static void uploadFile(final String url, final String filePath, final IUpLoadIResponse response) {
		new Thread() {
			@Override
			public void run() {
				byte[] result = null;
				try {
					// The current time makes the boundary differ from call to call.
					String boundary = "----hibitat" + System.currentTimeMillis();
					File file = new File(filePath);
					HttpURLConnection conn = open(url);
					conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
					OutputStream out = conn.getOutputStream();
					StringBuilder head = new StringBuilder();
					head.append("--").append(boundary).append("\r\n")
							.append("Content-Disposition: form-data; name=\"file\"; filename=\"")
							.append(file.getName()).append("\"\r\n")
							.append("Content-Type: application/octet-stream\r\n\r\n");
					out.write(head.toString().getBytes("UTF-8"));
					InputStream in = new FileInputStream(file);
					byte[] buf = new byte[4096];
					int len;
					while ((len = in.read(buf)) != -1) {
						out.write(buf, 0, len);
					}
					in.close();
					// The CRLF ends the file part, and the boundary followed by two dashes closes
					// the multipart body.
					out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
					out.close();
					result = read(conn);
				} catch (Exception e) {
					Log.v("qin", "上传失败:" + e);
				}
				final byte[] data = result;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (data == null) {
							response.NetFail();
						} else {
							// read buffered the whole reply before this point, so the stream
							// handed to getResult is in memory and makes no network reads.
							response.getResult(new ByteArrayInputStream(data));
						}
					}
				});
			}
		}.start();
	}

	/**
	 * 判断网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Every request is a POST with output enabled and caches off. Callers only add the
	 * Content-Type and the body.
	 */
	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		return conn;
	}

	/**
	 * getInputStream throws for an HTTP error status such as 404 or 500, so those replies also end
	 * in NetFail. The connection is disconnected only after a full read.
	 */
	private static byte[] read(HttpURLConnection conn) throws IOException {
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		while ((len = in.read(buf)) != -1) {
			bos.write(buf, 0, len);
		}
		in.close();
		conn.disconnect();
		return bos.toByteArray();
	}
}
