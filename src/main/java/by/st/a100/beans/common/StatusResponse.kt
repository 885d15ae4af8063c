package by.st.a100.beans.common

/**
 * An empty message means the request succeeded.
 */
data class StatusResponse(val message: String)
