package kr.co.zalsatix.security.npki.x509;

import java.security.cert.X509CRLEntry;

/**
 * <pre>
 * 인증서가 CRL에 폐지된 것으로 올라 있을때 발생하는 예외.
 * </pre>
 */
public class RevokedCertificateException extends Exception
{
    private static final long serialVersionUID = -3181457215423418736L;

    private final X509CRLEntry revokedCertificate_;

    /**
     * @param revokedCertificate CRL에서 찾은 폐지 항목.
     */
    public RevokedCertificateException(X509CRLEntry revokedCertificate)
    {
        // The message carries only the serial number. The entry is kept for its revocation date. A
        // null entry throws NullPointerException here.
        super("Revoked certificate: " + revokedCertificate.getSerialNumber());
        revokedCertificate_ = revokedCertificate;
    }

    /**
     * @return X509CRLEntry 폐지 항목(일련번호, 폐지 일시).
     */
    public X509CRLEntry getRevokedCertificate()
    {
        return revokedCertificate_;
    }
}
