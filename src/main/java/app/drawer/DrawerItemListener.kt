/*
 * Receives the drawer row the user tapped, as its PageRenderer.
 */
package app.drawer

interface DrawerItemListener {
    fun onItemClick(item: PageRenderer)
}
