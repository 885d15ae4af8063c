/*
 * Converts a drawn pattern, a list of cells on a three-column grid, to a compact Base64 string and
 * back, with one byte for each cell.
 */
package app.navigation

import android.util.Base64
import by.st.a100.view.PatternView
import java.util.ArrayList

object PatternCodec {

    private fun patternToBytes(pattern: List<PatternView.PatternCell>): ByteArray {
        val size = pattern.size
        val bytes = ByteArray(size)
        for (i in 0 until size) {
            val cell = pattern[i]
            // The cell index is row*3+column, so row 1, column 2 becomes byte 5.
            bytes[i] = (cell.row * 3 + cell.column).toByte()
        }
        return bytes
    }

    private fun bytesToPattern(patternInBytes: ByteArray): List<PatternView.PatternCell> {
        val cells = ArrayList<PatternView.PatternCell>(patternInBytes.size)
        for (patternInByte in patternInBytes) {
            // Integer division and remainder undo that step: byte 5 gives row 1, column 2.
            val row = patternInByte / 3
            val column = patternInByte % 3
            cells.add(PatternView.PatternCell.of(row, column))
        }
        return cells
    }

    private fun toBase64(bytes: ByteArray): String {
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    private fun fromBase64(base64: String): ByteArray {
        // Encoding uses NO_WRAP, but DEFAULT decoding also accepts input that contains line
        // breaks.
        return Base64.decode(base64, Base64.DEFAULT)
    }

    fun encodePattern(pattern: List<PatternView.PatternCell>): String {
        val byteArray = patternToBytes(pattern)
        return toBase64(byteArray)
    }

    fun decodePattern(string: String): List<PatternView.PatternCell> {
        val byteArray = fromBase64(string)
        return bytesToPattern(byteArray)
    }
}
