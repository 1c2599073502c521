package app.tallelor.fragments

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Filler view without any content of its own.
 */
class EmptyView : FrameLayout {
    /**
     * Code-only constructor that passes no XML attributes.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
