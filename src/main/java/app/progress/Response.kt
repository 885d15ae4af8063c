package app.progress

import org.json.JSONObject

/**
 * The answer to an upload: its error, or the JSON body.
 */
class Response(private val error: Throwable?, private val json: JSONObject?) {

    fun error() = error

    fun json() = json
}
