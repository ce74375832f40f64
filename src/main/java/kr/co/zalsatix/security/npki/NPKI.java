package kr.co.zalsatix.security.npki;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.X509CRLEntry;

import kr.co.zalsatix.security.npki.key.DecryptFailException;
import kr.co.zalsatix.security.npki.key.KeyManager;
import kr.co.zalsatix.security.npki.type.HashAlgorithmType;
import kr.co.zalsatix.security.npki.x509.CertificateValidator;
import kr.co.zalsatix.security.npki.x509.RevokedCertificateException;
import kr.co.zalsatix.security.npki.x509.VirtualID;
import kr.co.zalsatix.security.npki.x509.X509CertificateManager;
import kr.co.zalsatix.security.npki.x509.X509Utils;

import org.bouncycastle.asn1.util.ASN1Dump;

/**
 * <pre>
 * NPKI(Nation Public Key Infra) 기능을 지원하는 관리 클래스.
 * 인증서, 비밀키, CA서명정보, 가상번호등의 처리를 담당하는 클래스.
 * </pre>
 */
public class NPKI {

	/** 사용자 인증서 관리 객체. */
	private X509CertificateManager certManager_;

	/** CA의 서명 인증서 관리 객체 어레이. */
	private X509CertificateManager[] caCerts_;

	/** 사용자의 알고리즘명이 포함된 키정보 관리 객체. */
	private KeyManager keyManager_;

	/**
	 * 인증서 파일의 명칭.
	 */
	private final String CERTIFICATE_FILE_NAME = "signCert.der";

	/**
	 * 사용자의 비밀키 파일의 명칭.
	 */
	private final String KEY_FILE_NAME = "signPri.key";

	/**
	 * CA 인증서 파일(CA들의 서명 인증서 콜렉션)의 명칭.
	 */
	private final String CA_PUBLIC_CERTIFICATE_FILE_NAME = "CaPubs";

	/**
	 * 특정 디렉토리에 NPKI 처리에 필요한 파일들이 있다는 가정하에, 그 파일들을 로드.
	 */
	public NPKI(String certDir) throws FileNotFoundException {
		// Only the direct children of the directory are searched, and names must match exactly,
		// including case.
		File certDirFile = new File(certDir);
        if(certDirFile.isDirectory() == false) {
            throw new FileNotFoundException("Not a diretory.");
        }
        // listFiles returns null if the directory cannot be read, which would make the length
        // access below throw.
        File[] certFiles = certDirFile.listFiles();
        File caFile = null;
        File keyFile = null;
        File certFile = null;
        int len = certFiles.length;
        for(int i=0;i < len;i++) {
            String certFileName = certFiles[i].getName();
            // A file whose canonical path cannot be resolved is skipped, as if it were missing.
            try {
                if( certFileName.equals(CERTIFICATE_FILE_NAME) )
                    certFile = certFiles[i].getCanonicalFile();
                else if( certFileName.equals(KEY_FILE_NAME) )
                    keyFile = certFiles[i].getCanonicalFile();
                else if( certFileName.equals(CA_PUBLIC_CERTIFICATE_FILE_NAME) )
                    caFile = certFiles[i].getCanonicalFile();
            } catch (IOException e)
            {
            }
        }
        // The certificate and key files are required. The CA file is not checked here, so a
        // missing CaPubs file only fails later in init.
        if(certFile == null)
            throw new FileNotFoundException("Can't found " + CERTIFICATE_FILE_NAME);
        if(keyFile == null)
            throw new FileNotFoundException("Can't found " + KEY_FILE_NAME);
		init(certFile, keyFile, caFile);
    }

