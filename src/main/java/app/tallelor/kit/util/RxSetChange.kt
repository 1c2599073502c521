package app.tallelor.kit.util

/**
 * sender is the live set, so reading it later shows current contents and not the state at the
 * change.
 */
data class RxSetChange<out E>(
    /** A reference to the set that changed. */
    val sender: RxSet<out E>,

    /** A set of items that were added/removed. */
    val items: Set<E>
)
