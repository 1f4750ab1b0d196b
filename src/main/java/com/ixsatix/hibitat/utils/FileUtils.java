/*
 * Saves Java-serialized objects as private app files, one file per key, and loads them back. It
 * also reads an input stream into a UTF-8 string. Errors are swallowed: saving logs and returns,
 * while reading returns null.
 */
package com.ixsatix.hibitat.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 文件工具：按key在应用私有目录中保存对象
 */
public class FileUtils {

	/**
	 * 序列化保存对象，每个key一个文件
	 * @param ctx 上下文
	 * @param key 文件名
	 * @param obj 可序列化的对象
	 */
	public static void saveObject(Context ctx, String key, Object obj) {
		ObjectOutputStream out = null;
		try {
			// MODE_PRIVATE overwrites any earlier file of the same key, so a second save replaces
			// the first.
			out = new ObjectOutputStream(ctx.openFileOutput(key, Context.MODE_PRIVATE));
			out.writeObject(obj);
		} catch (Exception e) {
			Log.v("qin", "保存对象失败:" + key);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 读取保存的对象
	 * @param ctx 上下文
	 * @param key 文件名
	 * @return 没有或读取失败时返回null
	 */
	public static Object readObject(Context ctx, String key) {
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(ctx.openFileInput(key));
			// A missing file, a class mismatch or any other error lands in the catch and yields
			// null. Callers therefore cannot tell an absent key from an unreadable one.
			return in.readObject();
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 把输入流读成字符串(UTF-8)
	 */
	public static String TransformStream(InputStream in) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[4096];
			int len;
			// Copies in 4096-byte chunks until read returns -1, so input of any length is kept
			// whole before decoding.
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			in.close();
			return bos.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}
}
