package kr.co.zalsatix.security.jce.interfaces;

import java.math.BigInteger;

/**
 * <pre>
 * KCDSA 도메인 파라미터(p, q, g)와 검증 파라미터.
 * </pre>
 */
public interface KCDSAParams {
	public BigInteger getP();
	public BigInteger getQ();
	public BigInteger getG();
	/**
	 * Holds the seed and count used when p, q and g were generated.
	 */
	public KCDSAValidationParams getValidationParams();
}
