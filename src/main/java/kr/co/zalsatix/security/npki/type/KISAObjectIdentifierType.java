/*
 * Names of the KISA identification attributes as Type constants, each compared by identity.
 * VirtualID passes ID_VID to ObjectIdentifierList.getOID to get the OID it encodes.
 */
package kr.co.zalsatix.security.npki.type;

/**
 * <pre>
 * KISA 가입자 식별 관련 OID 종류.
 * </pre>
 */
public class KISAObjectIdentifierType extends Type {

	public static final KISAObjectIdentifierType ID_NPKI = new KISAObjectIdentifierType("id-npki");
	public static final KISAObjectIdentifierType ID_KISA_IDENTIFYDATA = new KISAObjectIdentifierType("id-kisa-identifyData");
	public static final KISAObjectIdentifierType ID_VID = new KISAObjectIdentifierType("id-VID");
	public static final KISAObjectIdentifierType ID_ENCRYPTED_VID = new KISAObjectIdentifierType("id-EncryptedVID");
	public static final KISAObjectIdentifierType ID_RANDOM_NUM = new KISAObjectIdentifierType("id-randomNum");

	private KISAObjectIdentifierType(String name) {
		super(name);
	}
}
