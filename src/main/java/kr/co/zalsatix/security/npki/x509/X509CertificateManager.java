package kr.co.zalsatix.security.npki.x509;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.security.spec.EncodedKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import kr.co.zalsatix.security.crypto.utils.ByteUtil;
import kr.co.zalsatix.security.npki.ObjectIdentifierList;
import kr.co.zalsatix.security.npki.type.Type;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.x509.AuthorityInformationAccess;
import org.bouncycastle.asn1.x509.AuthorityKeyIdentifier;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.PolicyInformation;
import org.bouncycastle.asn1.x509.PolicyQualifierInfo;
import org.bouncycastle.asn1.x509.SubjectKeyIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.X509CertificateStructure;
import org.bouncycastle.asn1.x509.X509Extension;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.asn1.x509.X509Name;

/**
 * X509 Certificate(RFC 3280)에서 필요한 데이터를 뽑기위한 util class
 */
public class X509CertificateManager {
	/**
	 * Parsed once at construction and never reassigned; every getter below reads from this
	 * structure and its extensions.
	 */
	private X509Certificate x509_;
	private X509CertificateStructure x509Cert_;
	private X509Extensions x509Ext_;
	private X509CRL[] crls_;
	/**
	 * Shared by all instances and keyed by the hex form of the full DER encoding, so two streams
	 * with byte-identical certificates yield the same manager. Entries are never removed.
	 */
	private static Map cache_ = new Hashtable();
	private PublicKey key_;

	/**
	 * 해당 Certification을 기반으로 Manager를 생성한다.
	 * @param inStream X509 Certification이 담겨있는 InputStream
	 */
	public X509CertificateManager(InputStream inStream) {
		ASN1InputStream asnIn = null;
		try {
			// Requires the "BC" provider to be registered; without it the constructor throws
			// IllegalStateException rather than IllegalArgumentException.
			CertificateFactory certFact = CertificateFactory.getInstance("X509", "BC");
			this.x509_ = (X509Certificate) certFact.generateCertificate(inStream);

			// The certificate is re-read from its encoding so the BouncyCastle structure and the
			// JCA object describe exactly the same bytes.
			asnIn = new ASN1InputStream(x509_.getEncoded());
			this.x509Cert_ = new X509CertificateStructure((ASN1Sequence) asnIn.readObject());
			// Null when the certificate carries no extensions, in which case the extension getters
			// below throw NullPointerException.
			this.x509Ext_ = this.x509Cert_.getTBSCertificate().getExtensions();

		} catch (CertificateException e) {
			throw new IllegalArgumentException("Invalid x509 certificate. " + e.getMessage());
		} catch (IOException e) {
			throw new IllegalArgumentException("Invalid x509 certificate. " + e.getMessage());
		} catch (NoSuchProviderException e) {
			throw new IllegalStateException(e.getMessage());
		} finally {
			try {
				if (asnIn != null) asnIn.close();
			} catch (IOException ignore) {
			}
		}
	}

	/**
	 * 해당 pathname으로 찾은 file이 오는 경우 사용한다.
	 * @param fileName
	 * @throws FileNotFoundException 해당 file이 없는 경우 발생
	 */
	public X509CertificateManager(String fileName) throws FileNotFoundException {
		// The stream opened here is handed to the other constructor, which reads it but never
		// closes it.
		this(new FileInputStream(fileName));
	}

	/**
	 * 이미 생성된 X509Certificate로 Manager를 생성한다.
	 * @param x509 X.509 인증서
	 */
	X509CertificateManager(X509Certificate x509) throws CertificateEncodingException {
		this.x509_ = x509;
		ASN1InputStream asnIn = null;
		try {
			asnIn = new ASN1InputStream(x509_.getEncoded());
			this.x509Cert_ = new X509CertificateStructure((ASN1Sequence) asnIn.readObject());
			this.x509Ext_ = this.x509Cert_.getTBSCertificate().getExtensions();
		} catch (IOException e) {
			throw new IllegalArgumentException("Invalid x509 certificate. " + e.getMessage());
		} finally {
			try {
				if (asnIn != null) asnIn.close();
			} catch (IOException e) {
				// Unlike the stream constructor, a failure to close is reported here instead of
				// being ignored.
				throw new IllegalStateException(e.toString());
			}
		}
	}

