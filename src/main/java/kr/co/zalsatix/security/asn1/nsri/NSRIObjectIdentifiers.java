package kr.co.zalsatix.security.asn1.nsri;

import org.bouncycastle.asn1.DERObjectIdentifier;

/*
Algorithm OID<br>
국가보안기술연구소 ↓ (1.2.410.200046)
    알고리즘 ↓ (1.2.410.200046.1)
        블록 암호화 알고리즘 ↓ (1.2.410.200046.1.1)
        서명(sign or verify) 알고리즘 ↓ (1.2.410.200046.1.2)
        메시지 다이제스트 알고리즘 ↓ (1.2.410.200046.1.3)
        스트림 암호화 알고리즘 ↓ (1.2.410.200046.1.4)
 */
public interface NSRIObjectIdentifiers
{	
	/**
	 * Aria Algorithm OID<br>
	 * 
	 * 1.2.410.200046.1.1<br>
	 * 
	 *	1.2.410.200046.1.1.1	id-aria128-ECB<br>
	 *	1.2.410.200046.1.1.2	id-aria128-CBC<br>
	 *	1.2.410.200046.1.1.3	id-aria128-CFB<br>
	 *	1.2.410.200046.1.1.4	id-aria128-OFB<br>
	 *  1.2.410.200046.1.1.5	id-aria128-CTR<br>
	 *  
	 *  1.2.410.200046.1.1.6	id-aria192-ECB<br>
	 *  1.2.410.200046.1.1.7	id-aria192-CBC<br>
	 *  1.2.410.200046.1.1.8	id-aria192-CFB<br>
	 *  1.2.410.200046.1.1.9	id-aria192-OFB<br>
	 *  1.2.410.200046.1.1.10	id-aria192-CTR<br>
	 * 
	 *  1.2.410.200046.1.1.11	id-aria256-ECB<br>
	 *  1.2.410.200046.1.1.12	id-aria256-CBC<br>
	 *  1.2.410.200046.1.1.13	id-aria256-CFB<br>
	 *  1.2.410.200046.1.1.14	id-aria256-OFB<br>
	 *  1.2.410.200046.1.1.15	id-aria256-CTR<br>
	 *
	 *			
	 *  1.2.410.200046.1.1.21 : id-aria128-CMAC
	 *  1.2.410.200046.1.1.22 : id-aria192-CMAC
	 *  1.2.410.200046.1.1.23 : id-aria256-CMAC
	 *  
	 *  1.2.410.200046.1.1.31 : id-aria128-OCB2
	 *  1.2.410.200046.1.1.32 : id-aria192-OCB2
	 *  1.2.410.200046.1.1.33 : id-aria256-OCB2
	 *  1.2.410.200046.1.1.34 : id-aria128-GCM
	 *  1.2.410.200046.1.1.35 : id-aria192-GCM
	 *  1.2.410.200046.1.1.36 : id-aria256-GCM
	 *  1.2.410.200046.1.1.37 : id-aria128-CCM
	 *  1.2.410.200046.1.1.38 : id-aria192-CCM
	 *  1.2.410.200046.1.1.39 : id-aria256-CCM
	 *  1.2.410.200046.1.1.40 : id-aria128-KW
	 *  1.2.410.200046.1.1.41 : id-aria192-KW
	 *  1.2.410.200046.1.1.42 : id-aria256-KW
	 *  1.2.410.200046.1.1.43 : id-aria128-KWP
	 *  1.2.410.200046.1.1.44 : id-aria192-KWP
	 *  1.2.410.200046.1.1.45 : id-aria256-KWP
	 */
    public static final String id_algorithm = "1.2.410.200046.1";
    /**
     * The parent of every ARIA identifier in this interface. All the constants below are built by
     * appending one arc to it.
     */
    public static final String id_sea = id_algorithm + ".1";
	
//	1.2.410.200046.1.1	Aria OID Root
//	1.2.410.200046.1.1.1	id-aria128-ECB
//	1.2.410.200046.1.1.2	id-aria128-CBC
//	1.2.410.200046.1.1.3	id-aria128-CFB
//	1.2.410.200046.1.1.4	id-aria128-OFB
//  1.2.410.200046.1.1.5	id-aria128-CTR
    public static final DERObjectIdentifier id_aria128_ECB = new DERObjectIdentifier(id_sea + ".1");
	/**
	 * The mode order is ECB, CBC, CFB, OFB, CTR. This is not the same as the zalsatix arc, where
	 * OFB comes before CFB. So matching on mode position alone across the two roots gives the
	 * wrong mode.
	 */
	public static final DERObjectIdentifier id_aria128_CBC = new DERObjectIdentifier(id_sea + ".2");
	public static final DERObjectIdentifier id_aria128_CFB = new DERObjectIdentifier(id_sea + ".3");
	public static final DERObjectIdentifier id_aria128_OFB = new DERObjectIdentifier(id_sea + ".4");
	/**
	 * ARIA-128 uses arcs 1 to 5. Each key size takes five consecutive arcs.
	 */
	public static final DERObjectIdentifier id_aria128_CTR = new DERObjectIdentifier(id_sea + ".5");

//  1.2.410.200046.1.1.6	id-aria192-ECB
//  1.2.410.200046.1.1.7	id-aria192-CBC
//  1.2.410.200046.1.1.8	id-aria192-CFB
//  1.2.410.200046.1.1.9	id-aria192-OFB
//  1.2.410.200046.1.1.10	id-aria192-CTR
    public static final DERObjectIdentifier id_aria192_ECB = new DERObjectIdentifier(id_sea + ".6");
	/**
	 * Each key size shifts the arc by 5. So 192-bit CBC is 2 + 5 = 7, and 256-bit CBC is 2 + 10 =
	 * 12.
	 */
	public static final DERObjectIdentifier id_aria192_CBC = new DERObjectIdentifier(id_sea + ".7");
	public static final DERObjectIdentifier id_aria192_CFB = new DERObjectIdentifier(id_sea + ".8");
	public static final DERObjectIdentifier id_aria192_OFB = new DERObjectIdentifier(id_sea + ".9");
	/**
	 * CTR is the last of the five modes for each key size. Here that is arc 10.
	 */
	public static final DERObjectIdentifier id_aria192_CTR = new DERObjectIdentifier(id_sea + ".10");

//  1.2.410.200046.1.1.11	id-aria256-ECB
//  1.2.410.200046.1.1.12	id-aria256-CBC
//  1.2.410.200046.1.1.13	id-aria256-CFB
//  1.2.410.200046.1.1.14	id-aria256-OFB
//  1.2.410.200046.1.1.15	id-aria256-CTR
    public static final DERObjectIdentifier id_aria256_ECB = new DERObjectIdentifier(id_sea + ".11");
	public static final DERObjectIdentifier id_aria256_CBC = new DERObjectIdentifier(id_sea + ".12");
	public static final DERObjectIdentifier id_aria256_CFB = new DERObjectIdentifier(id_sea + ".13");
	public static final DERObjectIdentifier id_aria256_OFB = new DERObjectIdentifier(id_sea + ".14");
	/**
	 * This closes the mode block. Arcs 16 to 20 have no name here.
	 */
	public static final DERObjectIdentifier id_aria256_CTR = new DERObjectIdentifier(id_sea + ".15");
	
