/*
 * Shows a fuel refill cheque passed in through the fragment arguments and lets the user share it
 * as a PNG image. newInstance wraps a RefillCheque with Parceler under "CHEQUE_EXTRA".
 * onActivityCreatedHook unwraps it into refillCheque and fillCheque writes formatted values into
 * the bound views. onViewReady hides the drawer and adds a share action to the toolbar. Tapping it
 * renders the cheque card to a bitmap, saves it to app storage and offers it through a chooser via
 * a FileProvider URI. Sharing reads refillCheque, so it must run after onActivityCreatedHook, or
 * the lateinit access throws.
 */
package by.st.a100.fragments.cheque.refill

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import app.format.formatCurrencyByn
import app.format.formatDateTime
import app.format.formatNorviTec
import app.format.formatNumber
import app.format.formatPaymentCardName
import app.format.formatRefillChequeNumber
import app.format.formatTotalPerLiter
import app.format.formatVolumeLiterTwoDecimals
import app.format.trimFuelType
import app.format2.formatDate
import app.fragment.BaseMvpFragment
import org.parceler.Parcels
import mvp.BasePresenter
import app.base.BasePresentable
import app.settings.PreferenceStore
import butterknife.BindView
import by.st.a100.R
import by.st.a100.activities.home.HomeActivity
import by.st.a100.beans.cheque.RefillCheque
import by.st.a100.view.ToolbarAction
import java.io.File
import java.io.FileOutputStream

class RefillChequeFragment : BaseMvpFragment<Any, BasePresenter<Any>>() {

    @BindView(R.id.frch_cheque)
    lateinit var chequeView: CardView
    @BindView(R.id.frch_number)
    lateinit var chequeNumberView: TextView
    @BindView(R.id.frch_date)
    lateinit var chequeDateView: TextView
    @BindView(R.id.frch_station)
    lateinit var stationView: TextView
    @BindView(R.id.frch_address)
    lateinit var addressView: TextView
    @BindView(R.id.frch_dispenser)
    lateinit var dispenserView: TextView
    @BindView(R.id.frch_nozzle)
    lateinit var nozzleView: TextView
    @BindView(R.id.frch_fuel_type)
    lateinit var fuelTypeView: TextView
    @BindView(R.id.frch_fuel_volume)
    lateinit var fuelVolumeView: TextView
    @BindView(R.id.frch_loyalty_card_number)
    lateinit var norviTecNumberView: TextView
    @BindView(R.id.frch_total_per_liter)
    lateinit var totalPerLiterView: TextView
    @BindView(R.id.frch_subtotal)
    lateinit var subtotalView: TextView
    @BindView(R.id.frch_discount)
    lateinit var discountView: TextView
    @BindView(R.id.frch_total)
    lateinit var totalView: TextView
    @BindView(R.id.vc_card)
    lateinit var paymentCardView: TextView
    @BindView(R.id.frch_payment_status_container)
    lateinit var paymentStatusContainerView: View
    @BindView(R.id.frch_payment_status)
    lateinit var paymentStatusView: TextView

    /**
     * Set once from the arguments in onActivityCreatedHook, then read again by shareCheque for the
     * subject and file name.
     */
    private lateinit var refillCheque: RefillCheque

    override fun getLayoutResId() = R.layout.fragment_refill_cheque

    override fun onViewReady() {
        baseActivity.setContentFrameBelowToolbar(true)
        // hide bottom tabs
        if (baseActivity is HomeActivity) {
            (baseActivity as HomeActivity).setDrawerEnabled(false)
        }
        // toolbar
        baseActivity.setToolbarWithTitleRes(R.drawable.ic_back, R.string.refill_cheque_toolbar_title)
        // The lambda runs on tap, so the cheque and card size are read at that moment, not when
        // the action is added.
        baseActivity.addActions(ToolbarAction(R.drawable.ic_share) { shareCheque() })
    }

    private fun shareCheque() {
        // getExternalFilesDir returns null when external storage is unavailable, so the code falls
        // back to internal filesDir; the mkdirs result is ignored and an existing directory is
        // fine.
        val shareDir = context!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context!!.filesDir
        shareDir.mkdirs()

        // create bitmap screen capture
        val bitmap = refillCheque.run { drawToBitmap(chequeView) }
        // The subject is built from operationId and dateTime formatted with a resource pattern.
        // The same string plus ".png" becomes the file name, so sharing the same cheque again
        // overwrites the earlier file.
        val subjectStr = refillCheque.run {
            val operationIdStr = refillCheque.run { operationId.toString() }
            val dateTimeStr = refillCheque.run { formatDate(dateTime, getString(R.string.refill_cheque_share_subject_format_date)) }
            getString(R.string.refill_cheque_share_subject, operationIdStr, dateTimeStr)
        }

        val file = saveBitmap(shareDir, bitmap, subjectStr + ".png")
        shareFile(file, subjectStr + ".png")
    }

