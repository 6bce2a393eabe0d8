/*
 * Encrypts and decrypts strings with AES, using a key derived from a passphrase. setKey hashes the
 * UTF-8 passphrase and keeps the first 16 bytes as a 128-bit key. encrypt and decrypt store their
 * outputs in static fields instead of returning them. Callers must therefore call setKey, then one
 * operation, then the matching getter before another call overwrites the result. Ciphertext is
 * Base64 text, and cipher errors surface as GdxRuntimeException.
 */
package com.solverix.bubbles.era.android.util;

import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the save file. The key is set first; each call keeps its result until the
 * next one reads it.
 */
public class AESEncryption {

    private static SecretKeySpec secretKey;
    private static String encryptedString;
    private static String decryptedString;

    public static void setKey(String myKey) {
        try {
            byte[] key = MessageDigest.getInstance("SHA-1").digest(myKey.getBytes(StandardCharsets.UTF_8));
            // SHA-1 yields 20 bytes; copyOf keeps the first 16, the length of an AES-128 key.
            secretKey = new SecretKeySpec(Arrays.copyOf(key, 16), "AES");
        } catch (GeneralSecurityException e) {
            throw new GdxRuntimeException(e);
        }
    }

    public static void encrypt(String strToEncrypt) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // ECB mode takes no IV, so the same text under the same key always gives the same
            // output.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            encryptedString = new String(Base64Coder.encode(cipher.doFinal(strToEncrypt.getBytes(StandardCharsets.UTF_8))));
        } catch (GeneralSecurityException e) {
            throw new GdxRuntimeException("Cannot encrypt the game data", e);
        }
    }

    public static void decrypt(String strToDecrypt) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            // A wrong key or altered data usually fails the padding check and is rethrown.
            // Malformed Base64 raises IllegalArgumentException from Base64Coder, which this catch
            // does not cover.
            decryptedString = new String(cipher.doFinal(Base64Coder.decode(strToDecrypt)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new GdxRuntimeException("Cannot decrypt the game data", e);
        }
    }

    public static String getEncryptedString() {
        return encryptedString;
    }

    public static String getDecryptedString() {
        return decryptedString;
    }
}
