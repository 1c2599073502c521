/*
 * Looks up a drawable by resource id, returning null when none is available.
 */
package app.tallelor.ui.interfaces

import android.graphics.drawable.Drawable

import androidx.annotation.DrawableRes

interface DrawableProvider {
    fun getDrawable(@DrawableRes resource: Int): Drawable?
}
