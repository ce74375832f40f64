package kr.co.zalsatix.security.npki.type;

/**
 * <pre>
 * 인증서 공개키 알고리즘 종류. 명칭은 KeyFactory 알고리즘 명칭이다.
 * </pre>
 */
public class CertificateAlgorithmType extends Type {

	/**
	 * toString() yields this name, so it must match a KeyFactory algorithm name exactly.
	 */
	public static final CertificateAlgorithmType RSA = new CertificateAlgorithmType("RSA");
	public static final CertificateAlgorithmType KCDSA = new CertificateAlgorithmType("KCDSA");

	private CertificateAlgorithmType(String name) {
		super(name);
	}
}
