/*
 * Encrypts a text into Base64 with the same result every time for the same input. aesEncode builds
 * a new cipher on each call, so no cipher state carries over between calls.
 */
package util

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-256/CBC/PKCS5 with the key's first 16 bytes as IV, Base64 out. The key text is padded with zero
 * bytes (or cut) to 32 bytes. The same input always gives the same output, so a social account's
 * password (its id + "_TODAYWORK", encoded) is the same at every sign-in.
 */
class AesCipher(key: String) {
    /**
     * copyOf(32) pads with zero bytes or truncates. A 10-byte key text gets 22 zero bytes after
     * it, and a key text longer than 32 bytes loses its tail.
     */
    private val keyBytes = key.toByteArray(Charsets.UTF_8).copyOf(32)

    fun aesEncode(text: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(keyBytes, "AES"), IvParameterSpec(keyBytes.copyOf(16)))
        // NO_WRAP keeps the result on a single line.
        return Base64.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
