/*
 * Extends Material's TabLayout, forwarding context, optional attributes and style attribute to it;
 * JvmOverloads creates the shorter constructor overloads.
 */
package app.tallelor.controls

import android.content.Context
import android.util.AttributeSet

/**
 * Custom subclass of Material's TabLayout.
 */
class TabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : com.google.android.material.tabs.TabLayout(context, attrs, defStyleAttr) {

    private fun updateTabConstraints() {

    }
}
