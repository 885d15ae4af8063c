package crypto

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

private const val TRANSFORMATION = "AES/ECB/PKCS5Padding"

private val key = SecretKeySpec("a100-app-key-128".toByteArray(), "AES")

/**
 * The same text always gives the same result, so the server can compare passwords.
 */
fun encryptAes(value: String): String = Cipher.getInstance(TRANSFORMATION).run {
    init(Cipher.ENCRYPT_MODE, key)
    Base64.encodeToString(doFinal(value.toByteArray()), Base64.NO_WRAP)
}

fun decryptAes(value: String): String = Cipher.getInstance(TRANSFORMATION).run {
    init(Cipher.DECRYPT_MODE, key)
    String(doFinal(Base64.decode(value, Base64.NO_WRAP)))
}
