/*
 * Static wrappers over RSABaseUtil for RSA encryption and decryption with Base64 key strings.
 * encrypt and decrypt pass exceptions on to the caller. The public-key and RenPin variants print
 * the exception and return null instead. The WithTryCatch methods only delegate to their
 * counterparts without the suffix.
 */
package com.u51.android.security;

import com.u51.android.security.encryptbase.RSABaseUtil;

public abstract class RSAUtil {
	public static final String RSA_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCLSytDwFEOR8zZT96EGpsgC6Nxvx4Lm55dI8umjjP21rUZUdn9ALdAEyNXxF6bA5NGJAwPNE95PqZjRQfFyfof/JwucojipzQZldRG+dXV/qdyqiGVp8CTRBZGo1Meaij51kcWXUcmLtbGgU0/ga5ELdEQKVU/DSFY805ZYBbshQIDAQAB";
	/**
	 * The RenPin helpers use this public key, and SecurityUtil.getEncryptKey returns it for
	 * RSA_RENPIN.
	 */
	public static final String RSA_KEY_REN_PIN = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCyHsytffxoakllGZEpHo3PxV2LTiDYET6XZfw8BKdG8TTcE1Vl5qhRqHIyOjJ+vWGAUj0auNfRAx65+PRxD0jQ33kuhHWGOgwyYvx77JuY9KmxxIeHladUaC21wUPtjf4wcb4lbrG5f4Rsasfq1jmwrVPliTJ4WJfvkTVH8ZZmNQIDAQAB";

	public RSAUtil() {
	}

	/**
	 * RSA私钥解密
	 * 
	 * @param key
	 *            Base64编码后的私钥
	 * @param data
	 *            Base64编码后的待解密数据
	 * @return 解密后的数据
	 * @throws Exception
	 */
	public static String decrypt(String key, String data) throws Exception {
		// This throws to the caller. LocalPswEncryptAndDecryptUtil catches the exception and
		// leaves its seed null.
		return RSABaseUtil.decryptByPrivateKeyString(key, data);
	}

	/**
	 * 使用RenPin公钥解密数据
	 * 
	 * @param content
	 *            需要解密的内容
	 */
	public static String decryptByRenPinPublicKeyWithTryCatch(String content) {
		return decryptByRenPinPublicKey(content);
	}

	/**
	 * Decrypting with a public key recovers only data that was encrypted with the matching private
	 * key.
	 */
	public static String decryptByRenPinPublicKey(String content) {
		try {
			return RSABaseUtil.decryptByPublicKey(RSA_KEY_REN_PIN, content);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * @param pubKey
	 *            公钥
	 * @param content
	 *            需要解密的内容
	 */
	public static String decryptByPublicKey(String pubKey, String content) {
		// Any failure is printed and gives null, so callers must check the result.
		try {
			return RSABaseUtil.decryptByPublicKey(pubKey, content);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * RSA公钥加密
	 * 
	 * @param publicKeyString
	 *            公钥
	 * @param data
	 *            需要加密的内容
	 * @throws Exception
	 */
	public static String encrypt(String publicKeyString, String data) throws Exception {
		// This throws to the caller, unlike encryptByRenPinPubKey.
		return RSABaseUtil.encryptByPublicKeyString(publicKeyString, data);
	}

	/*
	 * 使用RenPin公钥加密数据
	 */
	public static String encryptByRenPinPubKeyWithTryCatch(String source) {
		return encryptByRenPinPubKey(source);
	}
	
	/**
	 * Any failure is printed and the method returns null.
	 */
	public static String encryptByRenPinPubKey(String source) {
			try {
				return RSABaseUtil.encryptByPublicKeyString(RSA_KEY_REN_PIN,
						source);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
	}
}
