package app.menu

enum class ServiceKind(private val code: String) {
    FUEL("FUEL"),
    SERVICE("SERVICE");

    companion object {
        val labels = listOf("Кофе", "Кава", "Coffee")

        // Returns the only kind with a matching code, or null when none or several match.
        fun fromName(name: String): ServiceKind? {
            var result: ServiceKind? = null
            // Turns false on the first match; a second match returns null at once, so duplicate
            // codes never resolve.
            var isNotFoundAndNotDuplicate = true
            ServiceKind.values().forEach {
                // Comparison is exact and case-sensitive.
                if (it.code == name)
                    if (isNotFoundAndNotDuplicate) {
                        result = it
                        isNotFoundAndNotDuplicate = false
                    } else return null
            }
            return result
        }
    }
}
