package kr.co.zalsatix.security.npki.key;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Hashtable;
import java.util.Map;

import kr.co.zalsatix.security.crypto.utils.ByteUtil;
import kr.co.zalsatix.security.npki.ObjectIdentifierList;
import kr.co.zalsatix.security.npki.type.HashAlgorithmType;
import kr.co.zalsatix.security.npki.type.Type;
import kr.co.zalsatix.security.npki.x509.HashContent;
import kr.co.zalsatix.security.npki.x509.VirtualID;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.pkcs.EncryptedPrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/**
 * <pre>
 * 암호화된 서명용 개인키를 읽어들여 해당 개인키의 복호화, 
 * 난수나 가상식별번호와 같은 관련된 전자서명에 필요한 데이터를 생성 및 제공한다.
 *
 * 암호화된 서명용 개인키를 읽어 들이기 위해서는
 * Input Stream을 생성자를 통해 전달해 주어야 한다.
 * 이 Input Stream이 키 파일로부터 생성된 것이라면 아래와 같이 {@link KeyManager#KeyManager(String)}
 * 생성자를 사용할 수 있다.
 *
 * KeyManager keyMgr = new KeyManager("서명용개인키.key");
 *
 * 위와 같이 KeyManager 클래스를 생성하였다면, PrivateKey 객체를 얻기 위하여 다음과 같이 password를 인자로 넘겨 받는 decrypt(String)을 호출해 주어야 한다.
 * String password = "password";
 * keyMgr.decrypt(password);
 *
 * 키를 복호화하면 PrivateKey 객체, RandomNumber, VID를 얻을 수 있다.
 * PrivateKey, RandomNumber, 해싱된 결과인 VID를 얻을 때에는 반드시 decrypt(String)을 먼저 호출해 주어야 한다.
 * 그렇지 않으면 IllegalStateException이 발생한다. 이 때, 넘겨지는 password가 부정확한 경우 
 * DecryptFailException 예외가 발생한다.
 *
 *  try {
 *      KeyManager km = new KeyManager("서명용개인키.key");
 *      km.decrypt(pwd);  // 복호화
 *
 *      PrivateKey key = km.getPrivateKey();      //개인키
 *      byte[] seedRan = km.getRandomNum();       //난수값   
 *      VirtualID vid = km.getVirtualID(idn, hashAlg);
 * } catch(DecryptFailException ex) {
 *      //password가 틀린 경우
 * }
 *
 * @see kr.co.zalsatix.security.npki.key.DecryptFailException Exception
 * @see java.io.InputStream InputStream
 * @see java.io.FileInputStream FileInputStream
 * @see java.security.PrivateKey PrivateKey
 */
public class KeyManager {

    private Decrypt decrypt_;
    private PrivateKeyInfo pkInfo_;
    private boolean decrypted_ = false;
    private static Map cache_ = new Hashtable();

    private String password_;
    private PrivateKey key_; 
    private byte[] randomNum_;


