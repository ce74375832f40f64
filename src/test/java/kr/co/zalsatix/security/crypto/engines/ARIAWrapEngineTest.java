/*
 * Known-answer tests for ARIAEngine on one block with 16-, 24- and 32-byte keys, and for
 * ARIAWrapEngine wrapping key data and rejecting tampered input. Keys are the bytes 0, 1, 2, ...
 * up to the given length. Every case also runs the reverse direction after re-initialising with
 * the same key.
 */
package kr.co.zalsatix.security.crypto.engines;

import static org.junit.Assert.*;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

public class ARIAWrapEngineTest {
	static final byte[] PLAIN = Hex.decode("00112233445566778899aabbccddeeff");

	@Test
	public void ariaKnownAnswers() {
		assertBlock(16, "d718fbd6ab644c739da95f3be6451778");
		assertBlock(24, "26449c1805dbe7aa25a468ce263a9e79");
		assertBlock(32, "f92bd7c79fb72e2f2b8f80c1972d24fc");
	}

	@Test
	public void wrapsToKnownAnswersAndBack() throws Exception {
		// A 16-byte input wraps to 24 bytes and a 32-byte input wraps to 40, so wrapping adds 8
		// bytes.
		assertWrap(16, "00112233445566778899aabbccddeeff", "a9a0844aaa79c5078881f8dad45fb00fc1208a25ab42e04a");
		assertWrap(32, "00112233445566778899aabbccddeeff000102030405060708090a0b0c0d0e0f",
				"9e983d68eb9a06b745ab9ef9e512630cfbe3edecaad587cd704c3d32a55955a4738540095662e253");
		byte[] wrapped = Hex.decode("a9a0844aaa79c5078881f8dad45fb00fc1208a25ab42e04a");
		// Flipping the low bit of byte 5 must make unwrap fail with InvalidCipherTextException
		// rather than return data.
		wrapped[5] ^= 1;
		ARIAWrapEngine engine = new ARIAWrapEngine();
		engine.init(false, new KeyParameter(key(16)));
		try {
			engine.unwrap(wrapped, 0, wrapped.length);
			fail();
		} catch (InvalidCipherTextException expected) {
		}
	}

	private static void assertBlock(int keyLength, String expected) {
		ARIAEngine aria = new ARIAEngine();
		byte[] out = new byte[16], back = new byte[16];
		aria.init(true, new KeyParameter(key(keyLength)));
		aria.processBlock(PLAIN, 0, out, 0);
		assertEquals(expected, new String(Hex.encode(out)));
		// The same engine is re-initialised for decryption, which rebuilds its round keys in
		// reverse order.
		aria.init(false, new KeyParameter(key(keyLength)));
		aria.processBlock(out, 0, back, 0);
		assertArrayEquals(PLAIN, back);
	}

	private static void assertWrap(int keyLength, String keyData, String expected) throws Exception {
		ARIAWrapEngine engine = new ARIAWrapEngine();
		byte[] in = Hex.decode(keyData);
		engine.init(true, new KeyParameter(key(keyLength)));
		byte[] wrapped = engine.wrap(in, 0, in.length);
		assertEquals(expected, new String(Hex.encode(wrapped)));
		engine.init(false, new KeyParameter(key(keyLength)));
		assertArrayEquals(in, engine.unwrap(wrapped, 0, wrapped.length));
	}

	private static byte[] key(int length) {
		byte[] key = new byte[length];
		for (int i = 0; i < length; i++) key[i] = (byte) i;
		return key;
	}
}
