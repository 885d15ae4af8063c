/*
 * Turns a Retrofit HttpException into an error code, a description and the raw error body text.
 * The init block reads a copy of the body, keeps it in responseString and parses it with Gson into
 * this same class. Missing fields fall back to the UNKNOWN values, and any failure during reading
 * or parsing sets the RESPONSE_PARSE values instead.
 */
package by.st.a100.exceptions

import okhttp3.ResponseBody

import retrofit2.HttpException

import com.google.gson.Gson

class NetworkException(exception: HttpException) {

    var errorCode: String = ""
    var errorDescription: String = ""

    companion object {
        const val UNKNOWN_ERROR_CODE = "UNKNOWN_ERROR_CODE"
        const val UNKNOWN_ERROR = "UNKNOWN_ERROR"

        const val SESSION_INVALID_ERROR_CODE = "SESSION_INVALID"

        const val RECURRING_ERROR_CODE = "RECURRING_ERROR"
        const val LOYAL_CARD_LINK_ERROR_CODE = "LOYAL_CARD_LINK_ERROR"

        const val RESPONSE_PARSE_ERROR_CODE = "RESPONSE_PARSE_ERROR"
        const val RESPONSE_PARSE_ERROR = "UNKNOWN_RESPONSE_PARSE_ERROR"
    }

    var responseString: String? = null

    init {
        val errorBody = exception.response()?.errorBody()
        try {
            // A missing response or error body makes this throw, which lands in the catch below as
            // a parse error.
            val headers = errorBody!!.contentType()
            val length = errorBody.contentLength()
            val source = errorBody.source().buffer()
            // Read from a copy of the buffer so the original error body stays readable
            val response = ResponseBody.create(headers, length, source.clone()).string()
            responseString = response

            val errorResponse = if (response != null) {
                // Gson fills errorCode and errorDescription from JSON keys with those exact names.
                Gson().fromJson(response, NetworkException::class.java)
            } else {
                null
            }

            // A body without these keys, such as {}, gives UNKNOWN_ERROR_CODE and UNKNOWN_ERROR.
            errorCode = errorResponse?.errorCode ?: UNKNOWN_ERROR_CODE
            errorDescription = errorResponse?.errorDescription ?: UNKNOWN_ERROR

        } catch (throwable: Throwable) {
            // Any throwable, including bad JSON, ends here. The exception message becomes the
            // description when the throwable has one.
            errorCode = RESPONSE_PARSE_ERROR_CODE
            errorDescription = throwable.message ?: RESPONSE_PARSE_ERROR
        }
    }

}
