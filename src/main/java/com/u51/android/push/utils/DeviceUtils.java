/*
 * Hashes a string with SHA-256 and renders the digest as uppercase hexadecimal.
 */
package com.u51.android.push.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class DeviceUtils {

	public static final String ADD_DEVICE_API_KEY = "YOUR_ADD_DEVICE_API_KEY";

	public static String bin2hex(String apiKey) {
		byte[] hexSha256 = sha256(apiKey);
		// The width is twice the digest length, 64 for SHA-256, so leading zero bytes still print
		// as zero digits; signum 1 makes BigInteger read the bytes as unsigned.
		return String.format("%0" + (hexSha256 == null ? 0 : hexSha256.length * 2)
				+ "X", new BigInteger(1, hexSha256));
	}

	public static byte[] sha256(String apiKey) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.reset();
			// getBytes uses the platform default charset.
			return md.digest(apiKey.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
