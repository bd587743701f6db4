// Stand-in for MobTools' obfuscated com.mob.tools.utils.i (raw RSA with a given key).
package com.mob.tools.utils;

import java.math.BigInteger;

public class i {
    private final int bits;

    public i(int bits) {
        this.bits = bits;
    }

    /** data ^ exponent mod modulus, as unsigned big-endian bytes. */
    public byte[] a(byte[] data, BigInteger exponent, BigInteger modulus) {
        return new BigInteger(1, data).modPow(exponent, modulus).toByteArray();
    }
}
