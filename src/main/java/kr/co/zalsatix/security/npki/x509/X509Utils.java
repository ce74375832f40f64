/*
 * Static helpers for X509CertificateManager: they print and compare bytes, turn a GeneralName into
 * its typed ASN.1 value, pick an LDAP CRL distribution point, find the first KCACOtherName among
 * alternative names, and load CA certificates from a file. getCRLDistributionPoint reads its data
 * through the manager's extension getters. getCAsCert builds each manager through getInstance, so
 * an identical certificate seen twice gets the same cached manager.
 */
package kr.co.zalsatix.security.npki.x509;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import kr.co.zalsatix.security.npki.ObjectIdentifierList;
import kr.co.zalsatix.security.npki.type.Type;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;

public class X509Utils {
	/**
	 * Prints each byte as two hex digits, with a newline after every crLen bytes and a space
	 * otherwise; a negative crLen becomes 16. For example, crLen 2 with bytes 0x0A, 0xFF prints
	 * "0a ff" and then a newline.
	 */
	public static void printHex(byte[] bytes, int crLen) {
		if (crLen < 0) {
			crLen = 16;
		}
		for (int i = 0, len = bytes.length; i < len; i++) {
			String s = Integer.toHexString(0xFF & bytes[i]);
			s = (s.length() == 1 ? "0" : "") + s;
			String post = (i % crLen == crLen - 1 ? "\n" : " ");
			System.out.print(s + post);
		}
	}

	/**
	 * The loop stops at the first differing byte, so i reaches src.length only when every byte
	 * matches.
	 */
	public static boolean compareBytes(byte[] src, byte[] dest) {
		boolean b = false;
		if (src.length == dest.length) {
			int i = 0;
			for (int len = src.length; i < len && src[i] == dest[i]; i++);
			if (i == src.length) b = true;
		}
		return b;
	}

	/**
	 * @param generalName
	 * @return GeneralName의 종류에 맞게 변환된 값
	 * @see {@link GeneralName}
	 */
	public static DEREncodable getChoicedGeneralName(GeneralName generalName) {
		// Tags not listed here, such as directoryName, throw IllegalArgumentException.
		final int tagNo = generalName.getTagNo();
		switch (tagNo) {
			case GeneralName.otherName:
				return new KCACOtherName((ASN1Sequence) generalName.getName());
			case GeneralName.rfc822Name:
			case GeneralName.dNSName:
			case GeneralName.uniformResourceIdentifier:
				return (DERIA5String) generalName.getName();
			case GeneralName.iPAddress:
				return (DEROctetString) generalName.getName();
			case GeneralName.registeredID:
				return (DERObjectIdentifier) generalName.getName();
			default:
				throw new IllegalArgumentException("Unsupported Type: " + tagNo);
		}
	}

	/**
	 * @param mgr
	 * @return CRL Distribution Point
	 * @see {@link X509CertificateManager}
	 */
	public static String getCRLDistributionPoint(X509CertificateManager mgr) {
		DistributionPoint[] dps = mgr.getCRLDistributionPoints();
		String crlDp = null;
		for (int i = 0, len = dps.length; i < len; i++) {
			GeneralName[] gns = ((GeneralNames) mgr.getDistributionPointName(dps[i])).getNames();
			for (int j = 0, llen = gns.length; j < llen; j++) {
				String tmp = gns[j].getName().toString();
				if (isLdapUrl(tmp)) {
					crlDp = tmp;
					break;
				}
			}
		}
		return crlDp;
	}

	/**
	 * @param gns
	 * @return KCACOtherName
	 */
	public static KCACOtherName getKCACOtherName(GeneralName[] gns) {
		// Returns the first KCACOtherName found, or null if there is none.
		KCACOtherName on = null;
		for (int i = 0, len = gns.length; i < len; i++) {
			DEREncodable obj = X509Utils.getChoicedGeneralName(gns[i]);
			if (obj instanceof KCACOtherName) {
				on = (KCACOtherName) obj;
				break;
			}
		}
		return on;
	}

	/**
	 * @param fileName
	 * @return 파일에 담긴 CA 인증서들의 Manager 배열
	 */
	public static X509CertificateManager[] getCAsCert(String fileName) {
		List caList = new ArrayList();
		ASN1InputStream asnIn = null;
		try {
			// The file must hold one DER sequence whose elements are each a certificate sequence.
			asnIn = new ASN1InputStream(new FileInputStream(fileName));
			ASN1Sequence seq = (ASN1Sequence) asnIn.readObject();
			final Enumeration objects = seq.getObjects();
			while (objects.hasMoreElements()) {
				ASN1Sequence ca = (ASN1Sequence) objects.nextElement();
				// Each certificate is re-encoded to bytes and parsed again by getInstance.
				caList.add(X509CertificateManager.getInstance(new ByteArrayInputStream(ca.getEncoded())));
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalArgumentException("Check the file: " + fileName);
		} finally {
			try {
				if (asnIn != null) asnIn.close();
			} catch (IOException ignore) {
			}
		}
		return (X509CertificateManager[]) caList.toArray(new X509CertificateManager[caList.size()]);
	}

	/**
	 * @return seq가 type에 해당하는 OID와 값, 두 요소로 된 시퀀스이면 true.
	 */
	static boolean isTypedPair(ASN1Sequence seq, Type type) {
		// Matches a pair such as (OID, value) whose OID maps to the given type.
		return seq.size() == 2 && seq.getObjectAt(0) instanceof DERObjectIdentifier
				&& ObjectIdentifierList.getType((DERObjectIdentifier) seq.getObjectAt(0)) == type;
	}

	private static boolean isLdapUrl(String str) {
		return str.startsWith("ldap://");
	}

	private X509Utils() {
	}
}
