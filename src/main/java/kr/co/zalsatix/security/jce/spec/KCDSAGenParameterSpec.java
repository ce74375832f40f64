package kr.co.zalsatix.security.jce.spec;

import java.security.InvalidParameterException;
import java.security.spec.AlgorithmParameterSpec;

/**
 * <pre>
 * 키 파라미터 생성시 사용하는 객체.
 * </pre>
 */
public class KCDSAGenParameterSpec implements AlgorithmParameterSpec {

	private int alpha;
	private int beta;

	/**
	 * @throws InvalidParameterException alpha, beta의 값이 범위 및 배수가 아닐때 발생
	 */
	public KCDSAGenParameterSpec(int alpha, int beta) {
		// Alpha is checked before beta, so when both are out of range only the alpha message is
		// thrown. Valid alpha values are 1024, 1280, ..., 2048 and valid beta values are 160, 192,
		// ..., 256.
		if (alpha >= 1024 && alpha <= 2048 && alpha % 256 == 0) {
		    if (beta >= 160 && beta <= 256 && beta % 32 == 0) {
		        this.alpha = alpha;
		        this.beta = beta;
		    } else
		        throw new InvalidParameterException("beta must be from 160 - 256 and a multiple of 32.");
		} else
		    throw new InvalidParameterException("alpha must be from 1024 - 2048 and a multiple of 256.");
	}

	/**
	 * Returns the alpha given to the constructor, already range-checked.
	 */
	public int getAlpha() {
		return alpha;
	}

	public int getBeta() {
		return beta;
	}
}
