/*
 * Known-answer test for FORK256Digest: each input is hashed in a single update into a 32-byte
 * output and compared as lowercase hex.
 */
package kr.co.zalsatix.security.crypto.digests;

import static org.junit.Assert.*;

import java.util.Arrays;

import kr.co.zalsatix.security.crypto.utils.ByteUtil;

import org.junit.Test;

public class FORK256DigestTest {

	@Test
	public void knownAnswers() {
		byte[] a100 = new byte[100];
		Arrays.fill(a100, (byte) 'a');
		// b80 differs from a100 only at offset 80, so the two answers show that one changed byte
		// changes the digest.
		byte[] b80 = a100.clone();
		b80[80] = 'b';
		assertEquals("e6a3c4881d6b1ee37f70847d9c8424a3e2ac408079570ed5ed9d20d0214d7599", hash(new byte[0]));
		assertEquals("6ab98facf4e4166572e1c5574a85a079c4448d766a5c914329a5b01595955751", hash("abc".getBytes()));
		assertEquals("a2191c4b89a0433e212b49ddcfbcf421d085de22fdea00d8adbdd0144b63f177", hash(a100));
		assertEquals("005ece26497fd0b6f48201539c5dee84c628f08033773e198d69a8118702d41a", hash(b80));
		assertEquals("2d2ec24581bdcdc1f7bcca77726b03393c2a0e4f410fe2edfbfb340df7f79b6f",
				hash("abcdbcdecdefdefgefghfghighijhijkijkljklmklmnlmnomnopnopq".getBytes()));
	}

	private static String hash(byte[] in) {
		FORK256Digest d = new FORK256Digest();
		d.update(in, 0, in.length);
		byte[] out = new byte[32];
		d.doFinal(out, 0);
		return ByteUtil.toHexString(out);
	}
}
