/*
 * Implements ARIA as a Bouncy Castle block cipher. The S-boxes are built once at class load from
 * GF(2^8) arithmetic. init expands the key into round keys, and processBlock runs the rounds over
 * a copy of one 16-byte block. init must be called before processBlock, and it fixes the
 * direction: decryption uses the encryption keys in reverse order, with every middle key passed
 * through the diffusion layer. The helpers fo, fe, substitute, diffuse and xor each return a fresh
 * 16-byte array, so no round step alters its input.
 */
package kr.co.zalsatix.security.crypto.engines;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;

/**
 * Implementation of the ARIA block cipher as described in RFC 5794: a 128-bit block and 128-, 192-
 * or 256-bit keys with 12, 14 or 16 rounds.
 */
public class ARIAEngine
    implements BlockCipher
{
    private static final int BLOCK_SIZE = 16;

    /**
     * SB1 is x^-1 followed by the AES affine map, SB2 is x^247 followed by the affine map of the
     * rows below and 0xE2, both over GF(2^8) mod x^8 + x^4 + x^3 + x + 1. SB3 and SB4 are their
     * inverses.
     */
    private static final int[] SB1 = new int[256], SB2 = new int[256], SB3 = new int[256], SB4 = new int[256];
    /**
     * Row i of the 8x8 bit matrix for SB2: output bit i is the parity of the input bits that this
     * byte selects.
     */
    private static final int[] SB2_ROWS = { 0x7A, 0xBC, 0xEB, 0xB9, 0x34, 0x81, 0xBA, 0xCB };

    /** Substitution layers of odd (type 1) and even (type 2) rounds. */
    private static final int[][] SL1 = { SB1, SB2, SB3, SB4 }, SL2 = { SB3, SB4, SB1, SB2 };

    /** The diffusion layer A: byte i of the output is the XOR of these bytes of the input. */
    private static final int[][] A = {
        { 3, 4, 6, 8, 9, 13, 14 }, { 2, 5, 7, 8, 9, 12, 15 }, { 1, 4, 6, 10, 11, 12, 15 }, { 0, 5, 7, 10, 11, 13, 14 },
        { 0, 2, 5, 8, 11, 14, 15 }, { 1, 3, 4, 9, 10, 14, 15 }, { 0, 2, 7, 9, 10, 12, 13 }, { 1, 3, 6, 8, 11, 12, 13 },
        { 0, 1, 4, 7, 10, 13, 15 }, { 0, 1, 5, 6, 11, 12, 14 }, { 2, 3, 5, 6, 8, 13, 15 }, { 2, 3, 4, 7, 9, 12, 14 },
        { 1, 2, 6, 7, 9, 11, 12 }, { 0, 3, 6, 7, 8, 10, 13 }, { 0, 3, 4, 5, 9, 11, 14 }, { 1, 2, 4, 5, 8, 10, 15 } };

    /** The key schedule constants C1, C2 and C3. */
    private static final byte[][] C = {
        Hex.decode("517cc1b727220a94fe13abe8fa9a6ee0"), Hex.decode("6db14acc9e21c820ff28b1d5ef5de2b0"), Hex.decode("db92371d2126e9700324977504e8c90e") };

    /**
     * Runs once at class load; the inverse tables can only be filled after SB1 and SB2 are
     * complete, hence two separate loops.
     */
    static
    {
        for (int x = 0; x < 256; x++)
        {
            // x^254 is the multiplicative inverse of x for non-zero x, since x^255 = 1; power(0,
            // 254) is 0, so SB1[0] comes out as 0x63.
            int b = power(x, 254);
            SB1[x] = b ^ rotl8(b, 1) ^ rotl8(b, 2) ^ rotl8(b, 3) ^ rotl8(b, 4) ^ 0x63;
            int y = power(x, 247), s = 0;
            for (int i = 0; i < 8; i++)
            {
                // Multiplies the bit matrix by y over GF(2): bitCount & 1 is the parity of the
                // selected bits, and it is placed at bit i.
                s |= (Integer.bitCount(SB2_ROWS[i] & y) & 1) << i;
            }
            SB2[x] = s ^ 0xE2;
        }
        for (int x = 0; x < 256; x++)
        {
            // Inverting by index relies on SB1 and SB2 being permutations of 0..255.
            SB3[SB1[x]] = x;
            SB4[SB2[x]] = x;
        }
    }

    /**
     * Null until init; after that it holds rounds + 1 keys, in the order processBlock uses them,
     * for the direction chosen at init. reset leaves them in place.
     */
    private byte[][] roundKeys;

    public void init(boolean forEncryption, CipherParameters params)
    {
        if (!(params instanceof KeyParameter))
        {
            throw new IllegalArgumentException("invalid parameter passed to ARIA init - " + (params == null ? null : params.getClass().getName()));
        }
        byte[] key = ((KeyParameter)params).getKey();
        if (key.length != 16 && key.length != 24 && key.length != 32)
        {
            throw new IllegalArgumentException("ARIA key must be 128, 192 or 256 bits long");
        }
        // Gives order 0, 1 or 2 for 16-, 24- or 32-byte keys, and so 12, 14 or 16 rounds. It also
        // picks the constant for each key-schedule step; for example, a 24-byte key uses C[1],
        // C[2], C[0].
        int order = (key.length - 16) / 8;
        int rounds = 12 + 2 * order;

        byte[] kl = new byte[16], kr = new byte[16];
        System.arraycopy(key, 0, kl, 0, 16);
        // kr takes the key bytes past 16 and is zero-padded: all zero for a 16-byte key, and 8 key
        // bytes followed by 8 zeros for a 24-byte key.
        System.arraycopy(key, 16, kr, 0, key.length - 16);
        byte[][] w = new byte[4][];
        w[0] = kl;
        // Each W after the first is one round (odd, even, then odd) of the previous W under a
        // constant, XORed with the W two steps back (kr for W1).
        w[1] = xor(fo(w[0], C[order]), kr);
        w[2] = xor(fe(w[1], C[(order + 1) % 3]), w[0]);
        w[3] = xor(fo(w[2], C[(order + 2) % 3]), w[1]);

        // ek(4j+i+1) = W(i) ^ (W(i+1) rotated by 19, 31 right, then 61, 31 left); ek17 = W0 ^ (W1 <<< 19).
        int[] rotations = { 19, 31, 128 - 61, 128 - 31, 128 - 19 };
        byte[][] ek = new byte[rounds + 1][];
        for (int r = 0; r <= rounds; r++)
        {
            // Every fourth key moves to the next rotation. For example, r = 5 gives W1 ^ (W2
            // rotated right 31), and r = 16 uses entry 4, a right rotation of 109, which is 19
            // left. The table has five entries because r goes up to 16.
            ek[r] = xor(w[r % 4], rotr(w[(r + 1) % 4], rotations[r / 4]));
        }

        if (forEncryption)
        {
            roundKeys = ek;
        }
        else
        {
            // Decryption runs the same round sequence with the keys reversed. The middle keys go
            // through diffuse, which is its own inverse, to move them across the diffusion step.
            // The first and last keys sit outside any diffusion and are used as they are.
            roundKeys = new byte[rounds + 1][];
            roundKeys[0] = ek[rounds];
            for (int r = 1; r < rounds; r++)
            {
                roundKeys[r] = diffuse(ek[rounds - r]);
            }
            roundKeys[rounds] = ek[0];
        }
    }

    public String getAlgorithmName()
    {
        return "ARIA";
    }

    public int getBlockSize()
    {
        return BLOCK_SIZE;
    }

    public int processBlock(byte[] in, int inOff, byte[] out, int outOff)
    {
        if (roundKeys == null)
        {
            throw new IllegalStateException("ARIA engine not initialised");
        }
        if (inOff + BLOCK_SIZE > in.length)
        {
            throw new DataLengthException("input buffer too short");
        }
        if (outOff + BLOCK_SIZE > out.length)
        {
            throw new DataLengthException("output buffer too short");
        }
        // Working on a copy and writing out only at the end lets in and out be the same array,
        // even with overlapping ranges.
        byte[] p = new byte[BLOCK_SIZE];
        System.arraycopy(in, inOff, p, 0, BLOCK_SIZE);
        // n equals the round count. The loop runs n - 1 full rounds with keys 0 to n - 2, using fo
        // for the odd rounds (even r). The last round replaces diffusion with a second key XOR;
        // with a 16-byte key that means 11 full rounds, then keys 11 and 12.
        int n = roundKeys.length - 1;
        for (int r = 0; r < n - 1; r++)
        {
            p = (r % 2 == 0) ? fo(p, roundKeys[r]) : fe(p, roundKeys[r]);
        }
        p = xor(substitute(xor(p, roundKeys[n - 1]), SL2), roundKeys[n]);
        System.arraycopy(p, 0, out, outOff, BLOCK_SIZE);
        return BLOCK_SIZE;
    }

    public void reset()
    {
    }

    private static byte[] fo(byte[] d, byte[] rk)
    {
        return diffuse(substitute(xor(d, rk), SL1));
    }

    private static byte[] fe(byte[] d, byte[] rk)
    {
        return diffuse(substitute(xor(d, rk), SL2));
    }

    private static byte[] substitute(byte[] x, int[][] sl)
    {
        byte[] y = new byte[16];
        for (int i = 0; i < 16; i++)
        {
            // Byte i uses table i % 4, so the four tables repeat across the block.
            y[i] = (byte)sl[i % 4][x[i] & 0xff];
        }
        return y;
    }

    private static byte[] diffuse(byte[] x)
    {
        byte[] y = new byte[16];
        for (int i = 0; i < 16; i++)
        {
            for (int j = 0; j < A[i].length; j++)
            {
                y[i] ^= x[A[i][j]];
            }
        }
        return y;
    }

    private static byte[] xor(byte[] a, byte[] b)
    {
        byte[] y = new byte[16];
        for (int i = 0; i < 16; i++)
        {
            y[i] = (byte)(a[i] ^ b[i]);
        }
        return y;
    }

    /** Rotates a 128-bit value right by n bits. */
    private static byte[] rotr(byte[] x, int n)
    {
        byte[] y = new byte[16];
        // The rotation splits into q whole bytes and r bits. For n = 19, q = 2 and r = 3, so y[i]
        // gets the top 5 bits of x[i-2] as its low bits and the low 3 bits of x[i-3] as its high
        // bits.
        int q = n / 8, r = n % 8;
        for (int i = 0; i < 16; i++)
        {
            int hi = x[(i - q + 16) % 16] & 0xff, lo = x[(i - q + 15) % 16] & 0xff;
            // When r is 0, lo << 8 lies wholly above bit 7, and the byte cast drops it.
            y[i] = (byte)((hi >>> r) | (lo << (8 - r)));
        }
        return y;
    }

    private static int rotl8(int b, int n)
    {
        return ((b << n) | (b >>> (8 - n))) & 0xff;
    }

    private static int power(int x, int e)
    {
        int r = 1;
        for (int i = 0; i < e; i++)
        {
            // Multiplies r by x in GF(2^8) by shift and add. Each set bit of r adds the current a,
            // and a is doubled and reduced by 0x11b whenever it overflows bit 7. Repeating this e
            // times gives x^e.
            int a = x, b = r, m = 0;
            for (; b != 0; b >>>= 1)
            {
                if ((b & 1) != 0)
                {
                    m ^= a;
                }
                a <<= 1;
                if ((a & 0x100) != 0)
                {
                    a ^= 0x11b;
                }
            }
            r = m;
        }
        return r;
    }
}
