/*
 * Checks both lookups in ObjectIdentifierList, getType from an OID and getOID from a type, each of
 * which returns null when nothing matches.
 */
package kr.co.zalsatix.security.npki;

import static org.junit.Assert.*;

import kr.co.zalsatix.security.asn1.kisa.KISAObjectIdentifiers;
import kr.co.zalsatix.security.npki.type.CertificateAlgorithmType;
import kr.co.zalsatix.security.npki.type.HashAlgorithmType;
import kr.co.zalsatix.security.npki.type.KeyAlgorithmType;
import kr.co.zalsatix.security.npki.type.Type;

import org.bouncycastle.asn1.DERObjectIdentifier;
import org.junit.Test;

public class ObjectIdentifierListTest {

	@Test
	public void mapsOIDsAndTypesBothWays() {
		assertSame(HashAlgorithmType.SHA256, ObjectIdentifierList.getType(new DERObjectIdentifier("2.16.840.1.101.3.4.2.1")));
		// An OID missing from the list yields null rather than an exception.
		assertNull(ObjectIdentifierList.getType(new DERObjectIdentifier("1.2.3.4")));
		assertEquals("1.3.14.3.2.26", ObjectIdentifierList.getOID(HashAlgorithmType.SHA1).getId());
		// The KISA constant and the list must agree on the same OID.
		assertSame(KeyAlgorithmType.SEED_CBC_WITH_SHA1, ObjectIdentifierList.getType(KISAObjectIdentifiers.seedCBCWithSHA1));
		// Two distinct types, the certificate KCDSA and the key KCDSA, map to one OID.
		assertEquals("1.2.410.200004.1.21", ObjectIdentifierList.getOID(CertificateAlgorithmType.KCDSA).getId());
		assertEquals("1.2.410.200004.1.21", ObjectIdentifierList.getOID(KeyAlgorithmType.KCDSA).getId());
		// An anonymous Type that was never registered in the list has no OID.
		assertNull(ObjectIdentifierList.getOID(new Type("unlisted") {}));
	}
}
