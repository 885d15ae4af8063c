/*
 * Turns text into a barcode bitmap. zxing encodes the text into a bit matrix of the requested
 * size, and each set bit becomes a black pixel and each clear one a white pixel.
 */
package barcode

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix

/**
 * Draws barcodes encoded by zxing as black bars on white.
 */
class BarcodeWriter {

    fun createBitmap(text: String?, format: BarcodeFormat, width: Int, height: Int): Bitmap =
        createBitmap(MultiFormatWriter().encode(text, format, width, height))

    fun createBitmap(matrix: BitMatrix): Bitmap {
        // Pixels are row-major: with width 3, index 4 is column 1, row 1.
        val pixels = IntArray(matrix.width * matrix.height) {
            if (matrix[it % matrix.width, it / matrix.width]) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
