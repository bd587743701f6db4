/*
 * Hashes a string with SHA-256 or SHA-512 and returns the digest as lowercase hex. Both public
 * methods delegate to one private helper; SHA256 needs an instance while SHA512 is static.
 */
package com.ZALDEZA.USUNCloud.net.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Encrypt {

    public String SHA256(String strText) {
        return SHA(strText, "SHA-256");
    }

    public static String SHA512(String strText) {

        return SHA(strText, "SHA-512");

    }

    /**
     * 　　* 　　* 字符串SHA加密
     * <p>
     * 　　* 　　* @param strText String
     * 　　* 　　* @param strType String
     * 　　* 　　* @return String
     * 　　* 　　
     */

    private static String SHA(String strText, String strType) {

//返回值

        String strResult = null;

//是否是有效字符串

        if (strText != null && strText.length() > 0) {

//SHA 加密开始

//创建加密对象 并傳入加密类型

            try {

                // An unknown algorithm name lands in the catch below and leaves the result null.
                MessageDigest messageDigest = MessageDigest.getInstance(strType);

//传入要加密的字符串

                messageDigest.update(strText.getBytes());

//得到 byte 類型結果

                byte byteBuffer[] = messageDigest.digest();

//將 byte 轉換爲 string

                StringBuffer strHexString = new StringBuffer();

//遍歷 byte buffer

                for (int i = 0; i < byteBuffer.length; i++) {

                    // Masking with 0xff turns a negative byte such as -1 into 255, giving "ff"
                    // rather than the sign-extended "ffffffff".
                    String hex = Integer.toHexString(0xff & byteBuffer[i]);

                    // Pads single-digit values, e.g. 0x0a gives "a" and becomes "0a", so each byte
                    // takes exactly two characters (64 for SHA-256).
                    if (hex.length() == 1) {

                        strHexString.append('0');

                    }

                    strHexString.append(hex);

                }

//得到返回結果

                strResult = strHexString.toString();

            } catch (NoSuchAlgorithmException e) {

                e.printStackTrace();

            }

        }

        // Null for null or empty input, or when the algorithm is unavailable.
        return strResult;

    }
}
