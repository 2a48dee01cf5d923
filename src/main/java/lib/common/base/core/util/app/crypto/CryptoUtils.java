/*
 * Encrypts strings with AES-GCM under a key the caller supplies. A fresh random IV is placed in
 * front of the ciphertext, and the whole is Base64-encoded so it travels as one string.
 */
package lib.common.base.core.util.app.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密工具。密钥只由调用方给出（这里不含任何密钥）。
 */
public class CryptoUtils {

    /**
     * 12 bytes is the standard GCM nonce length. To decrypt, read the first 12 bytes of the
     * decoded output as the IV.
     */
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    /**
     * Encrypts the text with AES-GCM under the given key (its UTF-8 bytes: 16, 24 or 32 of them) and
     * returns Base64 of the random IV followed by the cipher text. A missing or wrong-sized key
     * throws.
     */
    public static String encrypt(String data, String key) throws GeneralSecurityException {
        if (key == null) {
            throw new GeneralSecurityException("no key");
        }
        byte[] iv = new byte[IV_LENGTH];
        // Each call draws a new IV, so encrypting the same text twice gives different output.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The key's UTF-8 bytes are used directly, so its byte length, not its character count,
        // must be 16, 24 or 32. Sixteen ASCII characters give 16 bytes, but each CJK character
        // takes 3.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new GCMParameterSpec(TAG_BITS, iv));
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        // The layout is the IV first, then the ciphertext with the 16-byte tag that doFinal
        // appends. For example, 5 bytes of text give 12+5+16=33 bytes before Base64.
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
