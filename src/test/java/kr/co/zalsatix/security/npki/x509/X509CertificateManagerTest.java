/*
 * Reads the sample's user certificate and CA bundle through X509CertificateManager and X509Utils,
 * and compares each parsed field with what SampleNPKI put there. Port 3389 only fills the CRL URL,
 * and no directory is started because nothing here fetches a CRL.
 */
package kr.co.zalsatix.security.npki.x509;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.security.Security;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

import kr.co.zalsatix.security.npki.SampleNPKI;

import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.PolicyQualifierInfo;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.x509.extension.SubjectKeyIdentifierStructure;
import org.junit.BeforeClass;
import org.junit.Test;

public class X509CertificateManagerTest {
	static SampleNPKI sample;
	static X509CertificateManager mgr;

	@BeforeClass
	public static void setUp() throws Exception {
		Security.addProvider(new BouncyCastleProvider());
		sample = new SampleNPKI(Files.createTempDirectory("npki").toFile(), 3389);
		mgr = X509CertificateManager.getInstance(new File(sample.dir, "signCert.der").getPath());
	}

	@Test
	public void inspectsTheUserCertificate() throws Exception {
		X509Certificate cert = sample.userCert;
		assertEquals(cert.getSubjectX500Principal(), new X500Principal(mgr.getSubject().getEncoded()));
		assertEquals(cert.getIssuerX500Principal(), new X500Principal(mgr.getIssuer().getEncoded()));
		// The manager's serial bytes match BigInteger.toByteArray: 0x8123 has its top bit set, so
		// it encodes as 00 81 23.
		assertArrayEquals(cert.getSerialNumber().toByteArray(), mgr.getSerialNumber());
		assertEquals(cert.getNotBefore(), mgr.getNotBefore());
		assertEquals(cert.getNotAfter(), mgr.getNotAfter());
		assertEquals(cert.getPublicKey(), mgr.getPublicKey());
		// The expected identifiers are recomputed from the CA and user public keys.
		assertArrayEquals(new SubjectKeyIdentifierStructure(sample.caKeys.getPublic()).getKeyIdentifier(),
				mgr.getAuthorityKeyIdentifier().getKeyIdentifier());
		assertArrayEquals(new SubjectKeyIdentifierStructure(sample.userKeys.getPublic()).getKeyIdentifier(),
				mgr.getSubjectKeyIdentifier().getKeyIdentifier());
		assertEquals(SampleNPKI.POLICY, mgr.getCertificatePolicies()[0].getPolicyIdentifier().getId());
		// Qualifiers are fetched by policy index, and policy 0 carries the CPS URI.
		PolicyQualifierInfo qualifier = mgr.getQualifiers(0)[0];
		assertEquals(SampleNPKI.CPS, qualifier.getQualifier().toString());
		assertEquals(GeneralName.otherName, mgr.getSubjectAlternativeNames()[0].getTagNo());
		assertEquals(sample.crlUrl, mgr.getCRLDistributionPoint());
		assertArrayEquals(sample.vid, mgr.getVirtualID().getVID());
		assertEquals("2.16.840.1.101.3.4.2.1", mgr.getVirtualID().getHashAlgorithm().getAlgorithm().getId());
	}

	@Test
	public void loadsTheCABundle() throws Exception {
		// The order follows CaPubs: the root first, then the issuing CA.
		X509CertificateManager[] cas = X509Utils.getCAsCert(new File(sample.dir, "CaPubs").getPath());
		assertEquals(sample.rootCert, cas[0].getX509Certificate());
		assertEquals(sample.caCert, cas[1].getX509Certificate());
		// The root's policy has no qualifiers, which gives an empty array rather than null.
		assertEquals(0, cas[0].getQualifiers(0).length);
		// Counts this process's open descriptors under Linux /proc before and after 20 loads, so
		// any stream left open would show up in the count.
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 20; i++) X509Utils.getCAsCert(new File(sample.dir, "CaPubs").getPath());
		assertEquals(open, new File("/proc/self/fd").list().length);
		try {
			// A file that is not a certificate bundle is rejected with IllegalArgumentException.
			X509Utils.getCAsCert(new File(sample.dir, "signPri.key").getPath());
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
