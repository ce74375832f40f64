/*
 * Builds a three-level RSA chain for each instance: a self-signed root, an issuing CA signed by
 * the root, and a user certificate signed by the CA. It then writes the user's certificate, its
 * SEED-encrypted key and the root-then-CA bundle into dir. The 20-byte random number ties the
 * parts together: it is hashed with IDN into the VID inside the user certificate and is also
 * stored as an attribute of the encrypted key. crl signs with the same CA keys, and serve stores
 * the result at the DN that the certificate's CRL URL names. Register the BouncyCastle provider
 * before construction, and run startDirectory first so its port can be passed in.
 */
package kr.co.zalsatix.security.npki;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.pkcs.EncryptedPrivateKeyInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.PolicyInformation;
import org.bouncycastle.asn1.x509.PolicyQualifierInfo;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.x509.X509V2CRLGenerator;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.bouncycastle.x509.extension.AuthorityKeyIdentifierStructure;
import org.bouncycastle.x509.extension.SubjectKeyIdentifierStructure;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.Entry;

/**
 * Test helper that plays the CA: writes an NPKI folder (signCert.der, signPri.key, CaPubs) as a
 * user has it, signs CRLs and serves them from an in-memory LDAP directory on localhost. It builds
 * the VID and the encrypted key with its own few lines, never through the classes under test.
 */
public class SampleNPKI {
	/**
	 * PASSWORD locks signPri.key, and IDN is the identity number hashed into the VID.
	 */
	public static final String PASSWORD = "sample-pass1!";
	public static final String IDN = "8001011234567";
	public static final String POLICY = "1.2.410.200004.5.1.1.5", CPS = "http://ca.example/cps";
	/**
	 * The date is fixed so tests can compare revocation dates exactly.
	 */
	public static final Date REVOKED_AT = new Date(1700000000000L);
	/**
	 * DP_DN sits under BASE_DN, so the base entry that startDirectory adds must exist before serve
	 * can add an entry here.
	 */
	public static final String BASE_DN = "o=SampleCA,c=KR", DP_DN = "ou=dp1p1," + BASE_DN;

	public final File dir;
	/**
	 * Field initializers run before the constructor body, so each instance gets fresh key pairs
	 * unrelated to those of any other instance.
	 */
	public final KeyPair rootKeys = rsa(), caKeys = rsa(), userKeys = rsa();
	public final X509Certificate rootCert, caCert, userCert;
	/**
	 * randomNum is filled in the constructor, and vid is derived from it.
	 */
	public final byte[] randomNum = new byte[20], vid;
	public final String crlUrl;

	/** Writes the folder into dir, naming the CRL at ldap://localhost:ldapPort/DP_DN. */
	public SampleNPKI(File dir, int ldapPort) throws Exception {
		this.dir = dir;
		// This must run before the VID hash, which reads randomNum.
		new SecureRandom().nextBytes(randomNum);
		MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
		// VID = SHA-256(SHA-256(DER of SEQUENCE { PrintableString IDN, BIT STRING randomNum })).
		// digest resets the instance, so the outer call hashes only the inner result.
		vid = sha256.digest(sha256.digest(seq(new DERPrintableString(IDN), new DERBitString(randomNum)).getDEREncoded()));
		// The query part names the attribute that serve writes, read as binary.
		crlUrl = "ldap://localhost:" + ldapPort + "/" + DP_DN + "?certificateRevocationList;binary";

		// Root: the issuer equals the subject, it signs itself, and its serial is 1.
		X509V3CertificateGenerator gen = generator("CN=Sample Root CA," + BASE_DN, "CN=Sample Root CA," + BASE_DN, rootKeys, 1);
		gen.addExtension(X509Extensions.BasicConstraints, true, new BasicConstraints(true));
		gen.addExtension(X509Extensions.KeyUsage, true, new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign));
		gen.addExtension(X509Extensions.CertificatePolicies, false, seq(new PolicyInformation(new DERObjectIdentifier(POLICY))));
		rootCert = gen.generate(rootKeys.getPrivate(), "BC");

