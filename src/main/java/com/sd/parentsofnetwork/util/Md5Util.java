/*
 * Produces lower-case hex MD5 signatures for request parameters through a single stateless static
 * method.
 */
package com.sd.parentsofnetwork.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，用于请求参数的 Sign 签名
 */
public class Md5Util {

    /**
     * Index n, from 0 to 15, gives the hex digit for n.
     */
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Returns the MD5 digest of the UTF-8 bytes of text as 32 lower-case hex digits, e.g.
     * encrypt("") is "d41d8cd98f00b204e9800998ecf8427e". A null text is signed as the empty
     * string.
     */
    public static String encrypt(String text) {
        if (text == null) {
            text = "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // UTF-8 is fixed so the same text gives the same signature on every device, whatever
            // its default charset; the digest is 16 bytes, hence 32 digits.
            byte[] digest = md.digest(text.getBytes(Charset.forName("UTF-8")));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The mask turns the signed byte into 0 to 255: byte -1 becomes 255 and is written
                // "ff". The high nibble goes first, so 0x0a is written "0a".
                int b = digest[i] & 0xff;
                out[i * 2] = HEX[b >>> 4];
                out[i * 2 + 1] = HEX[b & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // every Java platform has MD5
            throw new IllegalStateException(e);
        }
    }
}
