package kr.co.zalsatix.security.npki.key;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.EncryptionScheme;

/**
 * <pre>
 * 키 정보 암호화 방식(알고리즘 OID와 초기화 백터).
 * </pre>
 */
public class KCACEncryptionScheme extends ASN1Encodable
{
	private DERObjectIdentifier oId_;

	private DEROctetString iv_;


    /**
     * @param seq 알고리즘 OID와 초기화 백터로 구성된 ASN.1 시퀀스 객체.
     */
    public KCACEncryptionScheme(ASN1Sequence seq)
    {
    	// Element order is fixed: the OID is at index 0 and the IV octet string at index 1. Any
    	// other element type causes a ClassCastException.
    	oId_ = (DERObjectIdentifier)seq.getObjectAt(0);
    	iv_ = (DEROctetString)seq.getObjectAt(1);
    }

    /**
     * @param es 암호화 방식 객체.
     */
    public KCACEncryptionScheme(EncryptionScheme es)
    {
    	// Re-parses the encoding of the generic scheme so its parameter is read as a raw IV.
    	this((ASN1Sequence)es.getDERObject());
    }

    public static KCACEncryptionScheme getInstance(
        Object  obj)
    {
        if (obj instanceof KCACEncryptionScheme)
        {
            return (KCACEncryptionScheme)obj;
        }
        else if (obj instanceof ASN1Sequence)
        {
            return new KCACEncryptionScheme((ASN1Sequence)obj);
        }

        // A null obj reaches this line and throws NullPointerException when getClass is called.
        throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());    	
    }
    
    /**
     * @return byte[] 대칭키 알고리즘에 사용되는 초기화 백터 값.
     */
    public byte[] getIV()
    {
    	return iv_.getOctets();
    }
    
    /**
     * @return DERObjectIdentifier 사용자 키 데이터의 암호화 알고리즘의 Object Identifier.
     */
    public DERObjectIdentifier getOID()
    {
    	return oId_;
    }

    public DERObject toASN1Object()
    {
        ASN1EncodableVector  v = new ASN1EncodableVector();

        // Writes the same OID-then-IV order that the constructor reads.
        v.add(oId_);
        v.add(iv_);

        return new DERSequence(v);
    }
}