	/**
	 * 해당 Certification을 기반으로 Manager를 생성한다. 생성된 Manager는 caching된다.
	 * @param inStream X509 Certification이 담겨있는 InputStream
	 * @return 생성된 Manager
	 */
	public static X509CertificateManager getInstance(InputStream inStream) {
		X509CertificateManager x509Mgr = null;
		try {
			CertificateFactory certFact = CertificateFactory.getInstance("X509", "BC");
			X509Certificate x509 = (X509Certificate) certFact.generateCertificate(inStream);
			final String encoded = ByteUtil.toHexString(x509.getEncoded());
			// Lookup and insert happen under one lock so concurrent callers with the same
			// certificate get a single shared manager.
			synchronized (cache_) {
				x509Mgr = (X509CertificateManager) cache_.get(encoded);
				if (x509Mgr == null) {
					x509Mgr = new X509CertificateManager(x509);
					cache_.put(encoded, x509Mgr);
				}
			}
			return x509Mgr;
		} catch (CertificateException e) {
			throw new IllegalArgumentException("Invalid X509 certificate. " + e.getMessage());
		} catch (NoSuchProviderException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	/**
	 * 해당 pathname으로 찾은 file이 오는 경우 사용한다.
	 * @param fileName
	 * @return Manager
	 * @throws FileNotFoundException 해당 file이 없는 경우 발생
	 */
	public static X509CertificateManager getInstance(String fileName) throws FileNotFoundException {
		FileInputStream in = new FileInputStream(fileName);
		try {
			return X509CertificateManager.getInstance(in);
		} finally {
			try {
				in.close();
			} catch (IOException ignore) {
			}
		}
	}

	/**
	 * 해당 Certification Manager가 관리하는 Certification을 반환한다.
	 * @return X.509 인증서
	 * @see {@link X509Certificate}
	 * 
	 */
	public X509Certificate getX509Certificate() {
		return x509_;
	}

	/**
	 * CRL 배포지점에서 CRL을 받아 해당 인증서의 폐지 여부를 확인한다.
	 * @return boolean 해당 인증서가 폐지되면 true, 그렇지 않으면 false
	 * @throws RevokedCertificateException 폐지된 인증서가 있는 경우 발생
	 */
	public boolean isRevoked() throws RevokedCertificateException {
		// A new fetcher is built on every call, so each call fetches fresh revocation data; the
		// stored CRLs from getCRL are not used here.
		CRLFetcher crlFetcher = new CRLFetcher(X509Utils.getCRLDistributionPoint(this));
		return crlFetcher.isRevoked(this.x509_);
	}

	/**
	 * CRL 배포지점에서 받은 CRL을 반환한다. 한 번 받은 CRL은 보관된다.
	 * @return CRL의 배열
	 */
	public X509CRL[] getCRL() {
		// The first result is kept for the life of this manager, including a cached empty or stale
		// result; callers needing fresh CRLs must use isRevoked.
		if (this.crls_ == null) {
			CRLFetcher crlFetcher = new CRLFetcher(X509Utils.getCRLDistributionPoint(this));
			this.crls_ = crlFetcher.getCRLs(this.x509_);
		}
		return this.crls_;
	}

	/**
	 * X509 인증 정보에서 필요한 부분을 가져온다.
	 */

	/**
	 * @return 버전 정보
	 */
	public int getVersion() {
		return this.x509Cert_.getVersion();
	}

	/**
	 * @return 일련 번호를 byte array로 반환
	 */
	public byte[] getSerialNumber() {
		// The value is the two's-complement form from BigInteger, so a serial with its top bit set
		// gains a leading zero byte, e.g. 0x80 becomes {0x00, 0x80}.
		return this.x509Cert_.getSerialNumber().getValue().toByteArray();
	}

	/**
	 * @return 인증서 발급자
	 * @see {@link X509Name}
	 */
	public X509Name getIssuer() {
		return this.x509Cert_.getIssuer();
	}

	/**
	 * @return 주체 이름(소유자)
	 * @see {@link X509Name}
	 */
	public X509Name getSubject() {
		return this.x509Cert_.getSubject();
	}

	/**
	 * @return 유효 기간 시작
	 * @see {@link Date}
	 */
	public Date getNotBefore() {
		return this.x509Cert_.getStartDate().getDate();
	}

	/**
	 * @return 유효 기간 종료
	 * @see {@link Date}
	 */
	public Date getNotAfter() {
		return this.x509Cert_.getEndDate().getDate();
	}

	/**
	 * @return 주체 공개키 정보
	 * @see {@link SubjectPublicKeyInfo}
	 */
	public SubjectPublicKeyInfo getSubjectPublicKeyInfo() {
		return this.x509Cert_.getSubjectPublicKeyInfo();
	}

	/**
	 * @return 공개키
	 * @see {@link PublicKey}
	 */
	public PublicKey getPublicKey() {
		// Locking on this keeps two threads from decoding the key at once; the result is computed
		// once and then reused.
		synchronized (this) {
			if (this.key_ == null) {
				Type algorithm = null;
				EncodedKeySpec keySpec = null;
				try {
					keySpec = new X509EncodedKeySpec(this.x509Cert_.getSubjectPublicKeyInfo().getEncoded());
					// The key algorithm name comes from mapping the algorithm OID through
					// ObjectIdentifierList, and its toString must be a name KeyFactory accepts.
					algorithm = ObjectIdentifierList
							.getType(this.x509Cert_.getSubjectPublicKeyInfo().getAlgorithmId().getAlgorithm());
					KeyFactory keyFact = KeyFactory.getInstance(algorithm.toString());
					this.key_ = keyFact.generatePublic(keySpec);

				} catch (NoSuchAlgorithmException e) {
					throw new UnsupportedOperationException(
							"Unsupported algorithm: " + algorithm);
				} catch (IOException e) {
					throw new IllegalStateException(
							"Can't get the SubjectPublicKeyInfo from the Certificate. " + e);
				} catch (InvalidKeySpecException e) {
					throw new IllegalStateException(e.getMessage());
				}
			}
		}
		return this.key_;
	}

	/**
	 * @return 기관키 식별자
	 * @see {@link X509Extension#authorityKeyIdentifier}, {@link AuthorityKeyIdentifier}, {@link X509Extensions}
	 */
	public AuthorityKeyIdentifier getAuthorityKeyIdentifier() {
		X509Extension aki = this.x509Ext_.getExtension(X509Extension.authorityKeyIdentifier);
		if (aki == null) return null;
		return AuthorityKeyIdentifier.getInstance(aki);
	}

	/**
	 * @return 주체 키 식별자
	 * @see {@link X509Extension#subjectKeyIdentifier}, {@link SubjectKeyIdentifier}, {@link X509Extensions}
	 */
	public SubjectKeyIdentifier getSubjectKeyIdentifier() {
		X509Extension ski = this.x509Ext_.getExtension(X509Extension.subjectKeyIdentifier);
		if (ski == null) return null;
		return SubjectKeyIdentifier.getInstance(ski);
	}

	/**
	 * @return 키 용도
	 * @see {@link X509Extension#keyUsage}, {@link KeyUsage}, {@link X509Extensions}
	 */
	public KeyUsage getKeyUsage() {
		X509Extension ku = this.x509Ext_.getExtension(X509Extension.keyUsage);
		if (ku == null) return null;
		return (KeyUsage) KeyUsage.getInstance(ku);
	}

	/**
	 * @return 인증서 정책
	 * @see {@link X509Extension#certificatePolicies}, {@link PolicyInformation}, {@link X509Extensions}
	 */
	public PolicyInformation[] getCertificatePolicies() {
		X509Extension cp = this.x509Ext_.getExtension(X509Extension.certificatePolicies);
		// An absent extension yields an empty array, not null, so callers can iterate without a
		// check.
		if (cp == null) return new PolicyInformation[0];
		List policyInformations = new ArrayList();
		ASN1Sequence seq = (ASN1Sequence) X509Extension.convertValueToObject(cp);
		for (int i = 0, len = seq.size(); i < len; i++) {
			policyInformations.add(PolicyInformation.getInstance(seq.getObjectAt(i)));
		}
		return (PolicyInformation[]) policyInformations.toArray(new PolicyInformation[policyInformations.size()]);
	}

	/**
	 * policies[]내의 정책에 달린 PolicyQualifierInfo들을 반환한다.
	 * @see {@link PolicyQualifierInfo}, {@link #getCertificatePolicies()}
	 * @param index getCertificatePolicies()상에서의 index
	 * @return 정책 상세정보
	 */
	public PolicyQualifierInfo[] getQualifiers(int index) {
		List qualifiers = new ArrayList();
		// Decodes all policies again on every call. The index must be within that array, and a
		// policy with no qualifiers has a null sequence, which gives an empty array.
		ASN1Sequence seq = getCertificatePolicies()[index].getPolicyQualifiers();
		for (int i = 0, len = seq == null ? 0 : seq.size(); i < len; i++) {
			qualifiers.add(PolicyQualifierInfo.getInstance(seq.getObjectAt(i)));
		}
		return (PolicyQualifierInfo[]) qualifiers.toArray(new PolicyQualifierInfo[qualifiers.size()]);
	}

	/**
	 * @return 주체 대체 이름({@link GeneralName}) 리스트
	 */
	public GeneralName[] getSubjectAlternativeNames() {
		X509Extension san = this.x509Ext_.getExtension(X509Extension.subjectAlternativeName);
		if (san == null) return new GeneralName[0];
		GeneralNames generalNames = GeneralNames.getInstance(X509Extension.convertValueToObject(san));
		return generalNames.getNames();
	}

	/**
	 * @return 발급자 대체 이름
	 * @see {@link GeneralName}
	 */
	public GeneralName[] getIssuerAlternativeNames() {
		X509Extension ian = this.x509Ext_.getExtension(X509Extension.issuerAlternativeName);
		if (ian == null) return new GeneralName[0];
		GeneralNames generalNames = GeneralNames.getInstance(X509Extension.convertValueToObject(ian));
		return generalNames.getNames();
	}

	/**
	 * @return ExtendedKeyUsage
	 * @see {@link X509Extension#extendedKeyUsage}, {@link ExtendedKeyUsage}, {@link X509Extensions}
	 */
	public ExtendedKeyUsage getExtendedKeyUsage() {
		X509Extension eku = this.x509Ext_.getExtension(X509Extension.extendedKeyUsage);
		if (eku == null) return null;
		return ExtendedKeyUsage.getInstance(eku);
	}

	/**
	 * @return CRL 배포지점 리스트
	 * @see {@link X509Extension#cRLDistributionPoints}, {@link CRLDistPoint}, {@link X509Extensions}, {@link DistributionPoint}
	 */
	public DistributionPoint[] getCRLDistributionPoints() {
		X509Extension crlDp = this.x509Ext_.getExtension(X509Extension.cRLDistributionPoints);
		if (crlDp == null) return new DistributionPoint[0];
		return CRLDistPoint.getInstance(X509Extension.convertValueToObject(crlDp)).getDistributionPoints();
	}

	/**
	 * 해당 {@link DistributionPoint}로 부터 이름을 {@link DEREncodable}로 받아와 반환한다.
	 * @param dp
	 * @return DEREncodable 해당 이름의 객체
	 * @see {@link DistributionPoint}, {@link GeneralNames}, {@link ASN1Set}
	 */
	public DEREncodable getDistributionPointName(DistributionPoint dp) {
		DistributionPointName dpn = dp.getDistributionPoint();
		DEREncodable result = null;
		switch (dpn.getType()) {
			// Tag 0 is fullName, a list of general names; tag 1 is a relative name, returned as a
			// set. Any other type leaves the result null.
			case 0:
				result = GeneralNames.getInstance(dpn.getName());
				break;
			case 1:
				result = ASN1Set.getInstance(dpn.getName());
				break;
		}
		return result;
	}

	/**
	 * @return 인증기관 액세스 정보
	 * @see {@link X509Extension#authorityInfoAccess}, {@link AuthorityInformationAccess}, {@link X509Extensions}
	 */
	public AuthorityInformationAccess getAuthorityInformationAccess() {
		X509Extension aia = this.x509Ext_.getExtension(X509Extension.authorityInfoAccess);
		// Unlike the other extension getters, a missing extension is reported as an exception
		// rather than null.
		if (aia == null) throw new NullPointerException();
		return AuthorityInformationAccess.getInstance(aia);
	}

	/**
	 * 해당 Certification으로 CRL을 얻어오기 위한 정보를 반환한다.
	 * @return 해당 주체의 CRL 배포지점(LDAP URL)
	 */
	public String getCRLDistributionPoint() {
		return X509Utils.getCRLDistributionPoint(this);
	}

	/**
	 * 주체 대체 이름의 KCACOtherName 속성들 중 처음으로 해석되는 VID를 반환한다.
	 * @return VID
	 */
	public VirtualID getVirtualID() {
		// Throws if any subject alternative name has a tag that getChoicedGeneralName does not
		// handle, even when the VID is elsewhere.
		KCACOtherName on = X509Utils.getKCACOtherName(getSubjectAlternativeNames());
		if (on == null) return null;
		DEREncodable[] attributes = on.getIdentityData().getAttributes();
		VirtualID certVid = null;
		// The first attribute that VirtualID accepts wins; null is returned when none parse.
		for (int i = 0, len = attributes.length; i < len; i++) {
			try {
				certVid = new VirtualID((ASN1Sequence) attributes[i]);
				break;
			} catch (IllegalArgumentException e) {
				// VID가 아닌 속성이면 다음 속성을 시도한다
			}
		}
		return certVid;
	}
}
