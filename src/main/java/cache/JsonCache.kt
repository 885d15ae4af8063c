/*
 * Holds JSON objects by string key in one process-wide concurrent map; getJson returns null for
 * keys never stored.
 */
package cache

import java.util.concurrent.ConcurrentHashMap

import org.json.JSONObject

object JsonCache {
    private val entries = ConcurrentHashMap<String, JSONObject>()

    @JvmStatic
    fun getJson(key: String): JSONObject? {
        return entries[key]
    }

    @JvmStatic
    fun putJson(key: String, value: JSONObject) {
        entries[key] = value
    }
}
