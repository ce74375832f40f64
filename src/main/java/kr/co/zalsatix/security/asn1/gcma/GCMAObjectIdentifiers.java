/*
 * Declares ARIA block-cipher object identifiers as constants under the string root gpki_alg; each
 * OID is built by appending one arc to the aria string when the interface is initialized. Each key
 * size has its own band of arcs: 128-bit modes start at .1, 192-bit modes at .21 and 256-bit modes
 * at .41. Every band repeats the same mode order: ECB, CBC, OFB, CFB, wrap. The constants are
 * DERObjectIdentifier instances, so they can be placed directly into ASN.1 structures.
 */
package kr.co.zalsatix.security.asn1.gcma;

import org.bouncycastle.asn1.DERObjectIdentifier;

/**
 * Algorithm OID<br>
 * 
 * 1.2.410.100001.1<br>
 * 
 *	- 1.2.410.100001.1.1 (Aria)
 *	-- 1.2.410.100001.1.1.1 : id-aria128-ECB-NoPad
 *	-- 1.2.410.100001.1.1.2 : id-aria128-CBC-NoPad, id-aria128-CBC-PAD
 *	-- 1.2.410.100001.1.1.3 : id-aria128-OFB
 *	-- 1.2.410.100001.1.1.4 : id-aria128-CFB
 *	-- 1.2.410.100001.1.1.5 : id-aria128-wrap, id-aria128-wrap-pad
 *	-- 1.2.410.100001.1.1.21 : id-aria192-ECB-NoPad
 *	-- 1.2.410.100001.1.1.22 : id-aria192-CBC-NoPad, id-aria192-CBC-PAD
 *	-- 1.2.410.100001.1.1.23 : id-aria192-OFB
 *	-- 1.2.410.100001.1.1.24 : id-aria192-CFB
 *	-- 1.2.410.100001.1.1.25 : id-aria192-wrap, id-aria192-wrap-pad
 *	-- 1.2.410.100001.1.1.41 : id-aria256-ECB-NoPad
 *	-- 1.2.410.100001.1.1.42 : id-aria256-CBC-NoPad, id-aria256-CBC-PAD
 *	-- 1.2.410.100001.1.1.43 : id-aria256-OFB
 *	-- 1.2.410.100001.1.1.44 : id-aria256-CFB
 *	-- 1.2.410.100001.1.1.45 : id-aria256-wrap, id-aria256-wrap-pad
 *
 */
public interface GCMAObjectIdentifiers
{
	/////////////////////////////////////////////////////////////////////////////////////////
	// Block Cipher
	//

	public static final String gpki_alg = "1.2.410.100001.1";

	/**
	 * Interface fields are implicitly static and final. So aria always resolves to
	 * 1.2.410.100001.1.1, and each identifier below is that text plus a single trailing arc.
	 */
	public static final String aria = gpki_alg + ".1";
			
//	1.2.410.100001.1.1	Aria OID Root
//	1.2.410.100001.1.1.1	id-aria128-ECB-NoPad
//	1.2.410.100001.1.1.2	id-aria128-CBC-NoPad, id-aria128-CBC-PAD
//	1.2.410.100001.1.1.3	id-aria128-OFB
//	1.2.410.100001.1.1.4	id-aria128-CFB
//	1.2.410.100001.1.1.5	id-aria128-wrap, id-aria128-wrap-pad
	public static final DERObjectIdentifier id_aria128_ECB = new DERObjectIdentifier(aria + ".1");
	/**
	 * The listing above gives this one arc to both the NoPad and PAD CBC variants, so the OID
	 * alone does not say whether padding is used.
	 */
	public static final DERObjectIdentifier id_aria128_CBC = new DERObjectIdentifier(aria + ".2");	
	/**
	 * Here OFB is arc .3 and CFB is arc .4. The constants under 1.2.410.200046.1.1 put CFB at .3
	 * and OFB at .4, so translating between the two roots has to go by mode name, not by arc
	 * number.
	 */
	public static final DERObjectIdentifier id_aria128_OFB = new DERObjectIdentifier(aria + ".3");
	public static final DERObjectIdentifier id_aria128_CFB = new DERObjectIdentifier(aria + ".4");
	public static final DERObjectIdentifier id_aria128_wrap = new DERObjectIdentifier(aria + ".5");

//	1.2.410.100001.1.1.21	id-aria192-ECB-NoPad
//	1.2.410.100001.1.1.22	id-aria192-CBC-NoPad, id-aria192-CBC-PAD
//	1.2.410.100001.1.1.23	id-aria192-OFB
//	1.2.410.100001.1.1.24	id-aria192-CFB
//	1.2.410.100001.1.1.25	id-aria192-wrap, id-aria192-wrap-pad
	public static final DERObjectIdentifier id_aria192_ECB = new DERObjectIdentifier(aria + ".21");
	/**
	 * The 192-bit band is the 128-bit band shifted by 20. For example, CBC moves from .2 to .22,
	 * and the mode order stays the same.
	 */
	public static final DERObjectIdentifier id_aria192_CBC = new DERObjectIdentifier(aria + ".22");
	public static final DERObjectIdentifier id_aria192_OFB = new DERObjectIdentifier(aria + ".23");
	public static final DERObjectIdentifier id_aria192_CFB = new DERObjectIdentifier(aria + ".24");
	public static final DERObjectIdentifier id_aria192_wrap = new DERObjectIdentifier(aria + ".25");

//	1.2.410.100001.1.1.41	id-aria256-ECB-NoPad
//	1.2.410.100001.1.1.42	id-aria256-CBC-NoPad, id-aria256-CBC-PAD
//	1.2.410.100001.1.1.43	id-aria256-OFB
//	1.2.410.100001.1.1.44	id-aria256-CFB
//	1.2.410.100001.1.1.45	id-aria256-wrap, id-aria256-wrap-pad
	public static final DERObjectIdentifier id_aria256_ECB = new DERObjectIdentifier(aria + ".41");
	/**
	 * The 256-bit band is shifted by 40. For example, wrap for 256-bit keys becomes aria plus .45,
	 * which is 1.2.410.100001.1.1.45.
	 */
	public static final DERObjectIdentifier id_aria256_CBC = new DERObjectIdentifier(aria + ".42");
	public static final DERObjectIdentifier id_aria256_OFB = new DERObjectIdentifier(aria + ".43");
	public static final DERObjectIdentifier id_aria256_CFB = new DERObjectIdentifier(aria + ".44");
	public static final DERObjectIdentifier id_aria256_wrap = new DERObjectIdentifier(aria + ".45");
}
