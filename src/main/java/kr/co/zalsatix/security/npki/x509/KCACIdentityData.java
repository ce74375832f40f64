/*
 * Parses and re-encodes the IdentifyData sequence. The constructor splits it into the real name
 * and the sequence of user attributes, getAttributes exposes those attributes, and toASN1Object
 * writes both back in the same order.
 */
package kr.co.zalsatix.security.npki.x509;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTF8String;

/**
 * <pre>
 * KISA 식별정보.
 *
 * IdentifyData ::= SEQUENCE {
 *   realName   UTF8String,
 *   userInfos  SEQUENCE OF Attribute
 * }
 * </pre>
 */
public class KCACIdentityData extends ASN1Encodable
{
    private DERUTF8String realName_;
    private ASN1Sequence userInfos_;

    /**
     * @exception IllegalArgumentException 형식이 맞지 않을때 발생.
     */
    public KCACIdentityData(ASN1Sequence seq)
    {
        // Only exactly two elements are accepted; any other size fails before either element is
        // read.
        if (seq.size() != 2)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }
        realName_ = DERUTF8String.getInstance(seq.getObjectAt(0));
        userInfos_ = ASN1Sequence.getInstance(seq.getObjectAt(1));
    }

    /**
     * @return DEREncodable[] 사용자 정보 속성들(VID 등).
     */
    public DEREncodable[] getAttributes()
    {
        // Builds a new array on each call, holding the sequence's own element objects in their
        // order; an empty sequence gives an empty array.
        DEREncodable[] attributes = new DEREncodable[userInfos_.size()];
        for (int i = 0; i < attributes.length; i++)
        {
            attributes[i] = userInfos_.getObjectAt(i);
        }
        return attributes;
    }

    public DERObject toASN1Object()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(realName_);
        v.add(userInfos_);
        return new DERSequence(v);
    }
}
