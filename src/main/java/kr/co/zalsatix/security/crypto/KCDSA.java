/*
 * Extends Bouncy Castle's DSA signer interface with a prepare call and a GeneralDigest setter.
 */
package kr.co.zalsatix.security.crypto;

import org.bouncycastle.crypto.DSA;
import org.bouncycastle.crypto.digests.GeneralDigest;

public interface KCDSA extends DSA
{
    public void prepare();
    public void setDigest(GeneralDigest digest);
}
