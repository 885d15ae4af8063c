/*
 * Checks that SignatureUtils hashes each signing certificate on its own and joins the hashes with
 * colons, using two certificates placed in Robolectric's package info.
 */
package app.security

import android.content.pm.Signature
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.MessageDigest
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class SignatureUtilsTest {

    @Test
    fun eachSigningCertificateIsHashedOnItsOwnAndJoinedByColons() {
        val app = RuntimeEnvironment.getApplication()
        // Two distinct certificates, each given as a hex string.
        val certificates = arrayOf(Signature("3082"), Signature("30820a0b"))
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = certificates
        // Base64.DEFAULT ends each hash with a newline
        val hashes = certificates.map { Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA1").digest(it.toByteArray())) + "\n" }
        // With two certificates the result is hash1, colon, hash2, so a newline sits before the
        // colon.
        assertEquals(hashes.joinToString(":"), SignatureUtils.getAppSignatureHash(app))
    }
}
