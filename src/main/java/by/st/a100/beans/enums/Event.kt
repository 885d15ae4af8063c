/*
 * Names the events of registration, adding cards, fuel choice and payment. Each event carries a
 * lowercase eventName string, which callers can use in place of the enum constant's own name.
 */
package by.st.a100.beans.enums

enum class Event(val eventName: String) {
    REGISTRATION_START("registration_start"),
    REGISTRATION_STEP_2("registration_step_2"),
    REGISTRATION_COMPLETE("registration_complete"),
    ADD_CART_START("add_cart_start"),
    ADD_CART_COMPLETE("add_cart_complete"),
    ADD_LOYAL_CART_START("add_loyal_cart_start"),
    ADD_LOYAL_CART_COMPLETE("add_loyal_cart_complete"),
    ENTER("enter"),
    CHOOSE_FUEL_TYPE("choose_fuel_type"),
    CHOOSE_FUEL_AMOUNT("choose_fuel_amount"),
    START_PAYMENT("start_payment"),
    FUEL_PAYMENT_SUCCESS("fuel_payment_success")
}
