/*
 * Pairs each gender with a numeric code and a one-letter symbol.
 */
package app.menu

enum class Gender(val code: Int, val symbol: String) {
    MALE(1, "M"),
    FEMALE(2, "F");
}
