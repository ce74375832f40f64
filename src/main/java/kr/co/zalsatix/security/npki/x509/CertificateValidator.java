package kr.co.zalsatix.security.npki.x509;

import java.security.GeneralSecurityException;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kr.co.zalsatix.security.npki.NPKI;

/**
 * <pre>
 * 사용자 인증서에서 CaPubs의 자체 서명 CA 인증서까지의 인증서 경로 검증(PKIX).
 * 폐지 여부는 여기서 보지 않는다: {@link NPKI#getRevokedCertificate()}의 몫이다.
 * </pre>
 */
public class CertificateValidator {

	private NPKI npki_;

	public CertificateValidator(NPKI npki) {
		npki_ = npki;
	}

	/**
	 * @exception CertPathValidatorException 경로를 만들 수 없거나 검증에 실패할때 발생.
	 */
	public void certValidate() throws CertPathValidatorException {
		// Only self-signed CA certificates become trust anchors.
		X509CertificateManager[] cas = npki_.getCAsCertificateManager();
		Set anchors = new HashSet();
		for (int i = 0; i < cas.length; i++) {
			if (isSelfSigned(cas[i].getX509Certificate()))
				anchors.add(new TrustAnchor(cas[i].getX509Certificate(), null));
		}
		// 사용자 인증서에서 발급자를 따라 자체 서명 인증서(신뢰점) 직전까지 경로를 만든다.
		List path = new ArrayList();
		X509Certificate cert = npki_.getX509CertificateManager().getX509Certificate();
		path.add(cert);
		// The walk is limited to cas.length steps, so a cycle of issuers cannot loop forever. It
		// stops when no non-self-signed issuer matches, which leaves the target first and the
		// anchor excluded, as CertPath expects.
		for (int n = 0; n < cas.length && cert != null; n++) {
			X509Certificate issuer = null;
			for (int i = 0; i < cas.length && issuer == null; i++) {
				X509Certificate ca = cas[i].getX509Certificate();
				if (ca.getSubjectX500Principal().equals(cert.getIssuerX500Principal()) && !isSelfSigned(ca))
					issuer = ca;
			}
			if (issuer != null)
				path.add(issuer);
			cert = issuer;
		}
		try {
			PKIXParameters params = new PKIXParameters(anchors);
			// Revocation is checked separately through the CRL, so PKIX must not look for
			// revocation data itself.
			params.setRevocationEnabled(false);
			// BC가 만든 인증서의 서명은 BC 제공자로 검증해야 한다.
			params.setSigProvider("BC");
			CertificateFactory certFact = CertificateFactory.getInstance("X.509");
			CertPathValidator.getInstance("PKIX").validate(certFact.generateCertPath(path), params);
		} catch (CertPathValidatorException e) {
			// Validation failures pass through unchanged. Other GeneralSecurityExceptions are
			// wrapped below so callers see a single exception type.
			throw e;
		} catch (GeneralSecurityException e) {
			throw new CertPathValidatorException(e.getMessage(), e);
		}
	}

	/**
	 * This compares names only; the signature is not checked.
	 */
	private static boolean isSelfSigned(X509Certificate cert) {
		return cert.getSubjectX500Principal().equals(cert.getIssuerX500Principal());
	}
}