    /**
     * 암호화된 서명용 개인키를 읽어들이기 위한 Input Stream 객체를 인수로 전달받는다.<p>
     * @param inStream 암호화된 서명용 개인키로 부터 만들어진 input stream
     */	
    public KeyManager(InputStream inStream) {
        ASN1InputStream ais = null;

        AlgorithmIdentifier encAlg = null;

        try {
            ais = new ASN1InputStream(inStream);
            EncryptedPrivateKeyInfo epki = 
                new EncryptedPrivateKeyInfo((ASN1Sequence)ais.readObject());
            encAlg = epki.getEncryptionAlgorithm();

            decrypt_ = Decrypt.getDecrypt(ObjectIdentifierList.getType(encAlg.getObjectId()));
            decrypt_.init(epki);
        } catch (IOException e) {
            throw new IllegalArgumentException("Invalid key");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e.toString());
        } finally {
            // 리소스 해제
            try {
                if(ais != null)
                    ais.close();
            } catch (IOException e) {
                // 무시
            }
        }
    }

    /**
     * 암호화된 서명용 개인키를 읽어들이기 위한 Input Stream 객체를 파일 이름으로 직접 전달받는다.<p>
     * @param fileName 암호화된 서명용 개인키 파일
     * @throws FileNotFoundException File not found.
     */    
    public KeyManager(String fileName) throws FileNotFoundException {
        this(new FileInputStream(fileName));
    }

    /**
     * Package-private path used by getInstance once the sequence is already parsed, so the stream
     * is not read twice.
     */
    KeyManager(ASN1Sequence asn1seq) {
        EncryptedPrivateKeyInfo epki = new EncryptedPrivateKeyInfo(asn1seq);
        AlgorithmIdentifier encAlg = epki.getEncryptionAlgorithm();
        try {
            decrypt_ = Decrypt.getDecrypt(ObjectIdentifierList.getType(encAlg.getObjectId()));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e.toString());
        }


        decrypt_.init(epki);            
    }

    private KeyManager(Decrypt decrypt) {
        decrypt_ = decrypt;
    }

    /**
     * 암호화된 서명용 개인키를 읽어들이기 위한 Input Stream로 부터 KeyManager 인스턴스를 얻는다.
     * 같은 키 내용에 대해서는 캐시된 키 정보를 쓰되, 호출마다 복호화되지 않은 새 인스턴스를 반환한다.
     */
    public static KeyManager getInstance(InputStream inStream) {
        ASN1InputStream ais = null;
        KeyManager keyMgr = null;
        try {
            ais = new ASN1InputStream(inStream);
            ASN1Sequence asn1Seq = (ASN1Sequence) ais.readObject();  

            String encoded = ByteUtil.toHexString(asn1Seq.getEncoded());
            // Lookup and insert are done under one lock so concurrent callers for the same key
            // cannot cache two instances.
            synchronized(cache_) {
                keyMgr = (KeyManager) cache_.get(encoded);
                if (keyMgr == null) {
                    keyMgr = new KeyManager(asn1Seq);
                    cache_.put(encoded, keyMgr);
                }
            }
            // Each caller gets its own instance over the cached key, so one caller's decrypt
            // never hands the private key to another caller without the password.
            keyMgr = new KeyManager(keyMgr.decrypt_);

        } catch (IOException e) {
            throw new IllegalArgumentException("Invalid key");
        } finally {
            // 리소스 해제
            try {
                if(ais != null)
                    ais.close();
            } catch (IOException e) {
                // Unlike the constructor, a failure to close here is rethrown rather than ignored.
                throw new IllegalStateException(e.toString());
            }
        }
        return keyMgr;
    }

    /**
     * 
     * 암호화된 서명용 개인키를 읽어들이는 파일로 부터 KeyManager 인스턴스를 얻는다.
     * 
     * @param fileName 암호화된 서명용 개인키 파일
     * @throws FileNotFoundException File not found.
     */
    public static KeyManager getInstance(String fileName) throws FileNotFoundException {
        return getInstance(new FileInputStream(fileName));
    }


    /**
     * <p>서명용(개인)키의 암호를 복호화한다.<p>
     * @param password 서명용(개인)키의 암호
     */
    public void decrypt(String password) throws DecryptFailException {
        synchronized(this) {
            // Compares references, not contents: the same String object skips decryption, while an
            // equal but distinct String decrypts again. A null password reaches getBytes() and
            // throws NullPointerException.
            if(password_ != password) {
                try {
                    pkInfo_ = decrypt_.getPrivateKeyInfo(password.getBytes());
                    // password_ is stored only after success, so a wrong password never stops a
                    // later retry from decrypting.
                    password_ = password;
                    decrypted_ = true;                   
                } catch (DecryptFailException e) {
                    // A failed attempt clears decrypted_ and forgets the stored password, so the
                    // next call decrypts again even with the earlier String; the getters refuse
                    // until a later decrypt succeeds.
                    decrypted_ = false;
                    password_ = null;
                    throw new DecryptFailException("Password is wrong.", e);
                }

            }
        }
    }


    /** <p>
     * password와 키 정보가 일치하면 PrivateKey 객체를 생성 및 반환한다.
     * decrypt가 호출되지 않은 상태라면 IllegalStateException()을 발생 <p>
     */
    public PrivateKey getPrivateKey() {
        synchronized(this) {
            if(!decrypted_)
                throw new IllegalStateException("You first decrypt this key");
            // The key is built once and reused; a later decrypt with another password does not
            // rebuild it.
            if(key_ == null) {
                PKCS8EncodedKeySpec privateKeySpec = new PKCS8EncodedKeySpec(pkInfo_.getDEREncoded());

                Type type = ObjectIdentifierList.getType(pkInfo_.getAlgorithmId().getObjectId());
                try {
                    // The JCA algorithm name comes from the Type's toString for the key's
                    // algorithm OID, so an OID without a matching provider gives
                    // UnsupportedOperationException.
                    KeyFactory keyFactory = KeyFactory.getInstance(type.toString());
                    key_ = keyFactory.generatePrivate(privateKeySpec);
                } catch (NoSuchAlgorithmException e) {
                    throw new UnsupportedOperationException("Unsupported algorithm: " + type);
                } catch (InvalidKeySpecException e) {
                    e.printStackTrace();
                    throw new IllegalStateException(e.getMessage());
                }           
            }
        }

        return key_;
    }


    /** <p>
     * 키의 난수 값을 구한다.<p>
	 * 
     * @return byte[] Seed randomnumber
     */    
    public byte[] getRandomNum() {
        synchronized(this) {
            if(!decrypted_)
                throw new IllegalStateException("You first decrypt this key");
            // The random number is taken from the decrypted PrivateKeyInfo attributes once and
            // cached; the same array is returned to every caller.
            if(randomNum_ == null) {
                KCACRandomNum randomNum = new KCACRandomNum(pkInfo_.getAttributes());
                randomNum_ = randomNum.getRandomNum();
            }
        }
        return randomNum_;
    }

    /**
     * Calls getRandomNum, so it also throws IllegalStateException before decrypt has succeeded.
     */
    public VirtualID getVirtualID(String idn, HashAlgorithmType hashAlg) {
        return new VirtualID(new HashContent(idn, getRandomNum()), hashAlg);
    }

}
