/*
 * Maps dotted OID strings to algorithm and identifier types in both directions, filled once by the
 * static block through put. getType scans the OID-keyed map for a string match. getOID looks up
 * the type and builds a new identifier from its string. Both maps are written together, so an OID
 * registered twice keeps only its last type for getType, while each type still keeps its own OID.
 */
package kr.co.zalsatix.security.npki;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kr.co.zalsatix.security.npki.type.CertificateAlgorithmType;
import kr.co.zalsatix.security.npki.type.HashAlgorithmType;
import kr.co.zalsatix.security.npki.type.KISAObjectIdentifierType;
import kr.co.zalsatix.security.npki.type.KeyAlgorithmType;
import kr.co.zalsatix.security.npki.type.Type;

import org.bouncycastle.asn1.DERObjectIdentifier;

/**
 * <pre>
 * OID와 관련된 리스트 관리.
 * </pre>
 */
public class ObjectIdentifierList
{
    /**
     * Maps an OID string to its type; a later put with the same OID replaces the earlier type.
     */
    private static Map oidMap_ = new HashMap();

    /**
     * Keyed by type, so getOID still finds a type whose OID another type also names.
     */
    private static Map typeMap_ = new HashMap();

	static {
		put("1.2.410.200004.10", KISAObjectIdentifierType.ID_NPKI);
		put("1.2.410.200004.10.1.1", KISAObjectIdentifierType.ID_KISA_IDENTIFYDATA);
		put("1.2.410.200004.10.1.1.1", KISAObjectIdentifierType.ID_VID);
		put("1.2.410.200004.10.1.1.2", KISAObjectIdentifierType.ID_ENCRYPTED_VID);
		put("1.2.410.200004.10.1.1.3", KISAObjectIdentifierType.ID_RANDOM_NUM);
		
		// HashAlgorithmType.SHA1
		put("1.3.14.3.2.26", HashAlgorithmType.SHA1);
		// HashAlgorithmType.HAS160
		put("1.2.410.200004.1.2", HashAlgorithmType.HAS160);
        put("2.16.840.1.101.3.4.2.1", HashAlgorithmType.SHA256);

		// CertificateAlgorithmType.RSA
		put("1.2.840.113549.1.1.1", CertificateAlgorithmType.RSA);        
        // CertificateAlgorithmType.KCDSA
		put("1.2.410.200004.1.21", CertificateAlgorithmType.KCDSA);
		
        // KeyAlgorithmType.SEED_CBC
		put("1.2.410.200004.1.4", KeyAlgorithmType.SEED_CBC);
		// KeyAlgorithmType.SEED_CBC_WITH_SHA1
		put("1.2.410.200004.1.15", KeyAlgorithmType.SEED_CBC_WITH_SHA1);
		put("1.2.410.200004.1.33", KeyAlgorithmType.SEED_CBC_WITH_SHA256);
		// KeyAlgorithmType.KCDSA
		put("1.2.410.200004.1.21", KeyAlgorithmType.KCDSA);
		// KeyAlgorithmType.PBE_WITH_MD5_AND_DES_CBC
		put("1.2.840.113549.1.5.3", KeyAlgorithmType.PBE_WITH_MD5_AND_DES_CBC);
		// KeyAlgorithmType.PBE_WITH_SHA1_AND_DES_CBC
		put("1.2.840.113549.1.5.10", KeyAlgorithmType.PBE_WITH_SHA1_AND_DES_CBC);
		// KeyAlgorithmType.PKCS5_PBES2
		put("1.2.840.113549.1.5.13", KeyAlgorithmType.PKCS5_PBES2);
	}
	
	/**
     * @return Type oid에 해당하는 type 획득.
     */
    public static Type getType(DERObjectIdentifier oid)
    {
        // Example: 1.2.410.200004.1.21 is put first for CertificateAlgorithmType.KCDSA and then
        // for KeyAlgorithmType.KCDSA, so this returns KeyAlgorithmType.KCDSA. An unregistered OID
        // falls through and returns null.
        Type value = null;
        Iterator iter = oidMap_.keySet().iterator();
        while(iter.hasNext()) {
            String key = (String)iter.next();
            // Matches on the identifier's dotted-string form, so the result equals a direct lookup
            // on that string. A null oid throws NullPointerException here because the map is never
            // empty.
            if(oid.toString().equals(key)) {
                value = (Type)oidMap_.get(key);
                break;
            }
        }
        return value;
    }
    
    /**
     * @return DERObjectIdentifier type에 해당하는 oid 획득.
     */
    public static DERObjectIdentifier getOID(Type type)
    {
        // A type with no entry gives null.
        String key = (String)typeMap_.get(type);
        return key == null ? null : new DERObjectIdentifier(key);
    }

    private static void put(String oid, Type value)
    {
        // Both maps are written in one step so that each registered pair is visible to getType and
        // getOID alike.
        oidMap_.put(oid, value);
        typeMap_.put(value, oid);
    }
}
