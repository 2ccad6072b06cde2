/*
 * AES/CBC/PKCS5Padding under one fixed key and IV: encrypt turns UTF-8 text into raw cipher bytes,
 * bytesToHex writes bytes as lowercase hex, and decrypt takes such hex back to plain bytes,
 * leaving callers to build the String.
 */
package com.zennedor.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC 加解密，密钥和向量固定
 */
public class MCrypt {
	private static final String KEY = "zennedor2sync!ky";
	private static final String IV = "zennedor2sync!iv";

	private final SecretKeySpec keySpec = new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES");
	private final IvParameterSpec ivSpec = new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8));

	public byte[] encrypt(String text) throws Exception {
		return cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
	}

	public byte[] decrypt(String hex) throws Exception {
		return cipher(Cipher.DECRYPT_MODE).doFinal(hexToBytes(hex));
	}

	private Cipher cipher(int mode) throws Exception {
		// A new Cipher on each call, so encrypt and decrypt calls share no cipher state.
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, keySpec, ivSpec);
		return cipher;
	}

	public static String bytesToHex(byte[] data) {
		StringBuilder hex = new StringBuilder();
		for (byte b : data) {
			// Always two digits per byte, e.g. byte -1 is written as ff and 10 as 0a.
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	private static byte[] hexToBytes(String hex) {
		// An odd length drops the last digit; a non-hex pair throws NumberFormatException out
		// through decrypt.
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return data;
	}
}
