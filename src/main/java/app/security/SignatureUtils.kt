/*
 * Builds a text fingerprint of the running app's own signing certificates. It reads the app's
 * package info with signatures, hashes each signature with SHA-1, Base64-encodes each digest and
 * joins the pieces with colons. A missing package or an unavailable SHA-1 algorithm returns an
 * empty string instead of throwing.
 */
package app.security

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object SignatureUtils {
    @JvmStatic
    @SuppressWarnings("TryWithIdenticalCatches")
    fun getAppSignatureHash(ctx: Context): String {
        try {
            @SuppressLint("PackageManagerGetSignatures")
            val info = ctx.packageManager.getPackageInfo(
                    ctx.packageName, PackageManager.GET_SIGNATURES)
            val signatures = info.signatures
            val builder = StringBuilder()
            val sha1 = MessageDigest.getInstance("SHA1")
            var signature: Signature
            var index = 0
            val size = signatures.size
            // With no signatures the loop never runs and the result is an empty string.
            while (index < size) {
                signature = signatures[index]
                sha1.update(signature.toByteArray())
                // digest() also resets the SHA-1 state, so each signature is hashed on its own and
                // is not chained to the previous one.
                builder.append(Base64.encodeToString(sha1.digest(), Base64.DEFAULT))
                builder.append(":")
                index++
            }
            //remove last ":"
            if (builder.length > 0) {
                builder.setLength(builder.length - 1)
            }
            return builder.toString()
        } catch (ignored: PackageManager.NameNotFoundException) {
            return ""
        } catch (ignored: NoSuchAlgorithmException) {
            return ""
        }
    }
}
