/*
 * Hashes a string's UTF-8 bytes with MD5 into hex text, turning checked exceptions into unchecked
 * ones.
 */
package register;

import java.security.MessageDigest;

public class Encrypt {

	/*MD5，返回 32 位小写十六进制*/
	public static String MD5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff widens each byte to an int from 0 to 255, so every byte prints as
				// exactly two digits.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are always present
			throw new RuntimeException(e);
		}
	}
}
