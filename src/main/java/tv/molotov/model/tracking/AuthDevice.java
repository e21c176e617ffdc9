/*
 * Device data that also records a creation time in seconds and a random nonce, both fixed when it
 * is constructed.
 */
package tv.molotov.model.tracking;

import java.math.BigInteger;
import java.security.SecureRandom;

public class AuthDevice extends BaseDevice {
    private static final int NUM_BITS = 130;
    private static final int RADIX = 32;
    private long timestamp;
    private String nonce;

    /**
     * now is divided by 1000, so a millisecond value of 1500 becomes 1. The nonce is a random
     * number below 2^130 written in base 32, which at five bits per digit gives at most 26 digits.
     */
    public AuthDevice(long now) {
        timestamp = now / 1000;
        nonce = new BigInteger(NUM_BITS, new SecureRandom()).toString(RADIX);
    }
}
