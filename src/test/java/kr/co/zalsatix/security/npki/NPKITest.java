/*
 * Drives NPKI end to end against a folder that SampleNPKI writes and an in-memory LDAP directory
 * that serves its CRLs. setUp must register the BouncyCastle provider and start the directory
 * before it builds the sample, because the sample signs with "BC" and puts the directory's port
 * into the certificate's CRL URL. All tests share the directory and the sample, and tests that
 * need a different folder write their own temporary one. Each test builds a fresh NPKI, so
 * decryption state from one test cannot carry into another.
 */
package kr.co.zalsatix.security.npki;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.Security;
import java.security.cert.CertPathValidatorException;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLEntry;
import java.nio.file.StandardCopyOption;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

public class NPKITest {
	static InMemoryDirectoryServer ds;
	static SampleNPKI sample;

	@BeforeClass
	public static void setUp() throws Exception {
		Security.addProvider(new BouncyCastleProvider());
		ds = SampleNPKI.startDirectory();
		// The sample's CRL URL names this port, so revocation lookups in the tests reach ds.
		sample = new SampleNPKI(Files.createTempDirectory("npki").toFile(), ds.getListenPort());
	}

	@AfterClass
	public static void tearDown() {
		// Passing true also closes any client connections still open to the directory.
		ds.shutDown(true);
	}

	@Test
	public void loadsTheFolderAndRefusesOthers() throws Exception {
		NPKI npki = new NPKI(sample.dir.getPath());
		assertEquals(sample.userCert, npki.getX509CertificateManager().getX509Certificate());
		// CaPubs holds the root and the issuing CA, so two managers are expected.
		assertEquals(2, npki.getCAsCertificateManager().length);
		try {
			// A path to a file rather than a folder is refused with FileNotFoundException.
			new NPKI(new File(sample.dir, "signCert.der").getPath());
			fail();
		} catch (FileNotFoundException expected) {
		}
		// A folder that holds only the certificate and no signPri.key is refused the same way.
		File noKey = Files.createTempDirectory("npki").toFile();
		Files.copy(new File(sample.dir, "signCert.der").toPath(), new File(noKey, "signCert.der").toPath());
		try {
			new NPKI(noKey.getPath());
			fail();
		} catch (FileNotFoundException expected) {
		}
	}

	@Test
	public void verifiesPasswordAndIdentityNumber() throws Exception {
		NPKI npki = new NPKI(sample.dir.getPath());
		String password = new String(SampleNPKI.PASSWORD);
		assertTrue(npki.verify(password, SampleNPKI.IDN));
		try {
			// A second instance that never ran verify has no decrypted key, so its key stays
			// locked.
			new NPKI(sample.dir.getPath()).getKeyManager().getPrivateKey();
			fail();
		} catch (IllegalStateException expected) {
		}
		// This number differs from IDN only in its last digit, and that is enough for verify to
		// answer false.
		assertFalse(npki.verify(password, "8001011234568"));
		assertFalse(npki.verify("wrong", SampleNPKI.IDN));
		// The earlier false results leave the instance able to succeed again with the right pair.
		assertTrue(npki.verify(password, SampleNPKI.IDN));
	}

	@Test
	public void validatesTheCertificatePath() throws Exception {
		new NPKI(sample.dir.getPath()).certificateVerify();
		// foreign gets its own freshly generated root, CA and user keys, and then the sample's
		// CaPubs replaces its own. REPLACE_EXISTING is needed because the constructor already
		// wrote CaPubs there. The user certificate then cannot chain to the bundled CA, so
		// validation throws.
		File foreign = Files.createTempDirectory("npki").toFile();
		new SampleNPKI(foreign, ds.getListenPort());
		Files.copy(new File(sample.dir, "CaPubs").toPath(), new File(foreign, "CaPubs").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		try {
			new NPKI(foreign.getPath()).certificateVerify();
			fail();
		} catch (CertPathValidatorException expected) {
		}
	}

	@Test
	public void checksRevocationAgainstTheServedCRL() throws Exception {
		NPKI npki = new NPKI(sample.dir.getPath());
		// Serial 77 differs from the user's serial 0x8123, so this first CRL revokes nothing
		// relevant.
		X509CRL served = sample.crl(BigInteger.valueOf(77));
		SampleNPKI.serve(ds, served);
		assertNull(npki.getRevokedCertificate());
		// The CRL the manager exposes is the one just served, which shows it came from the
		// directory.
		assertEquals(served, npki.getX509CertificateManager().getCRL()[0]);

		// The entry is replaced, and the test expects the same instance to see the new CRL on its
		// next call.
		SampleNPKI.serve(ds, sample.crl(sample.userCert.getSerialNumber()));
		X509CRLEntry entry = npki.getRevokedCertificate();
		assertEquals(sample.userCert.getSerialNumber(), entry.getSerialNumber());
		assertEquals(SampleNPKI.REVOKED_AT, entry.getRevocationDate());
	}

	@Test
	public void revocationFailsWhenTheDirectoryCannotBeRead() throws Exception {
		// Starting and then stopping a directory leaves a known port on which nothing listens, so
		// the CRL URL in dir points nowhere.
		InMemoryDirectoryServer stopped = SampleNPKI.startDirectory();
		stopped.shutDown(true);
		File dir = Files.createTempDirectory("npki").toFile();
		new SampleNPKI(dir, stopped.getListenPort());
		try {
			new NPKI(dir.getPath()).getRevokedCertificate();
			fail();
		} catch (IllegalStateException expected) {
			// The failure surfaces as an IllegalStateException whose message begins with this
			// text, not as a null result.
			assertTrue(expected.getMessage().startsWith("Can't read the CRL"));
		}
	}
}
