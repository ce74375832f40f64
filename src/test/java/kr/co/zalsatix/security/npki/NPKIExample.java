package kr.co.zalsatix.security.npki;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.Security;
import java.security.cert.X509CRLEntry;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

/**
 * Runs the NPKI jobs as a caller would: NPKIExample [folder password idn]. With no arguments it
 * first plays the CA: it writes a sample folder and serves its CRL from a local LDAP directory.
 */
public class NPKIExample {
	public static void main(String[] args) throws Exception {
		// This is registered first so that the "BC" signature provider named in
		// CertificateValidator resolves.
		Security.addProvider(new BouncyCastleProvider());
		InMemoryDirectoryServer ds = null;
		if (args.length == 0) {
			ds = SampleNPKI.startDirectory();
			File dir = Files.createTempDirectory("npki").toFile();
			SampleNPKI sample = new SampleNPKI(dir, ds.getListenPort());
			SampleNPKI.serve(ds, sample.crl(BigInteger.valueOf(77)));
			// After setting up the sample, the run continues exactly as if these three arguments
			// had been given.
			args = new String[] { dir.getPath(), SampleNPKI.PASSWORD, SampleNPKI.IDN };
		} else if (args.length != 3) {
			System.err.println("usage: NPKIExample [folder password idn]");
			// This exits before any directory server exists, so there is nothing to shut down.
			System.exit(2);
		}
		try {
			NPKI npki = new NPKI(args[0]);
			System.out.println("subject: " + npki.getX509CertificateManager().getX509Certificate().getSubjectX500Principal());
			System.out.println("verify: " + npki.verify(args[1], args[2]));
			npki.certificateVerify();
			X509CRLEntry revoked = npki.getRevokedCertificate();
			System.out.println(revoked == null ? "not revoked" : "revoked: " + revoked);
		} finally {
			// Runs even on failure. The server exists only when no arguments were given.
			if (ds != null) ds.shutDown(true);
		}
	}
}
