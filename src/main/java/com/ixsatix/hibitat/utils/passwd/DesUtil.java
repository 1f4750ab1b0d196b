/*
 * Encrypts a string with DES in ECB mode with PKCS5 padding under a fixed built-in key. The
 * ciphertext comes back as single-line Base64.
 */
package com.ixsatix.hibitat.utils.passwd;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密密码
 */
public class DesUtil {

	/** 密钥，8个字节 */
	private static final String KEY = "hibitat8";

	/**
	 * DES加密后转成Base64文本
	 */
	public static String encrypt(String data) throws Exception {
		// DESKeySpec uses the first 8 bytes of the key's UTF-8 form; fewer than 8 bytes throws
		// InvalidKeyException.
		SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes("UTF-8")));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		// Padding rounds the output up to the next multiple of 8 bytes: 7 input bytes give 8 (12
		// Base64 characters), 8 give 16 (24 characters).
		return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
