/*
 * Encrypts the sample user's PKCS#8 key under four password-based schemes and checks that
 * KeyManager decrypts each one with PASSWORD. The SEED schemes come from SampleNPKI.seedEncrypted.
 * The PBES2 and MD5/DES cases encrypt here with JCA and wrap the result through
 * SampleNPKI.encrypted. Port 389 only goes into the sample's CRL URL, and no directory is needed
 * because nothing here fetches a CRL.
 */
package kr.co.zalsatix.security.npki.key;

import static kr.co.zalsatix.security.npki.SampleNPKI.seq;
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.security.Security;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kr.co.zalsatix.security.npki.SampleNPKI;

import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.BeforeClass;
import org.junit.Test;

public class KeyManagerTest {
	static SampleNPKI sample;
	/**
	 * setUp fills this one random salt, which the PBES2 and MD5/DES tests share.
	 */
	static byte[] salt = new byte[8];

	@BeforeClass
	public static void setUp() throws Exception {
		Security.addProvider(new BouncyCastleProvider());
		sample = new SampleNPKI(Files.createTempDirectory("npki").toFile(), 389);
		new SecureRandom().nextBytes(salt);
	}

	@Test
	public void seedCBC() throws Exception {
		// This is the variant with the constant IV.
		assertDecrypts(sample.seedEncrypted("1.2.410.200004.1.4", true));
	}

	@Test
	public void seedCBCWithSHA1() throws Exception {
		assertDecrypts(sample.seedEncrypted("1.2.410.200004.1.15", false));
	}

	@Test
	public void pbes2WithSEED() throws Exception {
		// PBKDF2-HMAC-SHA1 with 1024 iterations gives a 128-bit SEED key, used with a random
		// 16-byte IV.
		SecretKeyFactory pbkdf2 = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
		byte[] key = pbkdf2.generateSecret(new PBEKeySpec(SampleNPKI.PASSWORD.toCharArray(), salt, 1024, 128)).getEncoded();
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance("SEED/CBC/PKCS7Padding", "BC");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "SEED"), new IvParameterSpec(iv));
		// PBES2 parameters: SEQUENCE { SEQUENCE { PBKDF2 OID, SEQUENCE { salt, 1024 } }, SEQUENCE
		// { SEED-CBC OID, OCTET STRING iv } }. No key length is given.
		DEREncodable params = seq(
				seq(new DERObjectIdentifier("1.2.840.113549.1.5.12"), seq(new DEROctetString(salt), new DERInteger(1024))),
				seq(new DERObjectIdentifier("1.2.410.200004.1.4"), new DEROctetString(iv)));
		assertDecrypts(SampleNPKI.encrypted("1.2.840.113549.1.5.13", params, cipher.doFinal(sample.pkcs8())));
	}

	@Test
	public void pbeWithMD5AndDES() throws Exception {
		// The SunJCE provider is named explicitly, and the 1000 iterations in the spec match the
		// INTEGER in the parameters.
		Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES", "SunJCE");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("PBEWithMD5AndDES", "SunJCE")
				.generateSecret(new PBEKeySpec(SampleNPKI.PASSWORD.toCharArray())), new PBEParameterSpec(salt, 1000));
		assertDecrypts(SampleNPKI.encrypted("1.2.840.113549.1.5.3", seq(new DEROctetString(salt), new DERInteger(1000)),
				cipher.doFinal(sample.pkcs8())));
	}

	/**
	 * Checks that the key stays locked until decrypt runs, that the decrypted RSA key shares the
	 * certificate's modulus, and that the random number attribute survives decryption.
	 */
	private static void assertDecrypts(byte[] encryptedKey) throws Exception {
		KeyManager km = new KeyManager(new ByteArrayInputStream(encryptedKey));
		try {
			km.getPrivateKey();
			fail();
		} catch (IllegalStateException expected) {
		}
		km.decrypt(SampleNPKI.PASSWORD);
		assertEquals(((RSAPublicKey) sample.userCert.getPublicKey()).getModulus(), ((RSAPrivateKey) km.getPrivateKey()).getModulus());
		assertArrayEquals(sample.randomNum, km.getRandomNum());
	}
}
