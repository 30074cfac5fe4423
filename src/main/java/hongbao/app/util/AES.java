/*
 * Symmetric AES helpers: encrypt turns UTF-8 text into Base64 cipher text, and decrypt reverses it
 * with the same key string. Both build their cipher through cipher().
 */
package hongbao.app.util;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request "sign" encoding: AES/ECB/PKCS5Padding with the UTF-8 bytes of the key string cut or
 * zero-padded to 16 bytes; the cipher text travels as Base64 without line breaks.
 */
public class AES {

	public static String encrypt(String data, String key) throws Exception {
		// NO_WRAP keeps the output on one line, so it can be placed into a request parameter as it
		// is.
		return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String decrypt(String data, String key) throws Exception {
		// A different key or damaged Base64 makes doFinal throw, and the exception goes to the
		// caller.
		return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP)), "UTF-8");
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// copyOf sets the key length to 16 bytes. A 20-byte key keeps its first 16 bytes, and a
		// 10-byte key gets 6 zero bytes appended. Non-ASCII characters count as several UTF-8
		// bytes.
		c.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 16), "AES"));
		return c;
	}
}
