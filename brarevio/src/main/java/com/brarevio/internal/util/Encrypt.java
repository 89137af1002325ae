package com.brarevio.internal.util;

import java.security.MessageDigest;

public class Encrypt {
	/**
	 * Returns the lowercase hex SHA-1 digest of the UTF-8 bytes of the input, or null on failure.
	 */
	public static String sha1(String input) {
		try
		{
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			// Hashing the UTF-8 bytes makes the digest independent of the platform charset.
			byte[] buffer = input.getBytes("UTF-8");
			md.update(buffer, 0,buffer.length);
			byte[] digest = md.digest();

			//return sha1 value
			return toHex(digest);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		// Callers must handle null, which covers a null input or an unavailable algorithm.
		return null;
	}

	/**
	 * Method to convert buffer to hex string (e.g. 0x000AEBFF to 000AEBFF)
	 * @param buf The data to convert to hex.
	 * @return Result of buffer as hex.
	 */
	private static String toHex(final byte[] buf) {
		StringBuilder result = new StringBuilder();

		for (byte b : buf) {
			// The mask undoes sign extension. For byte 0xAE (-82), (b >>> 4) & 0x0f is 10, giving
			// 'a'.
			int i = (b >>> 4) & 0x0f;
			int ct = 0;
			do {
				char c;
				if (0 <= i && i <= 9) {
					c = (char) ('0' + i);
				} else {
					c = (char) ('a' + (i-10));
				}
				result.append(c);

				i = b & 0x0f;
			} while (ct++ < 1);
		}
		return result.toString();
	}
}
