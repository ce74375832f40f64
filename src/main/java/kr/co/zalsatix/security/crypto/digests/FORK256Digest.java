/*
 * Computes a 32-byte hash from input that the GeneralDigest base buffers and passes as 4-byte
 * big-endian words to processWord, which compresses each full 16-word block with processBlock.
 * Each of the eight chaining variables is a five-slot array whose slot 0 carries the running
 * value. processBlock copies slot 0 into four branches, runs eight steps per branch over reordered
 * message words and delta constants, then folds the branches back into slot 0. doFinal pads
 * through finish, which calls processLength and a last processBlock, then writes slot 0 of A to H
 * and resets.
 */
package kr.co.zalsatix.security.crypto.digests;

import org.bouncycastle.crypto.digests.GeneralDigest;

public class FORK256Digest extends GeneralDigest
{
    private static final int DIGEST_LENGTH = 32;

    /**
     * Slot 0 of each array is the chaining value kept between blocks; slots 1 to 4 are per-branch
     * working copies used only inside processBlock.
     */
    private int[] A, B, C, D, E, F, G, H;
    /**
     * X holds the current block's 16 message words, and xOff is the index of the next free slot.
     */
    private int[] X = new int[16];
    private int xOff;

    public FORK256Digest()
    {
    	this.A = new int[5];
    	this.B = new int[5];
    	this.C = new int[5];
    	this.D = new int[5];
    	this.E = new int[5];
    	this.F = new int[5];
    	this.G = new int[5];
    	this.H = new int[5];

        reset();
    }

    /**
     * Copy constructor.  This will copy the state of the provided
     * message digest.
     */
    public FORK256Digest(FORK256Digest t)
    {
        // Only slot 0 is copied because slots 1 to 4 are rebuilt from it at the start of every
        // block.
        super(t);

    	this.A = new int[5];
    	this.B = new int[5];
    	this.C = new int[5];
    	this.D = new int[5];
    	this.E = new int[5];
    	this.F = new int[5];
    	this.G = new int[5];
    	this.H = new int[5];

    	A[0] = t.A[0];
        B[0] = t.B[0];
        C[0] = t.C[0];
        D[0] = t.D[0];
        E[0] = t.E[0];
        F[0] = t.F[0];
        G[0] = t.G[0];
        H[0] = t.H[0];

        System.arraycopy(t.X, 0, X, 0, t.X.length);
        xOff = t.xOff;
    }

    public String getAlgorithmName()
    {
        return "FORK-256";
    }

    public int getDigestSize()
    {
        return DIGEST_LENGTH;
    }

    protected void processWord(byte[] in, int inOff)
    {
        // Packs four bytes big-endian, so bytes 01 02 03 04 give 0x01020304.
        X[xOff++] = (((in[inOff] & 0xff) << 24))
        | (((in[inOff + 1] & 0xff) << 16))
        | (((in[inOff + 2] & 0xff) << 8))
        | (((in[inOff + 3] & 0xff)));

        // The block is compressed once all 16 word slots are filled.
        if (xOff == 16)
        {
        	processBlock();
        }
    }

    private void unpackWord(int word, byte[] out, int outOff)
    {
        out[outOff]     = (byte)(word >>> 24);
        out[outOff + 1] = (byte)(word >>> 16);
        out[outOff + 2] = (byte)(word >>> 8);
        out[outOff + 3] = (byte)word;
    }

    protected void processLength(long bitLength)
    {
        // When fewer than two free slots remain, the partly filled block is compressed first, so
        // the length goes into slots 14 and 15 of a zeroed block.
        if (xOff > (16 - 2))
        {
        	processBlock();
        }

        // The 64-bit bit count is stored high word first. For example, 2^32 + 8 bits gives X[14] =
        // 1 and X[15] = 8.
        X[16 - 2] = (int)(bitLength >>> 32);
        X[16 - 1] = (int)(bitLength & 0xffffffff);
    }

    public int doFinal(byte[] out, int outOff)
    {
        finish();

        // Writes the eight slot-0 words big-endian, so out needs 32 bytes from outOff.
        unpackWord(A[0], out, outOff);
        unpackWord(B[0], out, outOff + 4);
        unpackWord(C[0], out, outOff + 8);
        unpackWord(D[0], out, outOff + 12);
        unpackWord(E[0], out, outOff + 16);
        unpackWord(F[0], out, outOff + 20);
        unpackWord(G[0], out, outOff + 24);
        unpackWord(H[0], out, outOff + 28);

        reset();

        return DIGEST_LENGTH;
    }

    /**
     * reset the chaining variables
     */
    public void reset()
    {
        super.reset();

    	// Only slot 0 is loaded; processBlock overwrites slots 1 to 4 before using them.
    	A[0] = 0x6a09e667;
        B[0] = 0xBB67AE85;
        C[0] = 0x3C6EF372;
        D[0] = 0xA54FF53A;
        E[0] = 0x510E527F;
        F[0] = 0x9B05688C;
        G[0] = 0x1F83D9AB;
        H[0] = 0x5BE0CD19;

        xOff = 0;
        for (int i = 0; i != X.length; i++)
        {
            X[i] = 0;
        }
    }

