/*
 * Private-key encryption schemes as Type constants whose toString gives the JCA algorithm name to
 * look up.
 */
package kr.co.zalsatix.security.npki.type;

/**
 * <pre>
 * 개인키 암호화 알고리즘 종류. 명칭은 Cipher, SecretKeyFactory, KeyFactory 알고리즘 명칭이다.
 * </pre>
 */
public class KeyAlgorithmType extends Type {

	/**
	 * The three SEED variants share the name "SEED" and differ only by identity, so compare them
	 * with ==; toString cannot tell them apart.
	 */
	public static final KeyAlgorithmType SEED_CBC = new KeyAlgorithmType("SEED");
	public static final KeyAlgorithmType SEED_CBC_WITH_SHA1 = new KeyAlgorithmType("SEED");
	public static final KeyAlgorithmType SEED_CBC_WITH_SHA256 = new KeyAlgorithmType("SEED");
	public static final KeyAlgorithmType KCDSA = new KeyAlgorithmType("KCDSA");
	public static final KeyAlgorithmType PBE_WITH_MD5_AND_DES_CBC = new KeyAlgorithmType("PBEWithMD5AndDES");
	public static final KeyAlgorithmType PBE_WITH_SHA1_AND_DES_CBC = new KeyAlgorithmType("PBEWithSHA1AndDES");
	public static final KeyAlgorithmType PKCS5_PBES2 = new KeyAlgorithmType("PBES2");

	private KeyAlgorithmType(String name) {
		super(name);
	}
}
