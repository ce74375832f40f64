/*
 * Holds the KCDSA domain values p, q and g, plus optional validation parameters, as one parameter
 * spec. Values are stored as given with no checks, and each getter returns the stored reference.
 */
package kr.co.zalsatix.security.jce.spec;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;

import kr.co.zalsatix.security.jce.interfaces.KCDSAParams;
import kr.co.zalsatix.security.jce.interfaces.KCDSAValidationParams;

/**
 * <pre>
 * 키 파라미터를 구성하기 위한 객체.
 * </pre>
 */
public class KCDSAParameterSpec implements AlgorithmParameterSpec, KCDSAParams {

	private BigInteger p;
	private BigInteger q;
	private BigInteger g;
	/**
	 * This is null when the spec is built through the three-argument constructor, so callers must
	 * check it before use.
	 */
	private KCDSAValidationParams vParams;

	public KCDSAParameterSpec(BigInteger p, BigInteger q, BigInteger g) {
		this(p, q, g, null);
	}

	public KCDSAParameterSpec( BigInteger p, BigInteger q, BigInteger g,	KCDSAValidationParams vParams) {
		this.p = p;
		this.q = q;
		this.g = g;
		this.vParams = vParams;
	}

	@Override
	public BigInteger getP() {
		return p;
	}

	@Override
	public BigInteger getQ() {
		return q;
	}

	@Override
	public BigInteger getG() {
		return g;
	}

	@Override
	public KCDSAValidationParams getValidationParams() {
		return vParams;
	}
}
