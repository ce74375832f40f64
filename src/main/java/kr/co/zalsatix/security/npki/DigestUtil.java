package kr.co.zalsatix.security.npki;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <pre>
 * 메세지 다이제스트 처리.
 * </pre>
 */
public class DigestUtil {

	/** 디폴트 다이제스트 알고리즘 명칭. */
	private final String DEFAULT_HASH_ALGORITHM = "SHA-1";
	/** 데이터 다이제스트 수행 객체. */
	private MessageDigest hash_;

	/**
	 * 지정된 다이제스트 알고리즘 지정 처리.
	 */
	public DigestUtil(String hashAlg) throws NoSuchAlgorithmException {
		// An unknown algorithm name reaches the caller as NoSuchAlgorithmException.
		hash_ = init(hashAlg);
	}

	/**
	 * 디폴트 다이제스트 알고리즘(SHA-1) 지정 처리.
	 */
	public DigestUtil() {
		try {
			// If SHA-1 is unavailable, the exception is swallowed and hash_ stays null, so digest
			// would then throw NullPointerException.
			hash_ = init(DEFAULT_HASH_ALGORITHM);
		} catch (NoSuchAlgorithmException e) {
			// 여기 올 수 없다.
		}
	}

	/**
	 * @param hashAlg 다이제스트 알고리즘 명칭.
	 * @exception NoSuchAlgorithmException 다이제스트를 지원하지 않는 알고리즘일때 발생.
	 * @return MessageDigest 다이제스트를 수행하는 객체.
	 */
	private MessageDigest init(String hashAlg) throws NoSuchAlgorithmException {
		return MessageDigest.getInstance(hashAlg);
	}

	/**
	 * @param bytes 다이제스트 데이터.
	 * @return 다이제스트 결과 데이터.
	 */
	public byte[] digest(byte[] bytes) {
		// MessageDigest.digest resets the digest after it finishes, so repeated calls do not mix
		// inputs. The instance is shared state, however, so concurrent calls are not isolated.
		return hash_.digest(bytes);
	}
}
