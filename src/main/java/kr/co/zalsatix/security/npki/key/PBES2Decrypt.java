/*
 * Decrypts a PKCS#8 EncryptedPrivateKeyInfo protected with PBES2. The constructor accepts only the
 * PBES2 type. init reads the salt, iteration count, ciphertext and IV from the key's algorithm
 * parameters. getPrivateKeyInfoImpl then derives a SEED key from the password and decrypts. init
 * must run before any decryption attempt, because getPrivateKeyInfoImpl reads the fields init
 * fills.
 */
package kr.co.zalsatix.security.npki.key;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kr.co.zalsatix.security.npki.type.KeyAlgorithmType;
import kr.co.zalsatix.security.npki.type.Type;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.pkcs.EncryptedPrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.PBES2Parameters;
import org.bouncycastle.asn1.pkcs.PBKDF2Params;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.crypto.PBEParametersGenerator;
import org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 *  Password Based Encryption Scheme 2 복호화를 위한 클래스
 *  
 */
class PBES2Decrypt extends Decrypt {
  private byte[] iv_;


  public PBES2Decrypt(Type type)throws NoSuchAlgorithmException {
    // The type is compared by reference with KeyAlgorithmType.PKCS5_PBES2, and any other type is
    // refused with NoSuchAlgorithmException.
    if(type == KeyAlgorithmType.PKCS5_PBES2)
      algorithm_ = type.toString();
    else
      throw new NoSuchAlgorithmException();
  }

  void init(EncryptedPrivateKeyInfo keyInfo) {
    
    AlgorithmIdentifier algId = keyInfo.getEncryptionAlgorithm();
    // The encryption algorithm's parameters hold the PBES2 sequence, and its key-derivation
    // function carries the PBKDF2 salt and iteration count.
    PBES2Parameters pbes2 = new PBES2Parameters((ASN1Sequence)algId.getParameters().getDERObject());
    PBKDF2Params pbkdf2 = PBKDF2Params.getInstance(pbes2.getKeyDerivationFunc().getParameters().getDERObject());
    salt_ = pbkdf2.getSalt();
    iterationCount_ = pbkdf2.getIterationCount().intValue();
    encryptedData_ = keyInfo.getEncryptedData();

    // The IV is read once from the encryption-scheme identifier, so every password attempt reuses
    // it.
    iv_ = new KCACEncryptionScheme(pbes2.getEncryptionScheme()).getIV();
  }



  PrivateKeyInfo getPrivateKeyInfoImpl(byte[] password) throws DecryptFailException {
    PrivateKeyInfo pkInfo = null; 
    try {
      PBEParametersGenerator pbeGen = new PKCS5S2ParametersGenerator();
      pbeGen.init(password, salt_, iterationCount_);
      
      // PKCS5S2ParametersGenerator runs PBKDF2, with HMAC-SHA1 by default, and 128 bits gives the
      // 16-byte SEED key.
      KeyParameter kp = (KeyParameter)pbeGen.generateDerivedParameters(128);
      Key key = new SecretKeySpec(kp.getKey(), algorithm_);
      AlgorithmParameterSpec aps = new IvParameterSpec(iv_);
      
      Cipher cipher = Cipher.getInstance("SEED/CBC/PKCS7Padding", "BC");
      cipher.init(Cipher.DECRYPT_MODE, key, aps);
 
      ASN1InputStream asnIn = new ASN1InputStream(cipher.doFinal(encryptedData_));

      pkInfo = new PrivateKeyInfo((ASN1Sequence)asnIn.readObject());
      
    } catch (Throwable t) {
      // Any failure here becomes DecryptFailException, whether it is a wrong password that ends in
      // a padding error or unparsable plaintext, or a missing BC provider.
      throw new DecryptFailException(t.getMessage(), t);
    }
    return pkInfo;
  }
}
