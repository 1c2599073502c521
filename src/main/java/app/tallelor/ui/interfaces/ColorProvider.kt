/*
 * Looks up colors by id, as packed ARGB ints or nullable state lists.
 */
package app.tallelor.ui.interfaces

import android.content.res.ColorStateList

interface ColorProvider {
    fun getColor(id: Int): Int
    fun getColorStateList(id: Int): ColorStateList?
}
