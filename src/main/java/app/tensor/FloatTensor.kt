package app.tensor

import kotlin.math.min

class FloatTensor(private var shape: IntArray) {

    private var size: Int = productOf(shape)

    private var data: FloatArray = FloatArray(size)

    fun getData(): FloatArray = data

    fun getDimension(index: Int): Int = shape[index]

    fun getRank(): Int = shape.size

    fun reshape(newShape: IntArray) {
        shape = newShape
        val newSize = productOf(newShape)
        val newData = FloatArray(newSize)
        System.arraycopy(data, 0, newData, 0, min(size, newSize))
        data = newData
        size = newSize
    }

    companion object ElementCounter {

        /**
         * Computes the product of all elements in the given array of ints.
         *
         * @return The product of all elements.
         * @throws UnsupportedOperationException If the input array is empty.
         */
        private fun productOf(array: IntArray): Int {
            if (array.isEmpty()) {
                throw UnsupportedOperationException("Empty array can't be reduced.")
            }
            var product: Int = array[0]
            val stop = array.lastIndex
            for (i in 1..stop) {
                product = product * array[i]
            }
            return product
        }
    }
}