	// 1.2.410.200046.1.1.21 : id-aria128-CMAC
	// 1.2.410.200046.1.1.22 : id-aria192-CMAC
	// 1.2.410.200046.1.1.23 : id-aria256-CMAC
	public static final DERObjectIdentifier id_aria128_CMAC = new DERObjectIdentifier(id_sea + ".21");
	/**
	 * CMAC uses one arc per key size: 21, 22 and 23 for 128, 192 and 256.
	 */
	public static final DERObjectIdentifier id_aria192_CMAC = new DERObjectIdentifier(id_sea + ".22");
	public static final DERObjectIdentifier id_aria256_CMAC = new DERObjectIdentifier(id_sea + ".23");
	
	// 1.2.410.200046.1.1.31 : id-aria128-OCB2
	// 1.2.410.200046.1.1.32 : id-aria192-OCB2
	// 1.2.410.200046.1.1.33 : id-aria256-OCB2
	public static final DERObjectIdentifier id_aria128_OCB2 = new DERObjectIdentifier(id_sea + ".31");
	/**
	 * The authenticated and wrap modes from arc 31 onward are in groups of three. Inside each
	 * group the order is always 128, 192, 256.
	 */
	public static final DERObjectIdentifier id_aria192_OCB2 = new DERObjectIdentifier(id_sea + ".32");	
	public static final DERObjectIdentifier id_aria256_OCB2 = new DERObjectIdentifier(id_sea + ".33");
	
	// 1.2.410.200046.1.1.34 : id-aria128-GCM
	// 1.2.410.200046.1.1.35 : id-aria192-GCM
	// 1.2.410.200046.1.1.36 : id-aria256-GCM
	public static final DERObjectIdentifier id_aria128_GCM = new DERObjectIdentifier(id_sea + ".34");
	/**
	 * GCM is 34 to 36. The key size is (arc − 34) × 64 + 128. For example, 35 gives 192.
	 */
	public static final DERObjectIdentifier id_aria192_GCM = new DERObjectIdentifier(id_sea + ".35");
	public static final DERObjectIdentifier id_aria256_GCM = new DERObjectIdentifier(id_sea + ".36");	
	
	// 1.2.410.200046.1.1.37 : id-aria128-CCM
	// 1.2.410.200046.1.1.38 : id-aria192-CCM
	// 1.2.410.200046.1.1.39 : id-aria256-CCM
	public static final DERObjectIdentifier id_aria128_CCM = new DERObjectIdentifier(id_sea + ".37");
	/**
	 * CCM follows the same three-arc pattern, at 37 to 39.
	 */
	public static final DERObjectIdentifier id_aria192_CCM = new DERObjectIdentifier(id_sea + ".38");	
	public static final DERObjectIdentifier id_aria256_CCM = new DERObjectIdentifier(id_sea + ".39");
	
	// 1.2.410.200046.1.1.40 : id-aria128-KW
	// 1.2.410.200046.1.1.41 : id-aria192-KW
	// 1.2.410.200046.1.1.42 : id-aria256-KW
	public static final DERObjectIdentifier id_aria128_KW = new DERObjectIdentifier(id_sea + ".40");
	/**
	 * KW is 40 to 42. KWP at 43 to 45 is a separate set, so padded and unpadded key wrap never
	 * share an OID.
	 */
	public static final DERObjectIdentifier id_aria192_KW = new DERObjectIdentifier(id_sea + ".41");	
	public static final DERObjectIdentifier id_aria256_KW = new DERObjectIdentifier(id_sea + ".42");
	
	// 1.2.410.200046.1.1.43 : id-aria128-KWP
	// 1.2.410.200046.1.1.44 : id-aria192-KWP
	// 1.2.410.200046.1.1.45 : id-aria256-KWP
	public static final DERObjectIdentifier id_aria128_KWP = new DERObjectIdentifier(id_sea + ".43");
	/**
	 * KWP takes the last three arcs, 43 to 45. Nothing above arc 45 is defined.
	 */
	public static final DERObjectIdentifier id_aria192_KWP = new DERObjectIdentifier(id_sea + ".44");	
	public static final DERObjectIdentifier id_aria256_KWP = new DERObjectIdentifier(id_sea + ".45");
}
