/*
 * A loyalty card view that switches between a plain card background and one showing a CODE_128
 * barcode with a thank-you text. ButterKnife binds the two image views and the text view after
 * inflation, so the lateinit fields can be used only once init has run.
 */
package by.st.a100.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import butterknife.ButterKnife
import by.st.a100.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import barcode.BarcodeWriter

class LoyalityBarcodeView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {
    @BindView(R.id.background)
    lateinit var background: ImageView

    @BindView(R.id.barcode)
    lateinit var barcode: ImageView

    @BindView(R.id.thanks)
    lateinit var thanks: TextView

    init {
        initView(context, attributeSet)
    }

    private fun initView(context: Context, attributeSet: AttributeSet) {
        LayoutInflater.from(context).inflate(R.layout.view_loyality_barcode, this)
        ButterKnife.bind(this)
    }

    fun resetBarcode() {
        // Hides the barcode and the text and restores the plain card. The last barcode bitmap
        // stays set on the hidden view.
        thanks.visibility = View.GONE
        barcode.visibility = View.GONE
        background.setImageResource(R.drawable.bg_card)
    }

    fun showBarcode(code: String) {
        val multiFormatWriter = MultiFormatWriter()
        try {
            // Encodes at the barcode view's current pixel size, so the result depends on the view
            // having been laid out.
            val bitmatrix = multiFormatWriter.encode(code, BarcodeFormat.CODE_128, barcode.width, barcode.height)
            val barcodeWriter = BarcodeWriter()
            thanks.visibility = View.VISIBLE
            barcode.visibility = View.VISIBLE
            background.setImageResource(R.drawable.bg_card_barcode)
            barcode.setImageBitmap(barcodeWriter.createBitmap(bitmatrix))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
