/*
 * Declares object identifier constants under the string root kist; every constant is a single arc
 * appended to npki_alg, which is 1.2.410.200004.1. Arcs .1 to .7 name base algorithms and SEED
 * modes, .8 to .39 pair signature or cipher algorithms with hashes, and .40 to .45 are HIGHT
 * entries. Each trailing comment gives the full dotted OID and its label. No constant here uses
 * arcs .18 or .19.
 */
package kr.co.zalsatix.security.asn1.kisa;

import org.bouncycastle.asn1.DERObjectIdentifier;

public interface KISAObjectIdentifiers {

	/**
	 * kist is kept as a String so that arcs can be added by plain concatenation. Only npki_alg
	 * builds on it in this interface.
	 */
	public static final String kist = "1.2.410.200004";
	public static final String npki_alg = kist + ".1";

	/**
	 * kcdsa at .1 names the signature algorithm alone. kcdsaWithHAS160 (.8), kcdsaWithSHA1 (.9),
	 * kcdsaWithFORK256 (.26) and kcdsaWithSHA256 (.27) each pair it with a hash on arcs of their
	 * own.
	 */
	public static final DERObjectIdentifier kcdsa = new DERObjectIdentifier(npki_alg + ".1");					// 1.2.410.200004.1.1		KCDSA
	/**
	 * has160 identifies the hash alone. Each combined identifier further down has its own arc and
	 * is not derived from this one.
	 */
	public static final DERObjectIdentifier has160 = new DERObjectIdentifier(npki_alg + ".2");					// 1.2.410.200004.1.2		HAS-160

	/**
	 * The bare SEED modes run ECB, CBC, OFB, CFB on arcs .3 to .6, and seedMAC follows at .7.
	 */
	public static final DERObjectIdentifier seedECB = new DERObjectIdentifier(npki_alg + ".3");					// 1.2.410.200004.1.3		SEED-ECB
	public static final DERObjectIdentifier seedCBC = new DERObjectIdentifier(npki_alg + ".4");					// 1.2.410.200004.1.4		SEED-CBC
	public static final DERObjectIdentifier seedOFB = new DERObjectIdentifier(npki_alg + ".5");					// 1.2.410.200004.1.5		SEED-OFB
	public static final DERObjectIdentifier seedCFB = new DERObjectIdentifier(npki_alg + ".6");					// 1.2.410.200004.1.6		SEED-CFB
	public static final DERObjectIdentifier seedMAC = new DERObjectIdentifier(npki_alg + ".7");					// 1.2.410.200004.1.7		SEED-MAC

