package kr.co.zalsatix.security.npki.type;

/**
 * <pre>
 * 다이제스트 알고리즘 종류. 명칭은 MessageDigest 알고리즘 명칭이다.
 * </pre>
 */
public class HashAlgorithmType extends Type {

	public static final HashAlgorithmType SHA1 = new HashAlgorithmType("SHA-1");
	/**
	 * This resolves only when some installed provider registers the MessageDigest name HAS-160.
	 */
	public static final HashAlgorithmType HAS160 = new HashAlgorithmType("HAS-160");
	public static final HashAlgorithmType SHA256 = new HashAlgorithmType("SHA-256");

	private HashAlgorithmType(String name) {
		super(name);
	}
}
