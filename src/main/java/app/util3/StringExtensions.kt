/*
 * Reports whether any given substring occurs; no arguments gives false.
 */
package app.util3

fun String.containsAny(vararg substrings: String): Boolean {
    for (substring in substrings) {
        if (this.indexOf(substring) != -1) {
            return true
        }
    }
    return false
}
