/*
 * Decrypts a password-protected private key with SEED in CBC mode for two scheme types. Key
 * material is derived from the password with PBKDF1 over SHA-1, using the inherited salt and
 * iteration count. The constructor fixes how the IV is chosen, getPrivateKeyInfoImpl derives the
 * key and decrypts, and getIV builds the IV, drawing on the same derived bytes for the hashed
 * variant.
 */
package kr.co.zalsatix.security.npki.key;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kr.co.zalsatix.security.npki.DigestUtil;
import kr.co.zalsatix.security.npki.type.KeyAlgorithmType;
import kr.co.zalsatix.security.npki.type.Type;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.crypto.PBEParametersGenerator;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.generators.PKCS5S1ParametersGenerator;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 *  SEED CBC 기반 패스워드 암호화 복호화를 위한 클래스
 *  
 */
class SEEDDecrypt extends Decrypt {
  /**
   * This flag is set once in the constructor and read by getIV on every decryption attempt.
   */
  private boolean staticIv_;

  public SEEDDecrypt(Type type)throws NoSuchAlgorithmException {
    // The type's name also serves as the SecretKeySpec algorithm, and it is assigned before the
    // check, but an unsupported type still fails construction.
    algorithm_ = type.toString();
    if(type == KeyAlgorithmType.SEED_CBC)
      staticIv_ = true;
    else if(type == KeyAlgorithmType.SEED_CBC_WITH_SHA1)
      staticIv_ = false;
    else
      throw new NoSuchAlgorithmException();
  }

  PrivateKeyInfo getPrivateKeyInfoImpl(byte[] password) throws DecryptFailException {
    PrivateKeyInfo pkInfo = null;
    try {
      PBEParametersGenerator pbeGen = new PKCS5S1ParametersGenerator(new SHA1Digest());
      pbeGen.init(password, salt_, iterationCount_);
      // 160 bits are 20 bytes: dk[0..15] become the SEED key, and for the hashed-IV type
      // dk[16..19] feed the IV, so that IV also changes with the password.
      KeyParameter kp = (KeyParameter)pbeGen.generateDerivedParameters(160);
      
      byte[] dk = kp.getKey();

      byte[] k = new byte[16];
      System.arraycopy(dk, 0, k, 0, 16);
      byte[] iv = getIV(dk);

      Key key = new SecretKeySpec(k, algorithm_);
      AlgorithmParameterSpec aps = new IvParameterSpec(iv);
      
      Cipher cipher = Cipher.getInstance("SEED/CBC/PKCS7Padding", "BC");
      cipher.init(Cipher.DECRYPT_MODE, key, aps);
      
      ASN1InputStream asnIn = new ASN1InputStream(cipher.doFinal(encryptedData_));
      
      pkInfo = new PrivateKeyInfo((ASN1Sequence)asnIn.readObject());
      
    } catch (Throwable t) {
      // A wrong password usually shows up here as a padding or ASN.1 parse error, and every
      // Throwable is rethrown as DecryptFailException.
      throw new DecryptFailException(t.getMessage(), t);
    }
    return pkInfo;
  }

  // SEED_CBC는 고정 IV, SEED_CBC_WITH_SHA1은 유도키 뒤 4바이트의 해시로 IV를 만든다
  private byte[] getIV(byte[] dk) {
    byte[] iv = null;

    if(staticIv_) {
      iv = "0123456789012345".getBytes();
    } else {
      byte[] preDiv = new byte[4];
      // This reads dk[16..19], so dk must be at least 20 bytes long, which the 160-bit derivation
      // gives.
      System.arraycopy(dk, 16, preDiv, 0, 4);
      DigestUtil hash = new DigestUtil();
      byte[] div = hash.digest(preDiv);
      iv = new byte[16];
      // Only the first 16 bytes of the digest are kept as the IV, so the digest must be at least
      // 16 bytes long.
      System.arraycopy(div, 0, iv, 0, 16);
    }
    
    return iv;
  }

}
