/*
 * Encrypts text with AES in CBC mode and returns the ciphertext as uppercase hex. Both the key and
 * the IV are derived from the SECRET_KEY constant, each cut or padded to 16 characters.
 */
package com.calsalia.app.maia.sharp.util;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SharpEncryptUtils {

    public static final String ENCODE = "UTF-8";
    public static final String KEY_ENCODE = "UTF-8";
    public static final String HEX = "0123456789ABCDEF";

    public static final String SECRET_KEY = "YOUR_SECRET_KEY";
    public static final int SECRET_KEY_SIZE = 16;
    public static final Integer IV_SIZE =  16;

    public static final String DEFAULT_IV =  "\0";
    public static final String ENCRYPT_ALG =  "AES";
    public static final String CIPHER_MODE =  "AES/CBC/PKCS7Padding";

    public static String encrypt(String origin) {
        try {
            byte[] input = origin.getBytes(ENCODE);
            SecretKeySpec skeySpec = createKey();
            Cipher cipher = Cipher.getInstance(CIPHER_MODE);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, createIV());
            byte[] en = cipher.doFinal(input);
            // With PKCS7 padding the ciphertext is a whole number of 16-byte blocks, so a 5-byte
            // input gives 16 bytes and 32 hex characters.
            return toHex(en);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, including a null origin, is caught and logged, and null is returned.
        return null;
    }

    public static SecretKeySpec createKey() {
        try {
            StringBuilder sb = new StringBuilder(SECRET_KEY_SIZE);
            sb.append(SECRET_KEY);
            // Example: a 20-character constant keeps its first 16 characters, while a 10-character
            // one gets 6 filler characters appended.
            if (sb.length() > SECRET_KEY_SIZE) {
                sb.setLength(SECRET_KEY_SIZE);
            }

            while (sb.length() < SECRET_KEY_SIZE) {
                sb.append("\0");
            }

            // The bytes are taken in UTF-8, so the 16-character length gives a 16-byte AES-128 key
            // only when every character encodes to one byte.
            byte[] newKey = sb.toString().getBytes(KEY_ENCODE);
            return new SecretKeySpec(newKey, ENCRYPT_ALG);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static IvParameterSpec createIV() {
        byte[] ret = null;
        StringBuffer iv = new StringBuffer(IV_SIZE);
        iv.append(SECRET_KEY);
        if (iv.length() > IV_SIZE) {
            iv.setLength(IV_SIZE);
        }
        while (iv.length() < IV_SIZE) {
            iv.append(DEFAULT_IV);
        }
        try {
            ret = iv.toString().getBytes(ENCODE);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new IvParameterSpec(ret);
    }

    public static String toHex(byte[] buf) {
        if (buf == null) return "";

        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    public static void appendHex(StringBuffer sb, byte b) {
        // Writes the high nibble and then the low one: a byte of -1 is 0xFF and gives "FF",
        // because the mask after the shift drops the sign bits.
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

}
