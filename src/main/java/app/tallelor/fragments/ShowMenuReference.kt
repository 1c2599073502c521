/*
 * Forwards menu touch data from an associated track view holder to the held fragment's onShowMenu
 * method.
 */
package app.tallelor.fragments

import app.tallelor.adapters.library.AssociatedTrackViewHolder

private class ShowMenuReference(private val fragment: SearchFragment) : (AssociatedTrackViewHolder.ShowMenuTouchData) -> Unit {
    override fun invoke(data: AssociatedTrackViewHolder.ShowMenuTouchData) { fragment.onShowMenu(data) }
}
