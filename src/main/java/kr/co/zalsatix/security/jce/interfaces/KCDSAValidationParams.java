package kr.co.zalsatix.security.jce.interfaces;

/**
 * <pre>
 * KCDSA 도메인 파라미터 생성시 사용한 seed와 count.
 * </pre>
 */
public interface KCDSAValidationParams {
	public byte[] getSeed();
	/**
	 * The tests round-trip a count of 300 through this.
	 */
	public int getCount();
}
