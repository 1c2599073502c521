/*
 * View helpers for hit-testing in screen coordinates and for finding a matching ancestor.
 */
package app.tallelor.ui.utils

import android.graphics.Rect
import android.view.View

/**
 * The view's bounds in screen coordinates, as laid out now.
 */
fun View.screenBounds(): Rect {
    val location = IntArray(2)
    getLocationOnScreen(location)
    // Uses the width and height from the last layout, so a view not yet laid out gives an empty
    // rectangle at its location.
    return Rect(location[0], location[1], location[0] + width, location[1] + height)
}

/**
 * Whether a point in screen coordinates lies on the view.
 */
fun View.contains(x: Float, y: Float): Boolean = screenBounds().contains(x.toInt(), y.toInt())

/**
 * The nearest ancestor of view that matches predicate, or null.
 */
fun firstParent(view: View, predicate: (View) -> Boolean): View? {
    var parent = view.parent
    // Testing starts at the parent, so the view itself is never tested. The walk ends at the root
    // view, whose parent is not a View.
    while (parent is View) {
        if (predicate(parent)) return parent
        parent = parent.parent
    }
    return null
}
