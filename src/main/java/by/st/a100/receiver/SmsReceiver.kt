/*
 * Receives SMS Retriever broadcasts and, when retrieval succeeds, takes the first run of four
 * digits in the message text and posts it to RxEventBus under the event key 2.
 */
package by.st.a100.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import app.navigation.RxEventBus
import java.util.regex.Pattern

class SmsReceiver : BroadcastReceiver() {

    /**
     * Matches four consecutive digits anywhere in the text, so for "Code 123456" find() yields
     * "1234", the first four digits of the longer run.
     */
    private val pattern by lazy { Pattern.compile("(\\d){4}") }

    override fun onReceive(context: Context, intent: Intent) {
        Log.d("SMSRetriever", intent.toString())
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            // The !! throws if a retrieved-SMS broadcast carries no extras.
            val extras = intent.extras!!
            val smsRetrieverStatus = extras[SmsRetriever.EXTRA_STATUS] as Status
            when (smsRetrieverStatus.statusCode) {
                // Any other status code, such as a timeout, is ignored and nothing is posted.
                CommonStatusCodes.SUCCESS -> {
                    // fetching the message received from the intent.
                    val sms = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE).orEmpty()
                    val match = pattern.matcher(sms)
                    if (match.find()) {
                        val code = match.group(0)
                        RxEventBus.post(2, code)
                    }
                }
            }
        }
    }
}
