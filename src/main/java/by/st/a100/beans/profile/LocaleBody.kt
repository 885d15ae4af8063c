/*
 * Body holding a single locale string.
 */
package by.st.a100.beans.profile

data class LocaleBody(val locale: String)
