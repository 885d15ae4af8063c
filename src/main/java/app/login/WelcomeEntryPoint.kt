/*
 * Where the welcome pages were opened: after first login or from About.
 */
package app.login

enum class WelcomeEntryPoint {
    AFTER_FIRST_LOGIN,
    IN_ABOUT
}
