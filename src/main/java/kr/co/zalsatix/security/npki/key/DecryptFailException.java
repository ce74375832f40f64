package kr.co.zalsatix.security.npki.key;

/**
 * <pre>
 * 복호화를 실패할때 발생하는 예외 클래스.
 * </pre>
 */
public class DecryptFailException extends Exception
{
    private static final long serialVersionUID = 2337742558616577456L;
    
	/**
	 * Prefer the constructors with a message or a cause, so failures keep their reason.
	 */
	public DecryptFailException()
	{
		super();
	}

	/**
	 * @param errorMsg 오류 메세지.
	 */
	public DecryptFailException(String errorMsg)
	{
		super(errorMsg);
	}

	/**
	 * @param errorMsg 오류 메세지.
	 * @param t 오류 예외 객체.
	 */
	public DecryptFailException(String errorMsg, Throwable t)
	{
		// Keeps the underlying cause, such as a cipher or ASN.1 error, for diagnosis.
		super(errorMsg, t);
	}
}
