package encryption;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密解密（文件和字符串）。
 * The key is the first 16 bytes of SHA-256 of the password (UTF-8), so the same password always
 * gives the same key. Files: AES/CBC/PKCS5Padding, a random 16-byte IV written before the
 * ciphertext. The whole input is read before the output is written, so in and out may be the
 * same file; on failure the output is not touched.
 */
public class AESencryptFile {

	/*由密码得到密钥*/
	private static SecretKeySpec getKey(String password) throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"));
		return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
	}

	/*加密文件*/
	public static boolean EncryptFile(String password, File in, File out) {
		try {
			byte[] data = readFile(in);
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, getKey(password), new IvParameterSpec(iv));
			byte[] result = cipher.doFinal(data);
			OutputStream myOutput = new FileOutputStream(out);
			myOutput.write(iv);
			myOutput.write(result);
			myOutput.flush();
			myOutput.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/*解密文件*/
	public static boolean DecryptFile(String password, File in, File out) {
		try {
			byte[] data = readFile(in);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, getKey(password), new IvParameterSpec(data, 0, 16));
			byte[] result = cipher.doFinal(data, 16, data.length - 16);
			OutputStream myOutput = new FileOutputStream(out);
			myOutput.write(result);
			myOutput.flush();
			myOutput.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/*加密字符串，结果固定（同一 key 和 text 得到同一结果），十六进制输出*/
	public static String encrypt(String key, String text) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, getKey(key));
		byte[] result = cipher.doFinal(text.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : result) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	/*读出整个文件*/
	private static byte[] readFile(File file) throws Exception {
		InputStream myInput = new FileInputStream(file);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			bytes.write(buffer, 0, length);
		}
		myInput.close();
		return bytes.toByteArray();
	}
}
