/*
 * Decrypts a password-protected private key with one of two PBE DES schemes through the BC
 * provider and parses the plaintext as PrivateKeyInfo. The salt, iteration count and ciphertext
 * come from Decrypt.init, which must run first.
 */
package kr.co.zalsatix.security.npki.key;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import kr.co.zalsatix.security.npki.type.KeyAlgorithmType;
import kr.co.zalsatix.security.npki.type.Type;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;

/**
 * <pre>
 * PBE DES Key복호화 수행.
 * </pre>
 */
class DESDecrypt extends Decrypt
{
	public DESDecrypt(Type type) throws NoSuchAlgorithmException
	{
		// Types are compared by reference, and any other type is refused; getDecrypt turns that
		// refusal into its own NoSuchAlgorithmException.
		if(type == KeyAlgorithmType.PBE_WITH_MD5_AND_DES_CBC
			|| type == KeyAlgorithmType.PBE_WITH_SHA1_AND_DES_CBC)
		{
			algorithm_ = type.toString();
		} else
			throw new NoSuchAlgorithmException();
	}

    /* (non-Javadoc)
	 * @see kr.co.zalsatix.security.npki.key.Decrypt#getPrivateKeyInfoImpl(byte[])
	 */
	@Override
	PrivateKeyInfo getPrivateKeyInfoImpl(byte[] password) throws DecryptFailException
	{
        PrivateKeyInfo pkInfo = null;
        try {
            Cipher cipher = Cipher.getInstance(algorithm_,	"BC");
            // The password bytes become chars through the platform default charset, so non-ASCII
            // passwords depend on that charset.
            PBEKeySpec pbeKeySpec = new PBEKeySpec(new String(password).toCharArray(), salt_, iterationCount_);
            SecretKeyFactory secretKeyFact = SecretKeyFactory.getInstance(algorithm_, "BC");
            cipher.init(Cipher.DECRYPT_MODE, secretKeyFact.generateSecret(pbeKeySpec));
            ASN1InputStream asnIn = new ASN1InputStream(cipher.doFinal(encryptedData_));
            pkInfo = new PrivateKeyInfo((ASN1Sequence)asnIn.readObject());
        } catch (Throwable t) {
        	// Every failure, including a wrong password or decrypted bytes that are not an ASN.1
        	// sequence, surfaces as DecryptFailException.
        	throw new DecryptFailException(t.getMessage(), t);
        }
		return pkInfo;
	}
}
