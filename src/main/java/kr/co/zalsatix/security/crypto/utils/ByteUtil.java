package kr.co.zalsatix.security.crypto.utils;

/**
 * <pre>
 * 바이트 배열 처리.
 * </pre>
 */
public class ByteUtil {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * @return 바이트 배열의 16진 문자열(소문자, 구분자 없음).
	 */
	public static String toHexString(byte[] bytes) {
		StringBuffer sb = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			sb.append(HEX[(bytes[i] >> 4) & 0x0f]).append(HEX[bytes[i] & 0x0f]);
		}
		return sb.toString();
	}

	private ByteUtil() {
	}
}
