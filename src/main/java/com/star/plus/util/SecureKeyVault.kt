/*
 * Recovers fixed strings at run time from masked byte tables, and encrypts or decrypts text with
 * AES-256 in CBC mode, keyed by the SHA-256 digest of a secret string. Each getter passes its own
 * table and a seed to polyDecode and returns a new String on every call, so nothing decoded is
 * cached. encryptAes256 and decryptAes256 fall back to getFileKey when no secret is given, so text
 * round-trips only when both calls use the same secret or both omit it. The ciphertext is Base64
 * of a random 16-byte IV followed by the padded cipher blocks.
 */
package com.star.plus.util

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object SecureKeyVault {

    // ==========================================
    // STRING DE-OBFUSCATION
    // ==========================================
    private fun polyDecode(encoded: ByteArray, seed: Byte): String {
        val result = ByteArray(encoded.size)
        // The seed is widened to the range 0..255 so a byte above 0x7F does not sign-extend into
        // the mask arithmetic.
        val s = seed.toInt() and 0xFF
        for (i in encoded.indices) {
            // Mask derived from index and seed
            val mask = ((i * 17 + s) xor 0xA5) and 0xFF
            // The mask depends on position, so equal input bytes at different indices give
            // different output. i*17+s can pass 255, and only its low 8 bits survive: with seed 0
            // and i = 20, 340 xor 0xA5 is 0x1F1, masked to 0xF1. Applying the same XOR twice
            // restores the byte, so the step is its own inverse.
            result[i] = (encoded[i].toInt() xor mask).toByte()
        }
        // The String is built before the buffer is cleared, and it holds its own characters, so
        // wiping result afterward leaves the returned value intact.
        val decoded = String(result)
        result.fill(0.toByte()) // Memory wiping
        return decoded
    }

    // --- ENCRYPTION KEYS (Dynamic PolyDecode) ---

    fun getYacinePrefixKey(): String = polyDecode(
        byteArrayOf(
            0x9A.toByte(), 0xE9.toByte(), 0xA3.toByte(), 0x70.toByte(), 0x6F.toByte(), 0x3F.toByte(),
            0x29.toByte(), 0x4F.toByte(), 0x67.toByte(), 0x17.toByte(), 0xE3.toByte(), 0xF7.toByte(),
            0xFB.toByte(), 0xDC.toByte(), 0x99.toByte(), 0x89.toByte()
        ), 0x5C.toByte()
    )

    /**
     * Supplies the secret for encryptAes256 and decryptAes256 when customSecret is null. Whatever
     * its length, the AES key is its SHA-256 digest, which is always 32 bytes.
     */
    fun getFileKey(): String = polyDecode(
        byteArrayOf(
            0xC8.toByte(), 0xFA.toByte(), 0xE8.toByte(), 0x1E.toByte(), 0x30.toByte(), 0x22.toByte(),
            0x50.toByte(), 0x4E.toByte(), 0x78.toByte(), 0x60.toByte(), 0x92.toByte(), 0x80.toByte(),
            0xBE.toByte(), 0xA8.toByte(), 0xDA.toByte(), 0xC8.toByte(), 0xFE.toByte(), 0xE0.toByte(),
            0x12.toByte(), 0x0A.toByte(), 0x24.toByte(), 0x56.toByte(), 0x44.toByte(), 0x72.toByte(),
            0x64.toByte(), 0x96.toByte(), 0x84.toByte(), 0xBA.toByte(), 0xA4.toByte(), 0xDC.toByte(),
            0xCE.toByte(), 0xFC.toByte()
        ), 0x5C.toByte()
    )

    // --- SECRETS ---
    
    fun getAkoSecret(): String = polyDecode(
        byteArrayOf(
            0xB8.toByte(), 0x83.toByte(), 0x94.toByte(), 0x75.toByte(), 0x51.toByte(), 0x42.toByte(),
            0x38.toByte(), 0x44.toByte(), 0x71.toByte(), 0x62.toByte(), 0x95.toByte(), 0xED.toByte(),
            0xC0.toByte(), 0xDD.toByte(), 0xA6.toByte(), 0xB0.toByte(), 0x96.toByte(), 0x99.toByte(),
            0x7B.toByte(), 0x73.toByte(), 0x4A.toByte(), 0x37.toByte(), 0x32.toByte(), 0x05.toByte(),
            0x03.toByte(), 0xE5.toByte(), 0xE7.toByte(), 0xDD.toByte(), 0xAA.toByte(), 0xAA.toByte(),
            0xCE.toByte(), 0x8D.toByte(), 0xE0.toByte(), 0x69.toByte(), 0x09.toByte(), 0x48.toByte(),
            0x51.toByte(), 0x41.toByte(), 0x03.toByte(), 0x60.toByte(), 0xE4.toByte(), 0x88.toByte(),
            0xC5.toByte(), 0xA2.toByte()
        ), 0x5C.toByte()
    )
    
    fun getAppSignatureSecret(): String = polyDecode(
        byteArrayOf(
            0xAA.toByte(), 0xBC.toByte(), 0xBA.toByte(), 0x58.toByte(), 0x55.toByte(), 0x78.toByte(),
            0x12.toByte(), 0x05.toByte(), 0x1E.toByte(), 0x03.toByte(), 0xC6.toByte(), 0xD1.toByte(),
            0xF8.toByte(), 0xEE.toByte(), 0x8A.toByte(), 0xA1.toByte(), 0x9A.toByte(), 0xB1.toByte(),
            0x4C.toByte(), 0x54.toByte(), 0x4A.toByte(), 0x2F.toByte(), 0x12.toByte(), 0x3F.toByte(),
            0x0E.toByte(), 0x92.toByte(), 0x83.toByte(), 0xB0.toByte(), 0xAB.toByte(), 0xB3.toByte(),
            0xBF.toByte(), 0xEF.toByte(), 0xFA.toByte(), 0x10.toByte(), 0x03.toByte(), 0x33.toByte()
        ), 0x5C.toByte()
    )
    
    /**
     * The tables of getVerifyUrl, getBaseUrl and getYacineBaseUrl share their first eight bytes
     * and the same seed. Because the mask depends only on index and seed, their decoded strings
     * share their first eight characters.
     */
    fun getVerifyUrl(): String = polyDecode(
        byteArrayOf(
            0x91.toByte(), 0xBC.toByte(), 0xAF.toByte(), 0x5A.toByte(), 0x76.toByte(), 0x2E.toByte(),
            0x48.toByte(), 0x59.toByte(), 0x34.toByte(), 0x22.toByte(), 0xD6.toByte(), 0xD9.toByte(),
            0xA3.toByte(), 0xF3.toByte(), 0x9F.toByte(), 0x8A.toByte(), 0xA0.toByte(), 0xB3.toByte(),
            0x47.toByte(), 0x14.toByte(), 0x7C.toByte(), 0x0A.toByte(), 0x1C.toByte(), 0x69.toByte(),
            0x3E.toByte(), 0xCE.toByte(), 0x9C.toByte(), 0xE3.toByte(), 0xED.toByte(), 0x85.toByte(),
            0xD0.toByte(), 0xB8.toByte(), 0xBC.toByte(), 0x5A.toByte(), 0x52.toByte(), 0x6C.toByte(),
            0x1C.toByte(), 0x5A.toByte(), 0x37.toByte(), 0x3E.toByte(), 0xD1.toByte()
        ), 0x5C.toByte()
    )

    /**
     * Unlike the other getters, this returns a plain literal set holding one 64-character hex
     * string, and it builds a new set on each call.
     */
    fun getAllowedSignatures(): Set<String> = setOf(
        "CE2BE85B59F42B13834FA81C41A4EC58A26D4A628906FA8C6D3BD6C1AE2CD762"
    )

    // --- API ENDPOINTS ---
    fun getBaseUrl(): String = polyDecode(
        byteArrayOf(
            0x91.toByte(), 0xBC.toByte(), 0xAF.toByte(), 0x5A.toByte(), 0x76.toByte(), 0x2E.toByte(),
            0x48.toByte(), 0x59.toByte(), 0x32.toByte(), 0x24.toByte(), 0xC2.toByte(), 0xC0.toByte(),
            0xBC.toByte(), 0xB1.toByte(), 0x8B.toByte(), 0x8F.toByte(), 0xA6.toByte(), 0xF6.toByte(),
            0x5B.toByte(), 0x5B.toByte(), 0x72.toByte(), 0x01.toByte(), 0x04.toByte(), 0x68.toByte(),
            0x35.toByte(), 0xC5.toByte(), 0xC5.toByte(), 0xAD.toByte()
        ), 0x5C.toByte()
    )
    fun getYacineBaseUrl(): String = polyDecode(
        byteArrayOf(
            0x91.toByte(), 0xBC.toByte(), 0xAF.toByte(), 0x5A.toByte(), 0x76.toByte(), 0x2E.toByte(),
            0x48.toByte(), 0x59.toByte(), 0x25.toByte(), 0x35.toByte(), 0xC5.toByte(), 0xC6.toByte(),
            0xA3.toByte(), 0xE5.toByte(), 0x8E.toByte(), 0x9D.toByte(), 0xA0.toByte(), 0xB6.toByte(),
            0x4E.toByte(), 0x56.toByte(), 0x7C.toByte(), 0x12.toByte(), 0x12.toByte(), 0x68.toByte(),
            0x32.toByte(), 0xCF.toByte(), 0xDE.toByte(), 0xAD.toByte(), 0xFC.toByte(), 0x9C.toByte(),
            0x96.toByte(), 0xE1.toByte()
        ), 0x5C.toByte()
    )
    fun getYacineApiUrlHeader(): String = polyDecode(
        byteArrayOf(
            0x91.toByte(), 0xBC.toByte(), 0xAF.toByte(), 0x5A.toByte(), 0x3F.toByte(), 0x3B.toByte(),
            0x48.toByte(), 0x00.toByte(), 0x24.toByte(), 0x22.toByte(), 0x90.toByte(), 0x9C.toByte(),
            0xF4.toByte(), 0xFD.toByte(), 0x8C.toByte(), 0x97.toByte(), 0xA7.toByte(), 0xBD.toByte(),
            0x47.toByte(), 0x53.toByte(), 0x63.toByte(), 0x01.toByte(), 0x59.toByte(), 0x25.toByte(),
            0x3E.toByte(), 0xCD.toByte()
        ), 0x5C.toByte()
    )

    // ==========================================
    // AES ENCRYPTION ALGORITHM
    // ==========================================
    
    fun encryptAes256(plainText: String, customSecret: String? = null): String {
        return try {
            // Only a null customSecret selects getFileKey. Any other value is used exactly as
            // given.
            val keyStr = customSecret ?: getFileKey()
            // Hashing turns a secret of any length into exactly 32 bytes, which is what makes this
            // AES-256.
            val keyValue = MessageDigest.getInstance("SHA-256").digest(keyStr.toByteArray(Charsets.UTF_8))
            val secretKeySpec = SecretKeySpec(keyValue, "AES")
            
            // Generate new random 16-byte IV
            val iv = ByteArray(16)
            // A fresh IV on each call means encrypting the same text twice gives different output.
            // decryptAes256 reads the IV back from the first 16 bytes.
            SecureRandom().nextBytes(iv)
            val ivParameterSpec = IvParameterSpec(iv)
            
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec)
            
            // PKCS5 padding always adds 1 to 16 bytes. A 3-byte text becomes one 16-byte block, so
            // the combined array is 32 bytes and the Base64 string is 44 characters. An empty text
            // still yields one full padding block.
            val encryptedBytes = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))
            
            // Combine IV and Encrypted Data
            val finalResult = ByteArray(iv.size + encryptedBytes.size)
            System.arraycopy(iv, 0, finalResult, 0, iv.size)
            System.arraycopy(encryptedBytes, 0, finalResult, iv.size, encryptedBytes.size)
            
            // NO_WRAP keeps the output on a single line with no line breaks.
            val base64String = Base64.encodeToString(finalResult, Base64.NO_WRAP)
            keyValue.fill(0)
            iv.fill(0)
            base64String
        } catch (e: Exception) {
            // Every failure returns an empty string instead of throwing. Since even empty text
            // encrypts to a non-empty result, an empty return here always means failure.
            e.printStackTrace()
            ""
        }
    }

    fun decryptAes256(cipherTextBase64: String, customSecret: String? = null): String {
        return try {
            val keyStr = customSecret ?: getFileKey()
            // trim drops surrounding whitespace, and DEFAULT decoding also accepts the NO_WRAP
            // output of encryptAes256.
            val combined = Base64.decode(cipherTextBase64.trim(), Base64.DEFAULT)
            
            // Input shorter than one IV returns empty. Exactly 16 bytes passes this check but
            // leaves no ciphertext, so doFinal then throws and the catch handles it.
            if (combined.size < 16) return "" // Invalid
            
            // Extract IV and ciphertext
            val iv = ByteArray(16)
            System.arraycopy(combined, 0, iv, 0, 16)
            val encryptedBytes = ByteArray(combined.size - 16)
            System.arraycopy(combined, 16, encryptedBytes, 0, encryptedBytes.size)
            
            // The key is derived exactly as in encryptAes256, so the same secret string always
            // yields the same 32-byte key.
            val keyValue = MessageDigest.getInstance("SHA-256").digest(keyStr.toByteArray(Charsets.UTF_8))
            val secretKeySpec = SecretKeySpec(keyValue, "AES")
            val ivParameterSpec = IvParameterSpec(iv)
            
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec)
            
            // A wrong key or damaged data normally fails the padding check here and ends in the
            // catch. Callers therefore cannot tell a decrypted empty text from a failure, since
            // both return an empty string.
            val decryptedBytes = cipher.doFinal(encryptedBytes)
            val result = String(decryptedBytes, Charsets.UTF_8)
            keyValue.fill(0)
            iv.fill(0)
            // The decrypted bytes are cleared only after the String has been built from them, so
            // the result is unaffected.
            decryptedBytes.fill(0)
            result
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
