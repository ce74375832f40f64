package kr.co.zalsatix.security.crypto.engines;

import org.bouncycastle.crypto.engines.RFC3394WrapEngine;

/**
 * This is the RFC 3394 key wrap construction with ARIA as its block cipher.
 */
public class ARIAWrapEngine extends RFC3394WrapEngine
{
    /**
     * Create a Wrapper that implements the ARIAWrap algorithm using the normal IV.
     */
    public ARIAWrapEngine()
    {
        // No IV is passed to super, so the default RFC 3394 initial value is used.
        super(new ARIAEngine());
    }
}
