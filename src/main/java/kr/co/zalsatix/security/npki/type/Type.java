package kr.co.zalsatix.security.npki.type;

/**
 * <pre>
 * OID에 대응되는 종류(알고리즘, 속성)의 공통 상위 클래스.
 * 상수는 == 로 비교하며, toString()은 JCA 알고리즘 명칭을 돌려준다.
 * </pre>
 */
public abstract class Type {

	private final String name_;

	/**
	 * Subclasses keep their constructors private, so == identifies each constant.
	 */
	protected Type(String name) {
		name_ = name;
	}

	public String toString() {
		return name_;
	}
}
