/*
 * A function value that returns true for any View that is a ViewGroup or a subclass of it.
 */
package app.tallelor

import android.view.View
import android.view.ViewGroup

/**
 * Conditional for view group.
 */
private object IsViewGroup : (View) -> Boolean {
    override fun invoke(view: View) = view is ViewGroup
}
