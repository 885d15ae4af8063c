/*
 * Immutable named boolean flag; equality compares both name and value.
 */
package gatekeeper

data class GateKeeper(
        val name: String,
        val value: Boolean
)
