package kr.co.zalsatix.security.npki.key;

import java.lang.reflect.Constructor;
import java.security.NoSuchAlgorithmException;
import java.util.Hashtable;
import java.util.Map;

import kr.co.zalsatix.security.npki.type.KeyAlgorithmType;
import kr.co.zalsatix.security.npki.type.Type;

import org.bouncycastle.asn1.pkcs.EncryptedPrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.PKCS12PBEParams;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/**
 * <pre>
 * 키 정보 복호화를 수행.
 * </pre>
 */
abstract class Decrypt
{
	/**
	 * Maps each KeyAlgorithmType to the Decrypt subclass that handles it. Types with no entry
	 * cannot be decrypted by getDecrypt.
	 */
	private static Map decryptTable_ = new Hashtable();

	int iterationCount_;
	byte[] salt_;
	String algorithm_;
	byte[] encryptedData_;
	
	static {
		put(KeyAlgorithmType.PKCS5_PBES2, PBES2Decrypt.class);
		put(KeyAlgorithmType.SEED_CBC, SEEDDecrypt.class);
		put(KeyAlgorithmType.SEED_CBC_WITH_SHA1, SEEDDecrypt.class);
		put(KeyAlgorithmType.PBE_WITH_MD5_AND_DES_CBC, DESDecrypt.class);
		put(KeyAlgorithmType.PBE_WITH_SHA1_AND_DES_CBC, DESDecrypt.class);
	}

	/**
	 * @exception NoSuchAlgorithmException 지원하지 않는 알고리즘 등의 예외 발생.
	 * @return Decrypt 주어진 Type에 해당하는 복호화 객체 획득.
	 */
	static Decrypt getDecrypt(Type type) throws NoSuchAlgorithmException
	{
		Class decryptClass = (Class)decryptTable_.get(type);
		try {
			// Every subclass must have a public constructor taking Type. A null table entry or a
			// constructor rejection both become NoSuchAlgorithmException, and the cause is
			// dropped.
			Constructor constructor = decryptClass.getConstructor(Type.class);
			return (Decrypt)constructor.newInstance(new Object[] {type});
		} catch (Exception e) {
			throw new NoSuchAlgorithmException("Unknown alrorithm: " + type);
		}
	}

	/**
	 * Assumes the algorithm parameters are PKCS#12 PBE parameters: a salt and an iteration count.
	 * The salt is read through getIV.
	 */
	void init(EncryptedPrivateKeyInfo keyInfo)
	{
		AlgorithmIdentifier algId = keyInfo.getEncryptionAlgorithm();
		PKCS12PBEParams pkcs12 = PKCS12PBEParams.getInstance(algId.getParameters().getDERObject());
		salt_ = pkcs12.getIV();
		iterationCount_ = pkcs12.getIterations().intValue();
		encryptedData_ = keyInfo.getEncryptedData();
	}
	
	static void put(KeyAlgorithmType keyAlg, Class decryptClass)
	{
		decryptTable_.put(keyAlg, decryptClass);
	}

	PrivateKeyInfo getPrivateKeyInfo(byte[] password) throws DecryptFailException
	{
		return getPrivateKeyInfoImpl(password);
	}

    /**
     * @return PrivateKeyInfo password에 대한 복호화를 수행하여 개인키 정보 반환.
     * @param password 서명인증서에 대한 비밀번호.
     * @exception DecryptFailException 복호화 수행 중 실패할때 발생.
     */
	abstract PrivateKeyInfo getPrivateKeyInfoImpl(byte[] password) throws DecryptFailException;
}
