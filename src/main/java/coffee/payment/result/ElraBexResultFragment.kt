/*
 * Shows the outcome of a coffee payment. The fragment reads item details, a payment response and
 * an optional error message from its arguments, then shows the success or error layout group once
 * the activity is created, choosing by whether the message is null. On success it shows the item
 * name and a validity date and time in bold error colour, and draws a CODE_128 barcode once the
 * image view has a measured size. Its buttons open a cheque screen or return to the map. Views
 * come from a cache that is cleared when the view is destroyed, so lookups only work while a view
 * hierarchy exists.
 */
package coffee.payment.result

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.base.BasePresentable
import app.base.Presentable
import app.cheque.CoffeeChequeFragment
import app.fragment.BaseMvpFragment
import app.navigation.FragmentNavigator
import barcode.BarcodeWriter
import by.st.a100.R
import by.st.a100.activities.home.HomeActivity
import by.st.a100.beans.cheque.Cheque
import by.st.a100.beans.cheque.CoffeeCheque
import by.st.a100.beans.goods.CoffeeItemDetails
import by.st.a100.beans.goods.MakePaymentCoffeeResponse
import com.google.android.material.button.MaterialButton
import com.google.zxing.BarcodeFormat
import java.text.DateFormat
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

class ElraBexResultFragment :
    BaseMvpFragment<Any, Presentable>() {

    // Views looked up by id, kept until the view hierarchy is destroyed
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Each argument is read lazily on first use, after newInstance has set the bundle; a null
     * arguments bundle at that point throws.
     */
    private val itemDetailsLazy =
        lazy { arguments!!.getParcelable<CoffeeItemDetails>(COFFEE_ITEM_DETAILS) }
    private val paymentResponseLazy = lazy {
        arguments!!.getParcelable<MakePaymentCoffeeResponse>(MAKE_PAYMENT_COFFEE_RESPONSE_EXTRA)
    }
    private val exceptionMessageLazy = lazy { arguments!!.getString(EXCEPTION_EXTRA) }

    override fun getLayoutResId(): Int =
        R.layout.fragment_coffee_payment_result

    override fun onViewReady() {
        super.onViewReady()
        baseActivity.setToolbarVisible(false)
    }

    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        super.onActivityCreatedHook(savedInstanceState)
        // Only the message decides the state: a null message selects success whatever the other
        // two arguments hold.
        if (exceptionMessage == null) {
            showSuccessState()
        } else {
            showErrorState()
        }
    }

    /**
     * Returns the cached view if there is one; otherwise it searches the root view and caches a
     * non-null result. When there is no root view or no match, it returns null and caches nothing.
     * The cast is unchecked, so a wrong T only fails where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewByIdCached(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById<View>(id) ?: return null
            viewCache[id] = view
        }
        return view as T
    }

    override fun onBackPressed(): Boolean {
        // Leaves this screen for the map before returning false.
        returnToHome()
        return false
    }

    override fun createPresenter(): Presentable {
        return BasePresentable()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache here stops views of a destroyed hierarchy from being returned after
        // the view is recreated.
        clearViews()
    }

    override fun clearViews() {
        viewCache.clear()
    }

    private fun returnToHome() {
        (baseActivity as HomeActivity).showMap()
    }

    private val itemDetails by itemDetailsLazy
    private val paymentResponse by paymentResponseLazy
    private val exceptionMessage by exceptionMessageLazy

    /**
     * Formats barCodeValidThru in the default locale as a date and a time and inserts both into
     * the string resource. It then finds each with indexOf, which takes the first match in the
     * resulting text, and gives that range bold and colour spans.
     */
    private fun buildValidThruText(): CharSequence {
        val dateFormat: DateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        // The date format gets a Date built from the millisecond value, while the time format
        // below gets the raw number, which Format also accepts.
        val date = dateFormat.format(Date(paymentResponse!!.barCodeValidThru))
        val timeFormat: Format = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        val time = timeFormat.format(paymentResponse!!.barCodeValidThru)
        val prefix = getString(R.string.order_coffee_result_attention, date, time)

        val dateStart = prefix.indexOf(date)
        val timeStart = prefix.indexOf(time)

        return SpannableStringBuilder(prefix).apply {
            setSpan(StyleSpan(Typeface.BOLD), dateStart, dateStart + date.length, SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.colorError)), dateStart, dateStart + date.length, SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(StyleSpan(Typeface.BOLD), timeStart, timeStart + time.length, SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.colorError)), timeStart, timeStart + time.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    // Renders the barcode once the image view has been measured
    private class BarcodeLayoutListener(
        private val view: View,
        private val fragment: ElraBexResultFragment
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // An early layout pass can report zero size, so the listener waits for a non-zero
            // measurement. It then removes itself so the bitmap is made once, at the view's width
            // and height.
            if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val barcodeWriter = BarcodeWriter()
                val barcodeBitmap = barcodeWriter.createBitmap(
                    fragment.paymentResponse?.barCode,
                    BarcodeFormat.CODE_128,
                    view.width,
                    view.height
                )
                fragment.findViewByIdCached<ImageView>(R.id.barCodeView)!!.setImageBitmap(barcodeBitmap)
            }
        }
    }

    private fun showSuccessState() {
        findViewByIdCached<Group>(R.id.successStateGroup)!!.isVisible = true

        // The barcode size depends on layout, so drawing is deferred to a global layout listener.
        findViewByIdCached<ImageView>(R.id.barCodeView)!!.let {
            it.viewTreeObserver.addOnGlobalLayoutListener(
                BarcodeLayoutListener(
                    it,
                    this
                )
            )
        }
        findViewByIdCached<TextView>(R.id.itemNameView)!!.text = itemDetails?.itemName
        findViewByIdCached<TextView>(R.id.barCodeValidThruView)!!.text = buildValidThruText()
        findViewByIdCached<MaterialButton>(R.id.openChequeButton)!!.setOnClickListener {
            // Builds a CoffeeCheque from the response fields and item details, with a quantity of
            // 1, and replaces the content frame with the cheque fragment under its tag.
            FragmentNavigator.replaceFragment(
                hostFragmentManager,
                R.id.content_frame,
                CoffeeChequeFragment.newInstance(
                    CoffeeCheque(
                        paymentResponse!!.operationId.toString(),
                        paymentResponse!!.dateTime,
                        Cheque.TYPE_RETAIL,
                        paymentResponse!!.currentTime,
                        paymentResponse!!.barCodeValidThru,
                        paymentResponse!!.gasStationAddress,
                        paymentResponse!!.gasStationName,
                        paymentResponse!!.pan6x4,
                        paymentResponse!!.paymentStatus,
                        paymentResponse!!.barCode,
                        paymentResponse!!.discount,
                        paymentResponse!!.norviTecNumber,
                        itemDetails!!.itemName,
                        itemDetails!!.price,
                        1,
                        itemDetails!!.fullPrice
                    )
                ),
                CoffeeChequeFragment.TAG
            )
        }
        findViewByIdCached<MaterialButton>(R.id.backToHomeButton)!!.setOnClickListener {
            returnToHome()
        }
    }

    private fun showErrorState() {
        // The success group is hidden explicitly so that only the error group is shown.
        findViewByIdCached<Group>(R.id.successStateGroup)!!.isVisible = false
        findViewByIdCached<Group>(R.id.errorStateGroup)!!.isVisible = true

        findViewByIdCached<TextView>(R.id.errorMessageView)!!.text = exceptionMessage
        findViewByIdCached<MaterialButton>(R.id.backToHomeButton)!!.setOnClickListener {
            returnToHome()
        }
    }

    companion object {
        val TAG: String = ElraBexResultFragment::class.java.simpleName

        private const val COFFEE_ITEM_DETAILS = "COFFEE_ITEM_DETAILS"
        private const val MAKE_PAYMENT_COFFEE_RESPONSE_EXTRA =
            "MAKE_PAYMENT_COFFEE_RESPONSE_EXTRA"
        private const val EXCEPTION_EXTRA = "EXCEPTION_EXTRA"

        /**
         * All three values default to null, and each is stored in the bundle under its own key.
         */
        fun newInstance(
            itemDetails: CoffeeItemDetails? = null,
            paymentResponse: MakePaymentCoffeeResponse? = null,
            exceptionMessage: String? = null
        ): ElraBexResultFragment {
            return ElraBexResultFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(COFFEE_ITEM_DETAILS, itemDetails)
                    putParcelable(MAKE_PAYMENT_COFFEE_RESPONSE_EXTRA, paymentResponse)
                    putString(EXCEPTION_EXTRA, exceptionMessage)
                }
            }
        }
    }
}
