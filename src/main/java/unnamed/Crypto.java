/*
 * Derives an AES key from the key text with SHA-256, encrypts the UTF-8 text and returns it as
 * Base64; any failure is thrown to the caller.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a password before it is sent: AES with a key made from the key text, Base64 out. The
 * same key and text always give the same result, so the server can compare what sign-up, reset
 * and sign-in send.
 */
public final class Crypto {

    private Crypto() {
    }

    public static String encrypt(String key, String text) throws Exception {
        // Only the first 16 of the digest's 32 bytes are used, which gives a 128-bit AES key.
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, 0, 16, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
