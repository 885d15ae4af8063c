/*
 * Keeps name-and-values rules parsed from a JSON string in a process-wide set. loadRules clears
 * the set and fills it from the JSON's object-valued keys, and getRuleNames and getRuleSet return
 * copies of it. Each method first asks CrashReporter.isReported about the instance or class, and
 * returns null or does nothing when that is true. Any Throwable raised inside is passed to
 * CrashReporter.report before null is returned. Callers must treat null as unavailable rather than
 * as an empty rule set.
 */
package app.rules

import androidx.annotation.RestrictTo
import app.crashreport.CrashReporter
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class RuleEntry private constructor(
    private val name: String,
    private val values: List<String>,
    private val value: String
) {
    fun getValues(): List<String>? {
        if (CrashReporter.isReported(this)) {
            return null
        } else {
            try {
                // Returns a fresh ArrayList so callers cannot change the stored list.
                return ArrayList(this.values)
            } catch (e: Throwable) {
                CrashReporter.report(e, this)
                return null
            }
        }
    }

    fun getName(): String? {
        if (CrashReporter.isReported(this)) {
            return null
        } else {
            try {
                return this.name
            } catch (e: Throwable) {
                CrashReporter.report(e, this)
                return null
            }
        }
    }

    fun getValue(): String? {
        if (CrashReporter.isReported(this)) {
            return null
        } else {
            try {
                return this.value
            } catch (e: Throwable) {
                CrashReporter.report(e, this)
                return null
            }
        }
    }

    companion object Companion {
        /**
         * CopyOnWriteArraySet lets readers iterate while loadRules clears and refills it without
         * ConcurrentModificationException. A concurrent reader may still see a partly filled set.
         */
        private val rules: MutableSet<RuleEntry> = CopyOnWriteArraySet()

        @JvmStatic
        fun getRuleNames(): Set<String>? {
            if (CrashReporter.isReported(RuleEntry::class.java)) {
                return null
            } else {
                try {
                    val result = HashSet<String>()
                    for (rule in rules) {
                        // A null name becomes the empty string, and duplicate names collapse
                        // because the result is a set.
                        result.add(rule.getName() ?: "")
                    }
                    return result
                } catch (e: Throwable) {
                    CrashReporter.report(e, RuleEntry::class.java)
                    return null
                }
            }
        }

        @JvmStatic
        fun getRuleSet(): Set<RuleEntry>? {
            if (CrashReporter.isReported(RuleEntry::class.java)) {
                return null
            } else {
                try {
                    return HashSet(rules)
                } catch (e: Throwable) {
                    CrashReporter.report(e, RuleEntry::class.java)
                    return null
                }
            }
        }

        @JvmStatic
        fun loadRules(rulesFromServer: String) {
            if (CrashReporter.isReported(RuleEntry::class.java)) {
                return
            }
            try {
                // The set is cleared before parsing, so malformed JSON, whose JSONException is
                // swallowed below, leaves no rules at all rather than the previous ones.
                rules.clear()

                try {
                    parseRules(JSONObject(rulesFromServer))
                } catch (_: JSONException) {}
            } catch (e: Throwable) {
                CrashReporter.report(e, RuleEntry::class.java)
            }
        }

        private fun parseRules(json: JSONObject) {
            for (key in json.keys()) {
                // Keys whose value is not a JSON object are skipped.
                val unit = json.optJSONObject(key) ?: continue
                val valuesJson = unit.optString("")
                val value = unit.optString("")

                // Entries with an empty values string are skipped. Otherwise values are split on
                // commas without trimming, so "a, b" yields "a" and " b".
                if (valuesJson.length == 0) {
                    continue
                }

                val values = valuesJson.split(",")

                rules.add(RuleEntry(key, values, value))
            }

        }

    }
}
