/*
 * Turns input into lowercase hexadecimal MD5 digests, with one method for strings and one for byte
 * arrays. Both hash with MessageDigest and write each of the 16 digest bytes as two hex
 * characters, so the result is always 32 characters long.
 */
package com.melmebex.huiyi.common.pay.wxpay;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	private MD5() {
	}

	/**
	 * 用于获取一个String的md5值
	 */
	public final static String StringToMD5(String s) {
		// Stays an empty string and is returned as such if the MD5 algorithm is unavailable.
		String md5 = new String();
		try {
			MessageDigest m = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII text hashes according to
			// that charset.
			m.update(s.getBytes());
			byte tmp[] = m.digest();
			StringBuffer sb = new StringBuffer("");
			for (int offset = 0; offset < tmp.length; offset++) {
					int i = tmp[offset];
					// Maps the signed byte to 0..255, so -1 becomes 255 (ff). Values under 16 get
					// a leading zero, so 10 prints as 0a and not a.
					if (i < 0) {
							i += 256;
					}
					if (i < 16) {
							sb.append("0");
					}
					sb.append(Integer.toHexString(i));
			}
			md5 = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return md5;
	}

	/**
	 * 用于获取一个字节数组的md5值
	 * 
	 * @return md5 value
	 */
	public final static String getMessageDigest(byte[] data) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		MessageDigest messagedigest;
		try {
			messagedigest = MessageDigest.getInstance("MD5");
			messagedigest.update(data);
			byte[] buffer = messagedigest.digest();
			int len = buffer.length;
			int j = len;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < len; i++) {
				byte byte0 = buffer[i];
				// Masking with 0xf after the shift drops the sign bits, so byte 0xA3 yields 'a'
				// then '3'.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			// On failure this method returns null, while StringToMD5 returns an empty string.
			return null;
		}
	}
}
