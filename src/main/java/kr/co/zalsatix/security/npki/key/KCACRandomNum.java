/*
 * Wraps the random-number attribute of a key: an ASN.1 SET holding one SEQUENCE of an OID and a
 * SET with one BIT STRING. The constructor walks that nesting to pull out the OID and the bit
 * string. toASN1Object rebuilds the same nesting from them, so extra elements in either set are
 * dropped on re-encoding.
 */
package kr.co.zalsatix.security.npki.key;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;

/**
 * <pre>
 * 키 정보에 포함된 랜덤값 속성.
 * </pre>
 */
public class KCACRandomNum extends ASN1Encodable
{
    private DERObjectIdentifier oId_;
    private DERBitString randomNum_;

    /**
     * @param s OID와 랜덤값이 포함된 ASN.1 집합 객체.
     */
    public KCACRandomNum(ASN1Set s)
    {
        // Only the first element of each set is read, and input of another shape fails with
        // ClassCastException.
        ASN1Sequence seq = (ASN1Sequence)s.getObjectAt(0);
        oId_ = (DERObjectIdentifier)seq.getObjectAt(0);
        ASN1Set set = (ASN1Set)seq.getObjectAt(1);
        randomNum_ = (DERBitString)set.getObjectAt(0);
    }

    /**
     * @return KCACRandomNum
     * @exception IllegalArgumentException obj객체가 KCACRandomNum 또는 ASN1Set이 아닐경우 발생.
     */
    public static KCACRandomNum getInstance(Object obj)
    {
        // Existing instances pass through unchanged; any other type, including a bare SEQUENCE, is
        // rejected.
        if (obj instanceof KCACRandomNum)
        {
            return (KCACRandomNum)obj;
        }
        else if (obj instanceof ASN1Set) {
            return new KCACRandomNum((ASN1Set)obj);
        }

        throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
    }

    /**
     * @return oId OID 객체.
     */
    public DERObjectIdentifier getOID()
    {
        return oId_;
    }
    
    /**
     * @return 랜덤값 데이터 획득.
     */
    public byte[] getRandomNum()
    {
        return randomNum_.getBytes();
    }
    
    /* (non-Javadoc)
     * @see org.bouncycastle.asn1.ASN1Encodable#toASN1Object()
     */
    public DERObject toASN1Object()
    {
        // Nesting mirrors the constructor: the BIT STRING goes inside a SET, then the OID and that
        // SET go into a SEQUENCE, which is wrapped in an outer SET.
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(randomNum_);
        DERSet set = new DERSet(v);
        ASN1EncodableVector v1 = new ASN1EncodableVector();
        v1.add(oId_);
        v1.add(set);
        DERSequence seq = new DERSequence(v1);
        
        return new DERSet(seq);
    }
}
