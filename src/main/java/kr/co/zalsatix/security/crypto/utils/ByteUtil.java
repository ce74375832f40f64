package kr.co.zalsatix.security.crypto.utils;

import org.bouncycastle.util.encoders.Hex;

/**
 * <pre>
 * 바이트 배열 처리.
 * </pre>
 */
public class ByteUtil {

	/**
	 * @return 바이트 배열의 16진 문자열(소문자, 구분자 없음).
	 */
	public static String toHexString(byte[] bytes) {
		// The output has two lower-case characters per byte. An empty array gives an empty string.
		return new String(Hex.encode(bytes));
	}

	private ByteUtil() {
	}
}
