/*
 * Holds a signature as the integer pair r and s and converts it to and from a two-element DER
 * SEQUENCE. An instance comes from two BigIntegers, from a parsed ASN1Sequence, or from raw bytes;
 * the byte[] getInstance parses one ASN.1 object and passes it to the Object overload.
 * toASN1Object writes r then s, the same order the sequence constructor reads them.
 */
package kr.co.zalsatix.security.asn1.kcdsa;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;

public class KCDSASignatureValue
	extends ASN1Encodable
{
    private DERInteger  r;
    private DERInteger  s;

    public KCDSASignatureValue(
        BigInteger r,
        BigInteger s)
    {
        this.r = new DERInteger(r);
        this.s = new DERInteger(s);
    }

    public KCDSASignatureValue(
        ASN1Sequence  seq)
    {
        // Exactly two elements are accepted. The first is always taken as r and the second as s.
        if (seq.size() != 2)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

		Enumeration e = seq.getObjects();

        r = DERInteger.getInstance(e.nextElement());
        s = DERInteger.getInstance(e.nextElement());
    }

    public static KCDSASignatureValue getInstance(byte[] bytes) {
    	try {
    		// Only the first ASN.1 object in the bytes is read. A parse IOException is rethrown as
    		// IllegalArgumentException without the original cause.
    		return getInstance(new ASN1InputStream(bytes).readObject());
    	} catch (IOException e) {
    		throw new IllegalArgumentException("Invalid argument in factory.");
    	}
    }
    
    public static KCDSASignatureValue getInstance(
        Object  obj)
    {
        // A null argument comes back as null, and an existing instance is returned as the same
        // object.
        if (obj == null || obj instanceof KCDSASignatureValue)
        {
            return (KCDSASignatureValue)obj;
        }

        if (obj instanceof ASN1Sequence)
        {
            return new KCDSASignatureValue((ASN1Sequence)obj);
        }

        throw new IllegalArgumentException("Invalid KCDSASignatureValue: " + obj.getClass().getName());
    }

    public BigInteger getR() {
        return r.getValue();
    }

    public BigInteger getS() {
        return s.getValue();
    }

    /**
     * Produce a DER encoding of the following structure.
     * <pre>
     *     KCDSASignatureValue ::=  SEQUENCE {
     *       r  INTEGER,
     *       s  INTEGER
     *     }
     * </pre>
     */
    public DERObject toASN1Object()
    {
        ASN1EncodableVector  v = new ASN1EncodableVector();
        v.add(r);
        v.add(s);
        return new DERSequence(v);
    }
}
