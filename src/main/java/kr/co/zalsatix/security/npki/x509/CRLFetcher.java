/*
 * Fetches CRLs from the LDAP distribution point given at construction and checks a certificate's
 * serial number against them. getCRLs splits the URL into the directory entry and the attribute,
 * reads every value of that attribute through JNDI and parses each one as a DER CRL. isRevoked
 * calls getCRLs and scans the result.
 */
package kr.co.zalsatix.security.npki.x509;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLEntry;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.NoSuchAttributeException;

/**
 * <pre>
 * CRL 배포지점(LDAP URL)의 디렉토리에서 CRL을 읽어 인증서의 폐지 여부를 확인한다.
 * 예: ldap://host:389/ou=dp5p12345,ou=AccreditedCA,o=SomeCA,c=KR?certificateRevocationList;binary
 * </pre>
 */
public class CRLFetcher {

	private static final String DEFAULT_ATTRIBUTE = "certificateRevocationList;binary";

	private String url_;

	/**
	 * @param url CRL 배포지점 LDAP URL. 없으면 null.
	 */
	public CRLFetcher(String url) {
		url_ = url;
	}

	/**
	 * @return 배포지점에서 읽은 CRL들.
	 * @exception IllegalStateException 배포지점이 없거나 CRL을 읽지 못했을때 발생.
	 */
	public X509CRL[] getCRLs(X509Certificate cert) {
		if (url_ == null)
			throw new IllegalStateException("No LDAP CRL distribution point in the certificate");
		int q = url_.indexOf('?');
		String entry = q < 0 ? url_ : url_.substring(0, q);
		String attrId = q < 0 ? "" : url_.substring(q + 1).split("\\?")[0];
		if (attrId.length() == 0)
			attrId = DEFAULT_ATTRIBUTE;
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL, entry);
		List crls = new ArrayList();
		DirContext ctx = null;
		try {
			ctx = new InitialDirContext(env);
			// The empty name reads the attributes of the entry named in PROVIDER_URL itself.
			Attribute attr = ctx.getAttributes("", new String[] { attrId }).get(attrId);
			if (attr == null)
				throw new NoSuchAttributeException(attrId);
			CertificateFactory certFact = CertificateFactory.getInstance("X.509");
			NamingEnumeration values = attr.getAll();
			while (values.hasMore())
				crls.add(certFact.generateCRL(new ByteArrayInputStream((byte[]) values.next())));
		} catch (Exception e) {
			// Every failure, including a missing attribute or a value that is not a CRL, comes out
			// as IllegalStateException.
			throw new IllegalStateException("Can't read the CRL from " + url_ + ": " + e, e);
		} finally {
			// Closed in finally so the connection is released on failure too; errors while closing
			// are dropped so they do not replace the result or the thrown exception.
			try {
				if (ctx != null) ctx.close();
			} catch (Exception ignore) {
			}
		}
		return (X509CRL[]) crls.toArray(new X509CRL[crls.size()]);
	}

	/**
	 * @return 폐지되지 않았으면 false.
	 * @exception RevokedCertificateException 인증서의 일련번호가 CRL에 있을때 발생.
	 */
	public boolean isRevoked(X509Certificate cert) throws RevokedCertificateException {
		// Returns false or throws. Each CRL is searched by serial number, and the first entry
		// found is thrown.
		X509CRL[] crls = getCRLs(cert);
		for (int i = 0; i < crls.length; i++) {
			X509CRLEntry entry = crls[i].getRevokedCertificate(cert.getSerialNumber());
			if (entry != null)
				throw new RevokedCertificateException(entry);
		}
		return false;
	}
}
