/*
 * Turns touches into an ordered list of grid cells and draws that list. onTouchEvent clears the
 * state on a down, adds cells as the finger moves and reports the result on up. addCell uses
 * cellAt to test each point against a cell's inner circle. The pattern list is the state that
 * drawing and the listener copies read; displayMode only changes the colour of selected dots and
 * lines.
 */
package by.st.a100.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import by.st.a100.R

/**
 * A 3x3 grid of cells; a pattern is the cells a finger passes through, each once, in order.
 */
class PatternView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    data class PatternCell(val row: Int, val column: Int) {
        companion object {
            fun of(row: Int, column: Int) = PatternCell(row, column)
        }
    }

    enum class DisplayMode { Correct, Wrong }

    interface PatternListener {
        fun onPatternStart()
        fun onPatternSelectionChanged(pattern: List<PatternCell>)
        fun onPatternAborted()
        fun onPatternDetected(pattern: List<PatternCell>)
    }

    /**
     * Keeps the cells in the order they were entered; the contains check in addCell keeps it free
     * of duplicates.
     */
    private val pattern = ArrayList<PatternCell>()
    private var listener: PatternListener? = null
    private var displayMode = DisplayMode.Correct
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 8f }

    fun setOnPatternListener(listener: PatternListener?) {
        this.listener = listener
    }

    fun setDisplayMode(mode: DisplayMode) {
        displayMode = mode
        invalidate()
    }

    fun clearPattern() {
        pattern.clear()
        displayMode = DisplayMode.Correct
        invalidate()
    }

    private fun cellWidth() = width / 3f

    private fun cellHeight() = height / 3f

    /** The cell whose inner circle holds the point, so that a diagonal passes no neighbour. */
    private fun cellAt(x: Float, y: Float): PatternCell? {
        // Example: on a 300x300 view each cell is 100 wide, so x=150, y=40 gives column 1, row 0.
        // The cell centre is (150,50), so dx=0 and dy=-10. The radius is 35, so the point lies
        // inside the circle.
        val column = (x / cellWidth()).toInt()
        val row = (y / cellHeight()).toInt()
        // A point left of or above the view gives a negative fraction that toInt rounds to 0, so
        // it passes this check. The circle test below then always rejects it, because it lies at
        // least half a cell from the centre while the radius is at most 0.35 of a cell.
        if (row !in 0..2 || column !in 0..2) return null
        val dx = x - (column + 0.5f) * cellWidth()
        val dy = y - (row + 0.5f) * cellHeight()
        val radius = minOf(cellWidth(), cellHeight()) * 0.35f
        return if (dx * dx + dy * dy <= radius * radius) PatternCell.of(row, column) else null
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Each new touch starts from an empty pattern in the Correct colour, so a red
                // wrong pattern disappears as soon as the user touches again.
                clearPattern()
                listener?.onPatternStart()
                addCell(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> addCell(event.x, event.y)
            MotionEvent.ACTION_UP ->
                if (pattern.isEmpty()) listener?.onPatternAborted() else listener?.onPatternDetected(ArrayList(pattern))
            MotionEvent.ACTION_CANCEL -> {
                clearPattern()
                listener?.onPatternAborted()
            }
        }
        // Returning true for every event keeps the move and up events coming to this view.
        return true
    }

    private fun addCell(x: Float, y: Float) {
        val cell = cellAt(x, y)
        if (cell != null && cell !in pattern) {
            pattern.add(cell)
            invalidate()
            listener?.onPatternSelectionChanged(ArrayList(pattern))
        }
    }

    override fun onDraw(canvas: Canvas) {
        val selected = ContextCompat.getColor(context,
            if (displayMode == DisplayMode.Correct) R.color.colorGreenText else R.color.colorRedText)
        val radius = minOf(cellWidth(), cellHeight()) * 0.15f
        for (row in 0..2) for (column in 0..2) {
            paint.color = if (PatternCell.of(row, column) in pattern) selected
                else ContextCompat.getColor(context, R.color.colorLightStrongText)
            canvas.drawCircle((column + 0.5f) * cellWidth(), (row + 0.5f) * cellHeight(), radius, paint)
        }
        paint.color = selected
        pattern.zipWithNext { a, b ->
            canvas.drawLine((a.column + 0.5f) * cellWidth(), (a.row + 0.5f) * cellHeight(),
                (b.column + 0.5f) * cellWidth(), (b.row + 0.5f) * cellHeight(), paint)
        }
    }
}
