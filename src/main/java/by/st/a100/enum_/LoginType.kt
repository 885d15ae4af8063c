/*
 * Lists the ways a user can sign in.
 */
package by.st.a100.enum_

enum class LoginType {
    LOGIN_PASS,
    SMART_CODE,
    PATTERN_LOCK,
    TOUCH_ID,
}
