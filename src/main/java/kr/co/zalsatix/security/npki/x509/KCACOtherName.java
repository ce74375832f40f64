/*
 * Parses the KISA identification otherName of a subject alternative name. The constructor checks
 * the pair against id-kisa-identifyData, unwraps the explicit [0] value and hands it to
 * KCACIdentityData. toASN1Object rebuilds the same two-element form.
 */
package kr.co.zalsatix.security.npki.x509;

import kr.co.zalsatix.security.npki.type.KISAObjectIdentifierType;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

/**
 * <pre>
 * 주체 대체 이름에 담긴 KISA 식별정보(otherName).
 *
 * OtherName ::= SEQUENCE {
 *   type-id  id-kisa-identifyData,
 *   value    [0] EXPLICIT IdentifyData
 * }
 * </pre>
 */
public class KCACOtherName extends ASN1Encodable
{
    private DERObjectIdentifier typeId_;
    private KCACIdentityData identityData_;

    /**
     * @exception IllegalArgumentException KISA 식별정보가 아닐때 발생.
     */
    public KCACOtherName(ASN1Sequence seq)
    {
        // Element 1 must also be a tagged object, which makes the cast in the constructor's last
        // line valid.
        if (!X509Utils.isTypedPair(seq, KISAObjectIdentifierType.ID_KISA_IDENTIFYDATA)
                || !(seq.getObjectAt(1) instanceof ASN1TaggedObject))
        {
            throw new IllegalArgumentException("Not a KISA identify data otherName");
        }
        typeId_ = (DERObjectIdentifier)seq.getObjectAt(0);
        // true unwraps an explicit tag, matching [0] EXPLICIT, to reach the IdentifyData sequence.
        identityData_ = new KCACIdentityData(ASN1Sequence.getInstance((ASN1TaggedObject)seq.getObjectAt(1), true));
    }

    /**
     * @return KCACIdentityData 실명과 사용자 정보 속성들.
     */
    public KCACIdentityData getIdentityData()
    {
        return identityData_;
    }

    public DERObject toASN1Object()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(typeId_);
        // Encodes the value as explicit [0] again, so parsing this output gives back the same
        // otherName.
        v.add(new DERTaggedObject(true, 0, identityData_));
        return new DERSequence(v);
    }
}
