/*
 * Shows one coffee cheque passed in through fragment arguments and lets the user share it as an
 * image. newInstance stores the cheque, the lazy cheque property reads it back, and
 * onActivityCreatedHook fills the views, choosing between an expired-barcode warning and a
 * validity notice with the date and time in bold. The barcode itself is drawn later by
 * BarcodeLayoutListener, once the ImageView has a size. Sharing renders the cheque card to a PNG,
 * writes it to app storage and offers it through a FileProvider URI in a chooser.
 */
package app.cheque

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.os.Bundle
import android.os.Environment
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.fragment.BaseMvpFragment
import app.format.formatCurrencyByn
import app.format.formatPaymentCardName
import app.format2.formatDate
import barcode.BarcodeWriter
import by.st.a100.R
import by.st.a100.activities.home.HomeActivity
import by.st.a100.beans.cheque.CoffeeCheque
import by.st.a100.view.ToolbarAction
import com.google.zxing.BarcodeFormat
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CoffeeChequeFragment : BaseMvpFragment<Any, CoffeeChequeContract>() {
    override fun getLayoutResId(): Int = R.layout.fragment_coffee_cheque

    /**
     * Read once, on first access, under the key newInstance writes; several later lines apply !!
     * to it, so a fragment created without that argument fails when its views are filled.
     */
    private val cheque: CoffeeCheque? by lazy { arguments!!.getParcelable<CoffeeCheque>(COFFEE_CHEQUE_EXTRA) }
    /**
     * Equal times still count as valid; barCodeValidThru is wrapped in Date below, so it is epoch
     * milliseconds.
     */
    private val isBarcodeExpired: Boolean get() = cheque!!.currentTime > cheque!!.barCodeValidThru

    override fun createPresenter(): CoffeeChequeContract = CoffeeChequePresenter()

    /**
     * The drawer is disabled only when the host is a HomeActivity; the other calls apply to any
     * base activity.
     */
    override fun onViewReady() {
        baseActivity.setContentFrameBelowToolbar(true)
        (baseActivity as? HomeActivity)?.setDrawerEnabled(false)
        baseActivity.setToolbarWithTitleRes(R.drawable.ic_back, R.string.coffee_cheque_toolbar_title)
        baseActivity.addActions(ToolbarAction(iconRes = R.drawable.ic_share, listener = ::onShareClicked))
    }

    override fun onActivityCreatedHook(bundle: Bundle?) {
        super.onActivityCreatedHook(bundle)

        // At this point the ImageView may have no size yet, so drawing is left to the listener,
        // which waits for a layout pass that gives it one.
        requireView().findViewById<ImageView>(R.id.ivBarcode).apply {
            viewTreeObserver.addOnGlobalLayoutListener(BarcodeLayoutListener(this, fragment = this@CoffeeChequeFragment))
        }
        // An expired cheque hides the note, gives the barcode card the error color and shows a
        // larger warning; otherwise the info text says until when the barcode is valid.
        if (isBarcodeExpired) {
            requireView().findViewById<TextView>(R.id.tvBarcodeNote).visibility = View.GONE
            requireView().findViewById<CardView>(R.id.cvBarcode).setCardBackgroundColor(ContextCompat.getColor(context!!, R.color.colorError))
            requireView().findViewById<TextView>(R.id.tvBarcodeInfo).apply {
                text = getString(R.string.coffee_cheque_barcode_expires)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }
        } else {
            val barcodeDate = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date(cheque!!.barCodeValidThru))
            val barcodeTime = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(cheque!!.barCodeValidThru))
            val templateString = getString(R.string.goods_coffee_cheque_attention, barcodeDate, barcodeTime)
            // Each bold span covers the first place where the formatted date or time appears in
            // the filled template, so the spans follow wherever the string resource puts the two
            // placeholders.
            val barcodeDateStartIndex = templateString.indexOf(barcodeDate)
            val barcodeTimeStartIndex = templateString.indexOf(barcodeTime)
            val attentionSpanStr = SpannableStringBuilder(templateString).apply {
                setSpan(StyleSpan(Typeface.BOLD), barcodeDateStartIndex, barcodeDateStartIndex + barcodeDate.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(StyleSpan(Typeface.BOLD), barcodeTimeStartIndex, barcodeTimeStartIndex + barcodeTime.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            requireView().findViewById<TextView>(R.id.tvBarcodeInfo).text = attentionSpanStr
        }

        requireView().findViewById<TextView>(R.id.tvChequeNumber).text = getString(R.string.coffee_cheque_number, cheque!!.operationId)
        requireView().findViewById<TextView>(R.id.tvChequeDate).text = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(Date(cheque!!.dateTime))

        requireView().findViewById<TextView>(R.id.tvStationName).text = cheque?.gasStationName ?: ""
        requireView().findViewById<TextView>(R.id.tvStationAddress).text = cheque?.gasStationAddress ?: ""

        requireView().findViewById<TextView>(R.id.tvGoodsType).text = cheque?.goodsType
        requireView().findViewById<TextView>(R.id.tvNorviTec).text = cheque?.norviTecNumber ?: ""
        // The total is price plus discount, that is, the amount before the discount, and missing
        // values count as 0; for example, price 4.50 and discount 0.50 give a total of 5.00.
        requireView().findViewById<TextView>(R.id.tvTotal).text = formatCurrencyByn((cheque?.goodsPrice ?: 0.0) + (cheque?.discount ?: 0.0))
        requireView().findViewById<TextView>(R.id.tvDiscount).text = formatCurrencyByn(cheque?.discount ?: 0.0)
        requireView().findViewById<TextView>(R.id.tvPrice).text = formatCurrencyByn(cheque?.goodsPrice ?: 0.0)
        // The card line is set only when pan6x4 is present; otherwise the layout's own text stays.
        cheque?.pan6x4?.let {
            requireView().findViewById<TextView>(R.id.tvPan).text = formatPaymentCardName(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onShareClicked(view: View) {
        shareCheque()
    }

    private fun shareCheque() {
        // getExternalFilesDir returns null when shared storage is unavailable, so internal
        // filesDir is used instead; mkdirs makes sure the directory exists before the write.
        var imagesDir = context!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        if (imagesDir == null) {
            imagesDir = context!!.filesDir
        }
        imagesDir.mkdirs()

        val operationId = cheque?.operationId
        // The dateTime part is null when the cheque has none. The subject also names the PNG, and
        // that file name, with .png, is what reaches EXTRA_SUBJECT.
        val dateTime = cheque?.dateTime?.let { formatDate(it, getString(R.string.refill_cheque_share_subject_format_date)) }
        val subject = getString(R.string.refill_cheque_share_subject, operationId, dateTime)
        val cvCheque = requireView().findViewById<CardView>(R.id.cvCheque)
        val bitmap = renderToBitmap(cvCheque)
        val fileName = "$subject.png"
        val chequeFile = saveBitmapToFile(imagesDir, bitmap, fileName)
        launchShareIntent(chequeFile, fileName)
    }

    /**
     * The view is drawn at its measured size, and createBitmap rejects a zero width or height, so
     * the card must already have been measured.
     */
    private fun renderToBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    /**
     * FileOutputStream truncates an existing file, so sharing the same cheque again replaces the
     * earlier image; use closes the stream even if compress throws. PNG is lossless, so the
     * quality of 100 has no effect.
     */
    private fun saveBitmapToFile(imagesDir: File, bitmap: Bitmap, fileName: String): File {
        val file = File(imagesDir, fileName)
        FileOutputStream(file).use { fos ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
        }
        return file
    }

    private fun launchShareIntent(chequeFile: File, subject: String?) {
        // The authority must match a FileProvider declared for the app that exposes this
        // directory; otherwise getUriForFile throws IllegalArgumentException.
        val imageUri = FileProvider.getUriForFile(context!!, AUTHORITY_FILE_PROVIDER, chequeFile)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, "")
            putExtra(Intent.EXTRA_STREAM, imageUri)
        }
        val shareIntent = Intent.createChooser(intent, getString(R.string.refill_cheque_share_title))
        startActivity(shareIntent)
    }

    /**
     * Nested rather than inner, so it reads cheque through an explicit fragment reference. Layout
     * passes that leave the view at zero size are ignored; the first pass with a real size removes
     * the listener, so the CODE_128 bitmap is generated only once, sized to the view.
     */
    class BarcodeLayoutListener(private val view: View, private val fragment: CoffeeChequeFragment) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val barcodeImageView = view as ImageView
                val barcodeWriter = BarcodeWriter()
                val image = barcodeWriter.createBitmap(fragment.cheque?.barCode, BarcodeFormat.CODE_128, barcodeImageView.width, barcodeImageView.height)
                barcodeImageView.setImageBitmap(image)
            }
        }
    }

    companion object {
        private const val COFFEE_CHEQUE_EXTRA = "COFFEE_CHEQUE_EXTRA"
        private const val AUTHORITY_FILE_PROVIDER = "by.st.a100.provider"

        val TAG = CoffeeChequeFragment::class.java.canonicalName

        fun newInstance(coffeeCheque: CoffeeCheque): CoffeeChequeFragment {
            val fragment = CoffeeChequeFragment()
            val arguments = Bundle()
            arguments.putParcelable(COFFEE_CHEQUE_EXTRA, coffeeCheque)
            fragment.arguments = arguments
            return fragment
        }
    }
}
