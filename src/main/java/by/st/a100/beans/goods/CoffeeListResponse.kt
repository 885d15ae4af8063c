package by.st.a100.beans.goods

/**
 * Контейнер для получения элементов меню списка кофе
 */
data class CoffeeListResponse(
    val goods: List<CoffeeItem>?
)
