/*
 * Holds a VID attribute, either parsed from its (OID, value) encoding or computed from a
 * HashContent. Computing it hashes the DER encoding of the content, hashes that digest again with
 * the same algorithm, and records the algorithm's identifier. toASN1Object emits the whole
 * Attribute, OID included, so its output is the form the parsing constructor accepts.
 */
package kr.co.zalsatix.security.npki.x509;

import java.security.NoSuchAlgorithmException;

import kr.co.zalsatix.security.npki.DigestUtil;
import kr.co.zalsatix.security.npki.ObjectIdentifierList;
import kr.co.zalsatix.security.npki.type.HashAlgorithmType;
import kr.co.zalsatix.security.npki.type.KISAObjectIdentifierType;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/**
 * <pre>
 * 가상식별번호(VID) 속성. VID = h(h(HashContent)).
 *
 * Attribute ::= SEQUENCE { type id-VID, value VID }
 * VID ::= SEQUENCE {
 *   hashAlg    AlgorithmIdentifier,
 *   virtualID  [0] EXPLICIT OCTET STRING
 * }
 * </pre>
 */
public class VirtualID extends ASN1Encodable
{
    private AlgorithmIdentifier hashAlg_;
    private ASN1OctetString vid_;

    /**
     * @param attribute 식별정보의 속성(OID, 값) 시퀀스.
     * @exception IllegalArgumentException VID 속성이 아닐때 발생.
     */
    public VirtualID(ASN1Sequence attribute)
    {
        if (!X509Utils.isTypedPair(attribute, KISAObjectIdentifierType.ID_VID))
        {
            throw new IllegalArgumentException("Not a VID attribute");
        }
        // Any runtime failure while unpacking, including a ClassCastException when element 1 of
        // the VID is not tagged, becomes IllegalArgumentException carrying only the message.
        try
        {
            ASN1Sequence vid = ASN1Sequence.getInstance(attribute.getObjectAt(1));
            hashAlg_ = AlgorithmIdentifier.getInstance(vid.getObjectAt(0));
            // true unwraps the explicit [0] tag to reach the OCTET STRING.
            vid_ = ASN1OctetString.getInstance((ASN1TaggedObject)vid.getObjectAt(1), true);
        }
        catch (RuntimeException e)
        {
            throw new IllegalArgumentException("Invalid VID: " + e.getMessage());
        }
    }

    /**
     * @param content 주민등록번호와 난수.
     * @param hashAlg 해시 알고리즘.
     */
    public VirtualID(HashContent content, HashAlgorithmType hashAlg)
    {
        try
        {
            DigestUtil hash = new DigestUtil(hashAlg.toString());
            // The inner digest covers the DER bytes of HashContent and the outer digest covers
            // that result, giving h(h(HashContent)).
            vid_ = new DEROctetString(hash.digest(hash.digest(content.getDEREncoded())));
        }
        catch (NoSuchAlgorithmException e)
        {
            // The checked lookup failure becomes an unchecked one, so callers of this constructor
            // need no throws clause.
            throw new IllegalArgumentException("Unsupported hash algorithm: " + hashAlg);
        }
        // Set only after hashing succeeds, from the OID registered for the same algorithm type.
        hashAlg_ = new AlgorithmIdentifier(ObjectIdentifierList.getOID(hashAlg));
    }

    /**
     * @return AlgorithmIdentifier VID 계산에 사용된 해시 알고리즘.
     */
    public AlgorithmIdentifier getHashAlgorithm()
    {
        return hashAlg_;
    }

    /**
     * @return byte[] 가상식별번호.
     */
    public byte[] getVID()
    {
        return vid_.getOctets();
    }

    public DERObject toASN1Object()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(hashAlg_);
        v.add(new DERTaggedObject(true, 0, vid_));
        ASN1EncodableVector a = new ASN1EncodableVector();
        // The VID sequence is wrapped in the (id-VID, value) attribute pair, the same shape the
        // first constructor checks for.
        a.add(ObjectIdentifierList.getOID(KISAObjectIdentifierType.ID_VID));
        a.add(new DERSequence(v));
        return new DERSequence(a);
    }
}
