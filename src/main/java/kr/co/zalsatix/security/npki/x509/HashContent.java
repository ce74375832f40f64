package kr.co.zalsatix.security.npki.x509;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERSequence;

/**
 * <pre>
 * 가상식별번호(VID) 계산의 입력이 되는 주민등록번호와 키의 난수.
 *
 * HashContent ::= SEQUENCE {
 *   idn        PrintableString,
 *   randomNum  BIT STRING
 * }
 * </pre>
 */
public class HashContent extends ASN1Encodable
{
    private DERPrintableString idn_;
    private DERBitString randomNum_;

    /**
     * @param idn 주민등록번호.
     * @param randomNum 개인키에 담긴 난수.
     */
    public HashContent(String idn, byte[] randomNum)
    {
        idn_ = new DERPrintableString(idn);
        // The random bytes become a BIT STRING with no unused bits.
        randomNum_ = new DERBitString(randomNum);
    }

    /**
     * This encoding is hashed into the VID. Changing the field order or string types changes every
     * computed VID.
     */
    public DERObject toASN1Object()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(idn_);
        v.add(randomNum_);
        return new DERSequence(v);
    }
}
