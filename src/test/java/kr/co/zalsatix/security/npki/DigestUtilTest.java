/*
 * Checks DigestUtil: the no-argument instance must hash abc to a known 20-byte digest, and an
 * unknown algorithm name must fail in the constructor with NoSuchAlgorithmException.
 */
package kr.co.zalsatix.security.npki;

import static org.junit.Assert.*;

import java.security.NoSuchAlgorithmException;

import kr.co.zalsatix.security.crypto.utils.ByteUtil;

import org.junit.Test;

public class DigestUtilTest {

	@Test
	public void digestsByName() throws Exception {
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", ByteUtil.toHexString(new DigestUtil().digest("abc".getBytes())));
		try {
			new DigestUtil("NO-SUCH-HASH");
			fail();
		} catch (NoSuchAlgorithmException expected) {
		}
	}
}
