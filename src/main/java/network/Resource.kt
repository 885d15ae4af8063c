/*
 * Status of an asynchronous operation. RUNNING and SUCCESS reuse shared instances, while each
 * failure creates a new Resource holding its error.
 */
package network

class Resource(val status: ResourceStatus, val error: Throwable? = null) {
    companion object {
        private val running = Resource(ResourceStatus.RUNNING)
        private val success = Resource(ResourceStatus.SUCCESS)

        fun failure(error: Throwable?) = Resource(ResourceStatus.FAILURE, error)
        fun success() = success
        fun running() = running
    }
}