    protected void processBlock()
    {
    	// Every branch starts from the same chaining state.
    	A[4] = A[3] = A[2] = A[1] = A[0];
    	B[4] = B[3] = B[2] = B[1] = B[0];
    	C[4] = C[3] = C[2] = C[1] = C[0];
    	D[4] = D[3] = D[2] = D[1] = D[0];
    	E[4] = E[3] = E[2] = E[1] = E[0];
    	F[4] = F[3] = F[2] = F[1] = F[0];
    	G[4] = G[3] = G[2] = G[1] = G[0];
    	H[4] = H[3] = H[2] = H[1] = H[0];

        // Branch 1 takes the message words in order and pairs them with delta in order; branches 2
        // to 4 use other fixed orders of both.
        step(1, X[0], X[1], delta[0], delta[1]);
        step(1, X[2], X[3], delta[2], delta[3]);
        step(1, X[4], X[5], delta[4], delta[5]);
        step(1, X[6], X[7], delta[6], delta[7]);
        step(1, X[8], X[9], delta[8], delta[9]);
        step(1, X[10], X[11], delta[10], delta[11]);
        step(1, X[12], X[13], delta[12], delta[13]);
        step(1, X[14], X[15], delta[14], delta[15]);

        step(2, X[14], X[15], delta[15], delta[14]);
        step(2, X[11], X[9], delta[13], delta[12]);
        step(2, X[8], X[10], delta[11], delta[10]);
        step(2, X[3], X[4], delta[9], delta[8]);
        step(2, X[2], X[13], delta[7], delta[6]);
        step(2, X[0], X[5], delta[5], delta[4]);
        step(2, X[6], X[7], delta[3], delta[2]);
        step(2, X[12], X[1], delta[1], delta[0]);

        step(3, X[7], X[6], delta[1], delta[0]);
        step(3, X[10], X[14], delta[3], delta[2]);
        step(3, X[13], X[2], delta[5], delta[4]);
        step(3, X[9], X[12], delta[7], delta[6]);
        step(3, X[11], X[4], delta[9], delta[8]);
        step(3, X[15], X[8], delta[11], delta[10]);
        step(3, X[5], X[0], delta[13], delta[12]);
        step(3, X[1], X[3], delta[15], delta[14]);

        step(4, X[5], X[12], delta[14], delta[15]);
        step(4, X[1], X[8], delta[12], delta[13]);
        step(4, X[15], X[0], delta[10], delta[11]);
        step(4, X[13], X[11], delta[8], delta[9]);
        step(4, X[3], X[10], delta[6], delta[7]);
        step(4, X[9], X[2], delta[4], delta[5]);
        step(4, X[7], X[14], delta[2], delta[3]);
        step(4, X[4], X[6], delta[0], delta[1]);

        // Because + binds tighter than ^, this adds (branch1 + branch2) XOR (branch3 + branch4) to
        // the chaining value.
        A[0] += A[1] + A[2] ^ A[3] + A[4];
        B[0] += B[1] + B[2] ^ B[3] + B[4];
        C[0] += C[1] + C[2] ^ C[3] + C[4];
        D[0] += D[1] + D[2] ^ D[3] + D[4];
        E[0] += E[1] + E[2] ^ E[3] + E[4];
        F[0] += F[1] + F[2] ^ F[3] + F[4];
        G[0] += G[1] + G[2] ^ G[3] + G[4];
        H[0] += H[1] + H[2] ^ H[3] + H[4];

        // Clearing X and xOff lets the next block fill from slot 0.
        xOff = 0;
        for (int i = 0; i < 16; i++)
        {
            X[i] = 0;
        }
    }

    private void step(int n, int M1, int M2, int D1, int D2)
    {
        // Branch n's registers are updated in place, and the new A waits in temp because H, which
        // it reads, is overwritten first. Since + binds tighter than ^, each line is (register +
        // left term) XOR right term.
        int temp = ((H[n] + ROTL(g(E[n] + M2), 21) ^ ROTL(f(E[n] + M2 + D2), 17)));
        H[n] = ((G[n] + ROTL(g(E[n] + M2), 9) ^ ROTL(f(E[n] + M2 + D2), 5)));
        G[n] = ((F[n] + g(E[n] + M2) ^ f(E[n] + M2 + D2)));
        F[n] = ((E[n] + M2 + D2));
        E[n] = ((D[n] + ROTL(f(A[n] + M1), 17) ^ ROTL(g(A[n] + M1 + D1), 21)));
        D[n] = ((C[n] + ROTL(f(A[n] + M1), 5) ^ ROTL(g(A[n] + M1 + D1), 9)));
        C[n] = ((B[n] + f(A[n] + M1) ^ g(A[n] + M1 + D1)));
        B[n] = ((A[n] + M1 + D1));
        A[n] = temp;
    }

    private int f(int x)
    {
        return x + (ROTL(x, 7) ^ ROTL(x, 22));
    }

    private int g(int x)
    {
        // Parsed as x XOR (ROTL(x, 13) + ROTL(x, 27)).
        return x ^ ROTL(x, 13) + ROTL(x, 27);
    }

    private int ROTL(int x, int n)
    {
        // Rotates left by n bits, for example ROTL(0x80000001, 1) = 0x00000003.
        return (x << n) | (x >>> (32 - n));
    }

    private int delta[] = {
            0x428a2f98, 0x71374491, 0xB5C0FBCF, 0xE9B5DBA5,
            0x3956C25B, 0x59F111F1, 0x923F82A4, 0xAB1C5ED5,
            0xD807AA98, 0x12835B01, 0x243185BE, 0x550C7DC3,
            0x72BE5D74, 0x80DEB1FE, 0x9BDC06A7, 0xC19BF174};
}