		// CA: issued and signed by the root, serial 2, carrying the root's key identifier.
		gen = generator("CN=Sample Root CA," + BASE_DN, "CN=Sample CA," + BASE_DN, caKeys, 2);
		gen.addExtension(X509Extensions.BasicConstraints, true, new BasicConstraints(true));
		gen.addExtension(X509Extensions.KeyUsage, true, new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign));
		gen.addExtension(X509Extensions.AuthorityKeyIdentifier, false, new AuthorityKeyIdentifierStructure(rootCert));
		caCert = gen.generate(rootKeys.getPrivate(), "BC");

		// User: issued by the CA, serial 0x8123 (33059), signed with the CA key.
		gen = generator("CN=Sample CA," + BASE_DN, "CN=Hong Gildong,ou=personal," + BASE_DN, userKeys, 0x8123);
		gen.addExtension(X509Extensions.AuthorityKeyIdentifier, false, new AuthorityKeyIdentifierStructure(caCert));
		gen.addExtension(X509Extensions.SubjectKeyIdentifier, false, new SubjectKeyIdentifierStructure(userKeys.getPublic()));
		gen.addExtension(X509Extensions.KeyUsage, true, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.nonRepudiation));
		// This is marked critical here, unlike on the root, and carries the CPS URI as its one
		// qualifier.
		gen.addExtension(X509Extensions.CertificatePolicies, true, seq(new PolicyInformation(
				new DERObjectIdentifier(POLICY), seq(new PolicyQualifierInfo(CPS)))));
		// Shape: SEQUENCE { OID, SEQUENCE { AlgorithmIdentifier SHA-256, [0] OCTET STRING vid } }.
		DEREncodable vidAttr = seq(new DERObjectIdentifier("1.2.410.200004.10.1.1.1"), seq(
				new AlgorithmIdentifier(new DERObjectIdentifier("2.16.840.1.101.3.4.2.1")), new DERTaggedObject(0, new DEROctetString(vid))));
		// The otherName value is SEQUENCE { OID, [0] SEQUENCE { UTF8 holder name, SEQUENCE {
		// vidAttr } } }. X509CertificateManagerTest reads the VID and its hash algorithm back from
		// it.
		DERSequence otherName = seq(new DERObjectIdentifier("1.2.410.200004.10.1.1"),
				new DERTaggedObject(0, seq(new DERUTF8String("홍길동"), seq(vidAttr))));
		gen.addExtension(X509Extensions.SubjectAlternativeName, false, new GeneralNames(new GeneralName(GeneralName.otherName, otherName)));
		// There is one distribution point, given only as the crlUrl URI, with no reasons and no
		// CRL issuer.
		gen.addExtension(X509Extensions.CRLDistributionPoints, false, new CRLDistPoint(new DistributionPoint[] { new DistributionPoint(
				new DistributionPointName(new GeneralNames(new GeneralName(GeneralName.uniformResourceIdentifier, crlUrl))), null, null) }));
		userCert = gen.generate(caKeys.getPrivate(), "BC");

		write("signCert.der", userCert.getEncoded());
		// The key uses the scheme with the derived IV (fixedIv false).
		write("signPri.key", seedEncrypted("1.2.410.200004.1.15", false));
		// CaPubs is a SEQUENCE of the root certificate and then the CA certificate, and the tests
		// rely on that order.
		write("CaPubs", seq(ASN1Sequence.getInstance(rootCert.getEncoded()), ASN1Sequence.getInstance(caCert.getEncoded())).getDEREncoded());
	}

	/** The user's PKCS#8 key whose attributes hold the random number. */
	public byte[] pkcs8() throws Exception {
		// Keeps the first three items of the JCA PKCS#8 encoding (version, algorithm and key
		// octets). It then appends an implicit [0] attribute set whose one attribute holds
		// randomNum as a BIT STRING.
		ASN1Sequence info = ASN1Sequence.getInstance(userKeys.getPrivate().getEncoded());
		DERSet attrs = new DERSet(seq(new DERObjectIdentifier("1.2.410.200004.10.1.1.3"), new DERSet(new DERBitString(randomNum))));
		return seq(info.getObjectAt(0), info.getObjectAt(1), info.getObjectAt(2), new DERTaggedObject(false, 0, attrs)).getDEREncoded();
	}

	/** SEED-CBC (fixed IV) or SEED-CBC-with-SHA1 key info: PBKDF1-SHA1, key = dk[0..16], IV = SHA-1(dk[16..20])[0..16]. */
	public byte[] seedEncrypted(String oid, boolean fixedIv) throws Exception {
		// A fresh 8-byte salt on each call gives different ciphertext for the same key.
		byte[] salt = new byte[8];
		new SecureRandom().nextBytes(salt);
		MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
		// PBKDF1-SHA1 with 2048 iterations: dk = SHA-1(password || salt) once, then the loop
		// hashes it 2047 more times, and dk stays 20 bytes.
		sha1.update(PASSWORD.getBytes());
		byte[] dk = sha1.digest(salt);
		for (int i = 1; i < 2048; i++) dk = sha1.digest(dk);
		// The IV is either a constant 16-byte ASCII string or the first 16 of the 20 bytes of
		// SHA-1 over dk[16..19].
		byte[] iv = fixedIv ? "0123456789012345".getBytes() : sha1.digest(new byte[] { dk[16], dk[17], dk[18], dk[19] });
		Cipher cipher = Cipher.getInstance("SEED/CBC/PKCS7Padding", "BC");
		// The key is dk[0..15], and the IV spec takes 16 bytes from offset 0.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(dk, 0, 16, "SEED"), new IvParameterSpec(iv, 0, 16));
		// The parameters are SEQUENCE { OCTET STRING salt, INTEGER 2048 }, the same count the loop
		// used.
		return encrypted(oid, seq(new DEROctetString(salt), new DERInteger(2048)), cipher.doFinal(pkcs8()));
	}

	/**
	 * Wraps the algorithm and the ciphertext into a DER EncryptedPrivateKeyInfo. KeyManagerTest
	 * uses it for schemes it builds outside this class.
	 */
	public static byte[] encrypted(String oid, DEREncodable params, byte[] data) {
		return new EncryptedPrivateKeyInfo(new AlgorithmIdentifier(new DERObjectIdentifier(oid), params), data).getDEREncoded();
	}

	/** A CRL signed by the issuing CA that lists the given serials. */
	public X509CRL crl(BigInteger... revoked) throws Exception {
		X509V2CRLGenerator gen = new X509V2CRLGenerator();
		// The issuer and signer are the issuing CA, the same CA that signed userCert.
		gen.setIssuerDN(caCert.getSubjectX500Principal());
		gen.setThisUpdate(new Date());
		// The CRL is valid from now for one day (86400000 ms).
		gen.setNextUpdate(new Date(System.currentTimeMillis() + 86400000L));
		gen.setSignatureAlgorithm("SHA256WithRSAEncryption");
		// Every listed serial gets REVOKED_AT and reason code 1, and calling with no arguments
		// gives an empty CRL.
		for (BigInteger serial : revoked) gen.addCRLEntry(serial, REVOKED_AT, 1);
		return gen.generate(caKeys.getPrivate(), "BC");
	}

	/** An in-memory LDAP directory on a free localhost port, holding BASE_DN. */
	public static InMemoryDirectoryServer startDirectory() throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE_DN);
		// A null schema turns off schema checking, so the cRLDistributionPoint entry and its
		// binary attribute are accepted as written.
		config.setSchema(null);
		// Port 0 lets the system pick a free loopback port, which getListenPort then reports.
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
		InMemoryDirectoryServer ds = new InMemoryDirectoryServer(config);
		// The base entry must exist before entries under it can be added.
		ds.add("dn: " + BASE_DN, "objectClass: organization", "o: SampleCA");
		ds.startListening();
		return ds;
	}

	/** Puts the CRL at DP_DN, replacing any earlier one. */
	public static void serve(InMemoryDirectoryServer ds, X509CRL crl) throws Exception {
		// Adding an existing DN fails, so any earlier CRL entry is removed first.
		if (ds.getEntry(DP_DN) != null) ds.delete(DP_DN);
		Entry entry = new Entry(DP_DN);
		entry.addAttribute("objectClass", "cRLDistributionPoint");
		entry.addAttribute("certificateRevocationList;binary", crl.getEncoded());
		ds.add(entry);
	}

	/**
	 * Encodes the items as a DER SEQUENCE in argument order, and the other tests import it as
	 * well.
	 */
	public static DERSequence seq(DEREncodable... items) {
		ASN1EncodableVector v = new ASN1EncodableVector();
		for (DEREncodable item : items) v.add(item);
		return new DERSequence(v);
	}

	private static X509V3CertificateGenerator generator(String issuer, String subject, KeyPair keys, long serial) {
		X509V3CertificateGenerator gen = new X509V3CertificateGenerator();
		gen.setSerialNumber(BigInteger.valueOf(serial));
		gen.setIssuerDN(new X500Principal(issuer));
		gen.setSubjectDN(new X500Principal(subject));
		// Validity starts a day back and runs a year ahead. The L makes 365 * 86400000 use long
		// arithmetic, since 31,536,000,000 exceeds the int range.
		gen.setNotBefore(new Date(System.currentTimeMillis() - 86400000L));
		gen.setNotAfter(new Date(System.currentTimeMillis() + 365 * 86400000L));
		gen.setPublicKey(keys.getPublic());
		gen.setSignatureAlgorithm("SHA256WithRSAEncryption");
		return gen;
	}

	/**
	 * Checked exceptions are wrapped so this method can run in field initializers.
	 */
	private static KeyPair rsa() {
		try {
			KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
			kpg.initialize(1024);
			return kpg.generateKeyPair();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void write(String name, byte[] bytes) throws Exception {
		// Creates or overwrites the named file in dir.
		FileOutputStream out = new FileOutputStream(new File(dir, name));
		out.write(bytes);
		out.close();
	}
}
