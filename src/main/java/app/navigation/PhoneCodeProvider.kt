package app.navigation

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import com.google.android.gms.auth.api.phone.SmsRetriever
import java.security.MessageDigest

/**
 * The app's codes for the SMS Retriever, one per signing certificate: the server puts one in the
 * SMS it sends. Starts the retriever too, so that such an SMS arriving within five minutes reaches
 * SmsReceiver.
 */
object PhoneCodeProvider {

    fun getAppSignatureHashes(context: Context): List<String> {
        SmsRetriever.getClient(context).startSmsRetriever()
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        return info.signatures.orEmpty().map {
            val digest = MessageDigest.getInstance("SHA-256")
                .digest("${context.packageName} ${it.toCharsString()}".toByteArray())
            Base64.encodeToString(digest.copyOf(9), Base64.NO_PADDING or Base64.NO_WRAP).substring(0, 11)
        }
    }
}