    private fun drawToBitmap(view: View): Bitmap {
        // Uses the measured size, so the card must already be laid out; a zero width or height
        // makes createBitmap throw IllegalArgumentException.
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Draws only this view and its children, not the whole screen.
        view.draw(canvas)
        return bitmap
    }

    /**
     * The file is created or truncated in dir; use closes the stream even if compress throws. PNG
     * is lossless, so the quality value 100 has no effect.
     */
    private fun saveBitmap(dir: File, bitmap: Bitmap, name: String): File {
        val file = File(dir, name)
        // write the bytes in file
        FileOutputStream(file).use { fos ->
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
        }
        return file
    }

    private fun shareFile(file: File, subjectStr: String) {
        // share picture
        val context = context!!
        // The authority must match a FileProvider declared for the app, and the file's directory
        // must be covered by its paths; otherwise getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(context, "by.st.a100.provider", file)
        // Creating and starting intent to share image
        val itemShare = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra(Intent.EXTRA_SUBJECT, subjectStr)
            putExtra(Intent.EXTRA_TEXT, "")
            putExtra(Intent.EXTRA_STREAM, uri)
        }
        startActivity(Intent.createChooser(itemShare, getString(R.string.refill_cheque_share_title)))
    }

    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        // arguments!! throws if the fragment was not built through newInstance; the key must stay
        // identical to the one used there.
        refillCheque = Parcels.unwrap<RefillCheque>(arguments!!.getParcelable("CHEQUE_EXTRA"))
        fillCheque(refillCheque)
    }

    override fun createPresenter(): BasePresenter<Any> {
        return BasePresentable()
    }

    fun fillCheque(refillCheque: RefillCheque) {
        // Nullable numbers default to 0.0 before formatting, so missing values show as zero rather
        // than blank.
        chequeNumberView.text = refillCheque.run { formatRefillChequeNumber(refillCheque.operationId) }
        chequeDateView.text = refillCheque.run { formatDateTime(refillCheque.dateTime) }
        stationView.text = refillCheque.gasStationName
        addressView.text = refillCheque.gasStationAddress
        dispenserView.text = refillCheque.run { formatNumber(refillCheque.dispencerNumber ?: 0.0) }
        nozzleView.text = refillCheque.run { formatNumber(refillCheque.nozzleNumber ?: 0.0) }
        // Fuel type is only written when present; otherwise the view keeps its layout text.
        refillCheque.fuelType?.let {
            fuelTypeView.text = trimFuelType(it)
        }
        fuelVolumeView.text = refillCheque.run { formatVolumeLiterTwoDecimals(refillCheque.totalFuel ?: 0.0) }
        norviTecNumberView.text = refillCheque.run { formatNorviTec(refillCheque.norviTecNumber) }
        // The subtotal is totalAmount plus discount. For example, a total of 45.0 with a discount
        // of 5.0 gives 50.0, which also feeds subtotalView below.
        totalPerLiterView.text = refillCheque.run { formatTotalPerLiter((refillCheque.totalAmount ?: 0.0) + (refillCheque.discount ?: 0.0), refillCheque.totalAmount ?: 0.0, refillCheque.totalFuel ?: 0.0) }
        subtotalView.text = refillCheque.run { formatCurrencyByn((refillCheque.totalAmount ?: 0.0) + (refillCheque.discount ?: 0.0)) }
        discountView.text = refillCheque.run { formatCurrencyByn(refillCheque.discount ?: 0.0) }
        totalView.text = refillCheque.run { formatCurrencyByn(refillCheque.totalAmount ?: 0.0) }
        // The card name is only written when pan6x4 is non-null.
        refillCheque.pan6x4?.let {
            paymentCardView.text = formatPaymentCardName(it)
        }

        // When the preference is off, the container keeps the visibility set in the layout.
        if (PreferenceStore.getIsShowPaymentStatusValue()) {
            if (refillCheque.paymentStatus == null) {
                paymentStatusContainerView.visibility = View.GONE
            } else {
                paymentStatusContainerView.visibility = View.VISIBLE
                paymentStatusView.text = refillCheque.paymentStatus
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    companion object {

        private val TAG = RefillChequeFragment::class.java.simpleName
        /**
         * Exposes the private TAG, the simple class name, as a read-only property.
         */
        val tag: String
            get() = RefillChequeFragment.TAG

        /**
         * Builds the fragment with the wrapped cheque under the argument key that
         * onActivityCreatedHook reads.
         */
        fun newInstance(refillCheque: RefillCheque): RefillChequeFragment {
            val args = Bundle().apply {
                putParcelable("CHEQUE_EXTRA", Parcels.wrap(refillCheque))
            }
            return RefillChequeFragment().apply {
                arguments = args
            }
        }
    }
}
