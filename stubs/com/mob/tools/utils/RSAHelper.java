// Stand-in for MobTools' raw RSA helper (named here by its role): RSA with a given key, no padding.
package com.mob.tools.utils;

import java.math.BigInteger;

public class RSAHelper {
    private final int bits;

    public RSAHelper(int bits) {
        this.bits = bits;
    }

    /** data ^ exponent mod modulus, as unsigned big-endian bytes. */
    public byte[] encrypt(byte[] data, BigInteger exponent, BigInteger modulus) {
        return new BigInteger(1, data).modPow(exponent, modulus).toByteArray();
    }
}