	public static final DERObjectIdentifier kcdsaWithHAS160 = new DERObjectIdentifier(npki_alg + ".8");			// 1.2.410.200004.1.8		KCDSA-with-HAS-160
	public static final DERObjectIdentifier kcdsaWithSHA1 = new DERObjectIdentifier(npki_alg + ".9");				// 1.2.410.200004.1.9		KCDSA-with-SHA-1
	/**
	 * Each SEED-with-hash group repeats the mode order ECB, CBC, OFB, CFB in a block of four arcs:
	 * HAS-160 at .10 to .13, SHA-1 at .14 to .17, FORK-256 at .28 to .31 and SHA-256 at .32 to
	 * .35. For example, seedOFBWithSHA1 is .14 + 2 = .16.
	 */
	public static final DERObjectIdentifier seedECBWithHAS160 = new DERObjectIdentifier(npki_alg + ".10");		// 1.2.410.200004.1.10		SEED-ECB-with-HAS-160
	public static final DERObjectIdentifier seedCBCWithHAS160 = new DERObjectIdentifier(npki_alg + ".11");		// 1.2.410.200004.1.11		SEED-CBC-with-HAS-160
	public static final DERObjectIdentifier seedOFBWithHAS160 = new DERObjectIdentifier(npki_alg + ".12");		// 1.2.410.200004.1.12		SEED-OFB-with-HAS-160
	public static final DERObjectIdentifier seedCFBWithHAS160 = new DERObjectIdentifier(npki_alg + ".13");		// 1.2.410.200004.1.13		SEED-CFB-with-HAS-160
	public static final DERObjectIdentifier seedECBWithSHA1 = new DERObjectIdentifier(npki_alg + ".14");		// 1.2.410.200004.1.14		SEED-ECB-with-SHA-1
	public static final DERObjectIdentifier seedCBCWithSHA1 = new DERObjectIdentifier(npki_alg + ".15");		// 1.2.410.200004.1.15		SEED-CBC-with-SHA-1
	public static final DERObjectIdentifier seedOFBWithSHA1 = new DERObjectIdentifier(npki_alg + ".16");		// 1.2.410.200004.1.16		SEED-OFB-with-SHA-1
	public static final DERObjectIdentifier seedCFBWithSHA1 = new DERObjectIdentifier(npki_alg + ".17");		// 1.2.410.200004.1.17		SEED-CFB-with-SHA-1
	/**
	 * rsaWithHAS160 at .20 and rsaWithFORK256 at .36 are the only RSA entries; no RSA pairing with
	 * SHA-1 or SHA-256 is declared.
	 */
	public static final DERObjectIdentifier rsaWithHAS160 = new DERObjectIdentifier(npki_alg + ".20");			// 1.2.410.200004.1.20		RSA-with-HAS-160
	/**
	 * kcdsa1 at .21 is a different arc from kcdsa at .1. Its hash pairings sit at .22, .23, .37
	 * and .38, so lookups must not treat kcdsa and kcdsa1 identifiers as interchangeable.
	 */
	public static final DERObjectIdentifier kcdsa1 = new DERObjectIdentifier(npki_alg + ".21");					// 1.2.410.200004.1.21		KCDSA1
	public static final DERObjectIdentifier kcdsa1WithHAS160 = new DERObjectIdentifier(npki_alg + ".22");			// 1.2.410.200004.1.22		KCDSA1-with-HAS-160
	public static final DERObjectIdentifier kcdsa1WithSHA1 = new DERObjectIdentifier(npki_alg + ".23");			// 1.2.410.200004.1.23		KCDSA1-with-SHA-1
	/**
	 * The ECDSA entries are only ecdsaWithHAS160 here at .24 and ecdsaWithFORK256 at .39.
	 */
	public static final DERObjectIdentifier ecdsaWithHAS160 = new DERObjectIdentifier(npki_alg + ".24");			// 1.2.410.200004.1.24		ECDSA-with-HAS-160
	/**
	 * fort256 at .25 is a standalone arc. The FORK-256 pairings at .26, .28 to .31, .36, .37 and
	 * .39 carry their own arcs and are not built from it.
	 */
	public static final DERObjectIdentifier fort256 = new DERObjectIdentifier(npki_alg + ".25");				// 1.2.410.200004.1.25		FORK-256
	public static final DERObjectIdentifier kcdsaWithFORK256 = new DERObjectIdentifier(npki_alg + ".26");		// 1.2.410.200004.1.26		KCDSA-with-FORK-256
	public static final DERObjectIdentifier kcdsaWithSHA256 = new DERObjectIdentifier(npki_alg + ".27");			// 1.2.410.200004.1.27		KCDSA-with-SHA-256
	public static final DERObjectIdentifier seedECBWithFORK256 = new DERObjectIdentifier(npki_alg + ".28");		// 1.2.410.200004.1.28		SEED-ECB-with-FORK-256
	public static final DERObjectIdentifier seedCBCWithFORK256 = new DERObjectIdentifier(npki_alg + ".29");		// 1.2.410.200004.1.29		SEED-CBC-with-FORK-256
	public static final DERObjectIdentifier seedOFBWithFORK256 = new DERObjectIdentifier(npki_alg + ".30");		// 1.2.410.200004.1.30		SEED-OFB-with-FORK-256
	public static final DERObjectIdentifier seedCFBWithFORK256 = new DERObjectIdentifier(npki_alg + ".31");		// 1.2.410.200004.1.31		SEED-CFB-with-FORK-256
	public static final DERObjectIdentifier seedECBWithSHA256 = new DERObjectIdentifier(npki_alg + ".32");		// 1.2.410.200004.1.32		SEED-ECB-with-SHA-256
	public static final DERObjectIdentifier seedCBCWithSHA256 = new DERObjectIdentifier(npki_alg + ".33");		// 1.2.410.200004.1.33		SEED-CBC-with-SHA-256
	public static final DERObjectIdentifier seedOFBWithSHA256 = new DERObjectIdentifier(npki_alg + ".34");		// 1.2.410.200004.1.34		SEED-OFB-with-SHA-256
	public static final DERObjectIdentifier seedCFBWithSHA256 = new DERObjectIdentifier(npki_alg + ".35");		// 1.2.410.200004.1.35		SEED-CFB-with-SHA-256
	public static final DERObjectIdentifier rsaWithFORK256 = new DERObjectIdentifier(npki_alg + ".36");			// 1.2.410.200004.1.36		RSA-with-FORK-256
	public static final DERObjectIdentifier kcdsa1WithFORK256 = new DERObjectIdentifier(npki_alg + ".37");		// 1.2.410.200004.1.37		KCDSA1-with-FORK256
	public static final DERObjectIdentifier kcdsa1WithSHA256 = new DERObjectIdentifier(npki_alg + ".38");			// 1.2.410.200004.1.38		KCDSA1-with-SHA256
	public static final DERObjectIdentifier ecdsaWithFORK256 = new DERObjectIdentifier(npki_alg + ".39");		// 1.2.410.200004.1.39		ECDSA-with-FORK-256

	/**
	 * hight at .40 is the bare algorithm, and its modes follow at .41 to .45 in the order ECB,
	 * CBC, CFB, OFB, CTR. This puts CFB before OFB, the reverse of the SEED entries above, so mode
	 * position cannot be shared between the two families.
	 */
	public static final DERObjectIdentifier hight = new DERObjectIdentifier(npki_alg + ".40");					// 1.2.410.200004.1.40		HIGHT
	public static final DERObjectIdentifier hightECB = new DERObjectIdentifier(npki_alg + ".41");				// 1.2.410.200004.1.41		HIGHT-ECB
	public static final DERObjectIdentifier hightCBC = new DERObjectIdentifier(npki_alg + ".42");				// 1.2.410.200004.1.42		HIGHT-CBC
	public static final DERObjectIdentifier hightCFB = new DERObjectIdentifier(npki_alg + ".43");				// 1.2.410.200004.1.43		HIGHT-CFB
	public static final DERObjectIdentifier hightOFB = new DERObjectIdentifier(npki_alg + ".44");				// 1.2.410.200004.1.44		HIGHT-OFB
	/**
	 * hightCTR is the only counter-mode identifier declared in this interface.
	 */
	public static final DERObjectIdentifier hightCTR = new DERObjectIdentifier(npki_alg + ".45");				// 1.2.410.200004.1.45		HIGHT-CTR
}
