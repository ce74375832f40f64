package kr.co.zalsatix.security.npki;

/**
 * <pre>
 * 발생해서는 안될 예외.
 * </pre>
 */
public class NeverSeeThisException extends RuntimeException {

	private static final long serialVersionUID = 8168251383140824342L;

	/**
	 * @param errorMsg 오류 메세지.
	 * @param t 발생된 예외 객체.
	 */
	public NeverSeeThisException(String errorMsg, Throwable t) {
		super(errorMsg, t);
	}

	/**
	 * @param t 발생된 예외 객체.
	 */
	public NeverSeeThisException(Throwable t) {
		// A fixed message is used so that only the cause needs to be passed in.
		this("Never see this message", t);
	}
}
