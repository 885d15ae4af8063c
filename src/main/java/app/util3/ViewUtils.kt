/*
 * Wraps common keyboard and text tasks for views. Both keyboard methods reach the
 * InputMethodManager through the view's own context. Hiding needs only the view's window token,
 * while showing first moves focus to the view. The EditText extension at the end calls the same
 * showKeyboard.
 */
package app.util3

import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

/**
 * Keyboard and text helpers shared by the screens.
 */
object ViewUtils {

    fun clearEditText(editText: EditText) = editText.setText("")

    fun showKeyboard(view: View) {
        // The input method opens only for the focused view, so focus comes first.
        view.requestFocus()
        inputMethodManager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(view: View) {
        inputMethodManager(view).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Does nothing when no view of the activity has the focus.
     */
    fun hideKeyboard(activity: Activity) {
        activity.currentFocus?.let { hideKeyboard(it) }
    }

    fun setUnderlinedText(textView: TextView, text: String) {
        textView.text = SpannableString(text).apply { setSpan(UnderlineSpan(), 0, length, 0) }
    }

    private fun inputMethodManager(view: View) =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}

fun EditText.showKeyboard() = ViewUtils.showKeyboard(this)
