package app.payment4

interface RetryListener {
    fun onRetry()
}