    /**
     * 각 파일에 대해서 대응되는 관리 클래스 객체 생성.
     */
    private void init(File certFile, File keyFile, File caFile) {
        // Any loading failure, including a null caFile, is rethrown as IllegalArgumentException
        // carrying only the message, so the original cause is lost.
        try {
            certManager_ = X509CertificateManager.getInstance(certFile.getCanonicalPath());
            keyManager_ = KeyManager.getInstance(keyFile.getCanonicalPath());
            // The CA file is loaded last. A failure there leaves certManager_ and keyManager_
            // already set on an object whose constructor did not complete.
            caCerts_ = X509Utils.getCAsCert(caFile.getCanonicalPath());
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * @return X509CertificateManager 유효성을 검증하고자 하는 사용자에 해당하는 인증서 관리 객체 리턴.
     */
    public X509CertificateManager getX509CertificateManager() {
        return certManager_;
    }

    /**
	 * @return KeyManager 유효성을 검증하고자 하는 사용자에 해당하는 서명 키정보 관리 객체 리턴.
	 */
	public KeyManager getKeyManager() {
		return keyManager_;
	}

	/**
	 * @return X509CertificateManager[] CA가 서명했던 인증서 관리 객체 어레이 리턴.
	 */
	public X509CertificateManager[] getCAsCertificateManager() {
		return caCerts_;
	}

	/**
	 * 유효성 검증하고자 하는 인증서의 인증서 경로 검증을 수행한다.
	 */
	public void certificateVerify() throws CertPathValidatorException {
		CertificateValidator validator = new CertificateValidator(this);
		try {
			// On failure the error is logged and then rethrown unchanged, so callers still receive
			// the certificate index.
			validator.certValidate();
			System.out.println("certificate path validated");
		} catch (CertPathValidatorException e) {
			System.err.println("validation failed on certificate number "
					+ e.getIndex() + ", details: " + e.getMessage());
			throw e;
		}

	}

	/**
	 * 폐기된 일련번호와 인증서의 일련번호를 비교하여, 인증서의 유효성 여부 검증.
	 * 
	 * @return 폐기된 일련번호와 인증서의 일련번호가 동일할 경우 폐기된 일련번호 리턴. 그렇지 않다면 <code>null</code> 리턴.
	 */
	public X509CRLEntry getRevokedCertificate() {
		X509CRLEntry revokedCertificate = null;
		try {
			// Revocation is signalled by an exception rather than a return value. The entry is
			// taken from that exception, and null means the certificate was not found revoked.
			certManager_.isRevoked();
		} catch (RevokedCertificateException e) {
			revokedCertificate = e.getRevokedCertificate();
		}
		return revokedCertificate;
	}

    /**
     * 해당 사용자의 키 복호화 수행 후, 키의 가상번호와 인증서의 가상번호를 비교.
     */
    public boolean verify(String password, String idn)
    {
        try
        {
            // A wrong password surfaces as DecryptFailException and is reported as false, not
            // thrown. The key must be decrypted before its VID can be computed below.
            keyManager_.decrypt(password);
        } catch(DecryptFailException e)
        {
            return false;
        }
        VirtualID certVid = certManager_.getVirtualID();
        System.out.println("Certificate id-VID: \n" + ASN1Dump.dumpAsString(certVid));
        // The hash for the key-side VID is taken from the certificate's VID, so both sides are
        // hashed with the same algorithm. An OID with no entry in ObjectIdentifierList yields null
        // here.
        HashAlgorithmType hashAlg = (HashAlgorithmType)ObjectIdentifierList.getType(certVid.getHashAlgorithm().getAlgorithm());
        VirtualID keyVid = keyManager_.getVirtualID(idn, hashAlg);
        System.out.println("Key id-VID: \n" + ASN1Dump.dumpAsString(keyVid));
        System.out.print("Key VID: ");
        X509Utils.printHex(keyVid.getVID(), 20);
        System.out.print("Certificate VID: ");
        X509Utils.printHex(certVid.getVID(), 20);
        // The result is true only when the VID computed from idn and the key matches the VID
        // stored in the certificate.
        return X509Utils.compareBytes(keyVid.getVID(), certVid.getVID());
    }
}
