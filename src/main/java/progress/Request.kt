package progress

/**
 * A transfer whose callback may follow its progress.
 */
interface Request {

    fun callback(): Callback?

    interface Callback

    interface ProgressCallback : Callback {
        fun onProgress(transferred: Long, total: Long)
    }
}
