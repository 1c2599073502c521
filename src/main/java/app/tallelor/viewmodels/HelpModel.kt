/*
 * Holds the text, optional image, list items and actions shown on a help screen.
 */
package app.tallelor.viewmodels

import android.graphics.drawable.Drawable

data class HelpModel(val title: String, val message: String, val imageReference: Drawable?, val helpItemList : ArrayList<HelpListItems>,
        val learnMoreAction : () -> Unit, val backAction : (() -> Unit)? = null)
