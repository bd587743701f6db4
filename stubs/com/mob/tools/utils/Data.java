// Stand-in for MobTools' com.mob.tools.utils.Data (crypto helper): AES with a raw key, and the request signature.
package com.mob.tools.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Data {
    private static SecretKeySpec key(byte[] raw) {
        return new SecretKeySpec(Arrays.copyOf(raw, 16), "AES");
    }

    /** Encrypts the text with the key (AES/ECB/PKCS5). */
    public static byte[] AES128Encode(byte[] key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key(key));
        return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Decrypts data encrypted with the text key (AES/ECB/PKCS5). */
    public static String AES128Decode(String key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key(key.getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }

    /** The signature of a request body: its MD5, in hex. */
    public static String MD5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
