package app.tallelor

import android.view.View
import android.view.ViewGroup

/**
 * Conversion function that casts views as view groups.
 */
private object AsViewGroup : (View) -> ViewGroup {
    /**
     * The cast throws ClassCastException for views that are not view groups.
     */
    override fun invoke(view: View) = view as ViewGroup
}
