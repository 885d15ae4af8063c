/*
 * Pairs each region's numeric id, one through four, with a string resource that holds its display
 * name.
 */
package by.st.a100.beans.enums

import androidx.annotation.StringRes

import by.st.a100.R

enum class NorviTecRegion (
    val id: Int,
    @StringRes val nameResId: Int
    ) {
    MINSK(1, R.string.region_minsk),
    MINSK_REGION(2, R.string.region_minsk_region),
    BREST(3, R.string.region_brest),
    BREST_REGION(4, R.string.region_brest_region);

}
