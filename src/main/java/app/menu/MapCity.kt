/*
 * Preset map viewpoints, each a center coordinate and a zoom level.
 */
package app.menu

enum class MapCity(val lat: Double, val lng: Double, val zoom: Float) {
    BELARUS(53.73, 28.25, 5.8f),
    MINSK(53.9, 27.56, 10.5f),
}
