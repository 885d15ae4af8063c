/*
 * Shows a non-cancelable MaterialDialog with a single positive button. Its body is an HTML string
 * resource turned into clickable text. linkText parses the HTML, takes its styled spans by index
 * and lays click handlers over them, then enables link movement so taps reach those spans. The
 * positive button runs onConfirm, while the two link actions run without closing the dialog.
 * dismiss() lets callers close it from outside.
 */
package app.dialogs

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.navigation.ClickListenerSpanWithStyle
import by.st.a100.R
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

@SuppressLint("InflateParams")
class PolicyDialog(
    context: Context,
    private val onGoToTerms: () -> Unit,
    private val onGoToPrivatePolicy: () -> Unit,
    private val onConfirm: () -> Unit
) {
    private val dialog: MaterialDialog

    init {
        val dialogConfirmView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_policy, null, false)
        val offertAndPolicyView = dialogConfirmView.findViewById<TextView>(R.id.fr_offert_and_policy_text)
        val offertAndPolicyText = context.getString(R.string.fr_offert_and_policy_text)
        // The private-policy action is passed as the first link and the terms action as the
        // second. As a result, the second styled span in the text runs onGoToPrivatePolicy and the
        // third runs onGoToTerms.
        linkText(offertAndPolicyText, offertAndPolicyView, onGoToPrivatePolicy, onGoToTerms)
        val builder = MaterialDialog.Builder(context)
        builder.customView(dialogConfirmView, false)
        builder.cancelable(false)
        builder.positiveText(R.string.dialog_confirm_positive)
        builder.onPositive { d, w -> this.onConfirmClick(d, w) }
        builder.title(R.string.dialog_confirm_policy_title)
        this.dialog = builder.build()
    }

    private fun onConfirmClick(dialog: MaterialDialog, whichButton: DialogAction) {
        this.onConfirm()
    }

    fun dismiss() {
        dialog.dismiss()
    }

    // The first styled span gets no action, the second and third open the two links
    fun linkText(
        message: String,
        textView: TextView,
        goToLinkOne: () -> Unit,
        goToLinkTwo: () -> Unit
    ) {
        val spanned = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val spannableBuilder = SpannableStringBuilder(spanned)
        // getSpans returns every CharacterStyle in the text, and the code reads indexes 0 to 2.
        // The string must therefore yield at least three styled spans, otherwise an
        // ArrayIndexOutOfBoundsException is thrown. The mapping also relies on the spans coming
        // back in the same order as the links appear.
        val objects = spannableBuilder.getSpans(0, spanned.length, CharacterStyle::class.java)
        // Each new span reuses the start, end and flags of an existing one, so it covers exactly
        // the same characters; the original styled span stays in place alongside it.
        spannableBuilder.setSpan(
            ClickListenerSpanWithStyle {},
            spannableBuilder.getSpanStart(objects[0]),
            spannableBuilder.getSpanEnd(objects[0]),
            spannableBuilder.getSpanFlags(objects[0])
        )
        spannableBuilder.setSpan(
            LinkOneSpan(goToLinkOne),
            spannableBuilder.getSpanStart(objects[1]),
            spannableBuilder.getSpanEnd(objects[1]),
            spannableBuilder.getSpanFlags(objects[1])
        )
        spannableBuilder.setSpan(
            LinkTwoSpan(goToLinkTwo),
            spannableBuilder.getSpanStart(objects[2]),
            spannableBuilder.getSpanEnd(objects[2]),
            spannableBuilder.getSpanFlags(objects[2])
        )
        textView.text = spannableBuilder
        // Without LinkMovementMethod, taps on a TextView are not delivered to
        // ClickableSpan.onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance())
    }

    fun show() {
        dialog.show()
    }

    /**
     * Both span classes only forward the click to the stored action and keep ClickableSpan's
     * default underline and link color.
     */
    class LinkOneSpan constructor(private val goToLink: () -> Unit) : ClickableSpan() {
        override fun onClick(view: View) {
            goToLink()
        }
    }

    class LinkTwoSpan constructor(private val goToLink: () -> Unit) : ClickableSpan() {
        override fun onClick(view: View) {
            goToLink()
        }
    }
}
