package app.progress

import org.json.JSONObject

/**
 * The answer to an upload: its error, or the JSON body.
 */
class Response(val error: Throwable?, val json: JSONObject?)
