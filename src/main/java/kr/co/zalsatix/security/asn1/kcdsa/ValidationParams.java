/*
 * Holds a seed byte string and an integer count, exposed through KCDSAValidationParams, and maps
 * them to and from a two-element DER SEQUENCE of OCTET STRING followed by INTEGER. getInstance
 * passes null and existing instances through unchanged and wraps an ASN1Sequence. The sequence
 * constructor requires exactly two elements and reads them in the same order toASN1Object writes
 * them.
 */
package kr.co.zalsatix.security.asn1.kcdsa;

import java.util.Enumeration;

import kr.co.zalsatix.security.jce.interfaces.KCDSAValidationParams;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

public class ValidationParams 
	extends ASN1Encodable
	implements KCDSAValidationParams
{
	private DEROctetString	seed;
	private DERInteger		count;

	public ValidationParams(byte[] seed, int count)
	{
		this.seed = new DEROctetString(seed);
		this.count = new DERInteger(count);
	}

	public ValidationParams(ASN1Sequence seq)
	{
		if (seq.size() != 2)
		{
			throw new IllegalArgumentException("Bad sequence size: " + seq.size());
		}

		Enumeration e = seq.getObjects();

		// Element order matters: the seed must come first and the count second, matching
		// toASN1Object.
		seed = (DEROctetString) DEROctetString.getInstance(e.nextElement());
		count = DERInteger.getInstance(e.nextElement());
	}

	public static ValidationParams getInstance(
			Object  obj)
	{
		if (obj == null || obj instanceof ValidationParams)
		{
			return (ValidationParams)obj;
		}

		if (obj instanceof ASN1Sequence)
		{
			return new ValidationParams((ASN1Sequence)obj);
		}

		throw new IllegalArgumentException("Invalid ValidationParams: " + obj.getClass().getName());
	}

	public byte[] getSeed() {
		return seed.getOctets();
	}
	
	public int getCount() {
		// intValue keeps only the low 32 bits. A decoded count above Integer.MAX_VALUE therefore
		// comes back truncated.
		return count.getValue().intValue();
	}
	
	/**
	 * Produce a DER encoding of the following structure.
	 * <pre>
	 *     ValidationParams ::= SEQUENCE {
	 *       seed   OCTET STRING  // Seed,
	 *       count  INTEGER       // Counter (integer)
	 *       }
	 *  </pre>
	 */
	public DERObject toASN1Object()
	{
		ASN1EncodableVector	p = new ASN1EncodableVector();

		p.add(seed);
		p.add(count);

		return new DERSequence(p);
	}
}
