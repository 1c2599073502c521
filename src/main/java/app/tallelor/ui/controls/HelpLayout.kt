/*
 * A LinearLayout with no behaviour of its own, whose constructors chain to the four-argument form
 * with zero default style attribute and zero style resource.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class HelpLayout : LinearLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : this(context, attrs, defStyle, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(context, attrs, defStyle, defStyleRes)
}
