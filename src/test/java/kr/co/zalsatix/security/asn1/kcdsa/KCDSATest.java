/*
 * Checks the KCDSA ASN.1 helpers and parameter specs. A signature value and validation parameters
 * must survive DER encoding and parsing, and the generation spec must reject bad sizes.
 */
package kr.co.zalsatix.security.asn1.kcdsa;

import static org.junit.Assert.*;

import java.math.BigInteger;

import kr.co.zalsatix.security.jce.spec.KCDSAGenParameterSpec;
import kr.co.zalsatix.security.jce.spec.KCDSAParameterSpec;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERSequence;
import org.junit.Test;

public class KCDSATest {

	@Test
	public void signatureValueRoundTrips() throws Exception {
		BigInteger r = new BigInteger("123456789012345678901234567890"), s = BigInteger.valueOf(42);
		// Encodes (r, s) to DER and parses it back; r is larger than a long, so its INTEGER spans
		// several bytes.
		KCDSASignatureValue sig = KCDSASignatureValue.getInstance(new KCDSASignatureValue(r, s).getDEREncoded());
		assertEquals(r, sig.getR());
		assertEquals(s, sig.getS());
		// A three-INTEGER sequence must be refused with IllegalArgumentException.
		ASN1EncodableVector three = new ASN1EncodableVector();
		for (int i = 0; i < 3; i++) three.add(new DERInteger(i));
		try {
			KCDSASignatureValue.getInstance(new DERSequence(three));
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void validationParamsRoundTripThroughTheSpec() throws Exception {
		byte[] seed = { 1, 2, 3, 4, 5 };
		ValidationParams parsed = ValidationParams.getInstance(ASN1Object.fromByteArray(new ValidationParams(seed, 300).getDEREncoded()));
		// p, q and g are small numbers here; only the validation parameters are read back from the
		// spec.
		KCDSAParameterSpec spec = new KCDSAParameterSpec(BigInteger.valueOf(23), BigInteger.valueOf(11), BigInteger.valueOf(4), parsed);
		assertArrayEquals(seed, spec.getValidationParams().getSeed());
		assertEquals(300, spec.getValidationParams().getCount());
	}

	@Test
	public void genParameterSpecChecksAlphaThenBeta() {
		KCDSAGenParameterSpec spec = new KCDSAGenParameterSpec(2048, 224);
		assertEquals(2048, spec.getAlpha());
		assertEquals(224, spec.getBeta());
		try {
			// Both sizes are bad here, so a message starting with alpha shows that alpha is
			// checked first. The 1024 and 200 case below then shows that beta is checked on its
			// own.
			new KCDSAGenParameterSpec(1000, 100);
			fail();
		} catch (java.security.InvalidParameterException e) {
			assertTrue(e.getMessage().startsWith("alpha"));
		}
		try {
			new KCDSAGenParameterSpec(1024, 200);
			fail();
		} catch (java.security.InvalidParameterException e) {
			assertTrue(e.getMessage().startsWith("beta"));
		}
	}
}
