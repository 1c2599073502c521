/*
 * Exposes a single command for opening a drawer, with no other state.
 */
package app.tallelor.kit.interfaces

interface DrawerControl {
    fun openDrawer()
}
