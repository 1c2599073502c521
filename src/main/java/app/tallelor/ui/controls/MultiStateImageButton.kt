/*
 * An image button that cycles through numbered states, each state selecting an icon and a color
 * filter by index from two resource-loaded arrays. Changing state refreshes the drawable state,
 * which adds a custom state attribute for states 0–9 so that selectors can react. It then swaps
 * the icon and tint and notifies stateChangeListener for two-way data binding. When
 * selfManageState is on, each click advances the state and wraps around.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageButton
import androidx.databinding.InverseBindingListener
import app.tallelor.ui.R
import kotlin.math.max

open class MultiStateImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ImageButton(context, attrs, defStyleAttr, defStyleRes) {

    var stateChangeListener: InverseBindingListener? = null

    private var _iconArray: Array<Drawable> = emptyArray()
    var iconArray: Array<Drawable>
        get() = _iconArray
        set(value) {
            _iconArray = value

            updateDrawable()
        }

    private var _tintArray: IntArray = intArrayOf()
    var tintArray: IntArray
        get() = _tintArray
        set(value) {
            _tintArray = value

            updateDrawable()
        }

    var selfManageState: Boolean = true
        set(value) {
            field = value
            if (value) {
                setOnClickListener {
                    // Wraps using the longer array: with 3 icons and 2 tints, the states go 0, 1,
                    // 2, 0, and the shorter array is clamped in updateDrawable.
                    state = (state + 1) % max(iconArray.size, tintArray.size)
                }
            } else {
                setOnClickListener(null)
            }
        }

    private var _state = 0
    var state: Int
        get() = _state
        set(value) {
            if (_state == value) {
                return
            }
            // Assigned before refreshDrawableState because onCreateDrawableState reads _state. An
            // unchanged value returns early and fires no listener.
            _state = value

            refreshDrawableState()
            updateDrawable()
            stateChangeListener?.onChange()
        }

    init {
        val attr = context.obtainStyledAttributes(attrs, R.styleable.MultiStateImageButton, defStyleAttr, 0)
        try {
            attr.getResourceId(R.styleable.MultiStateImageButton_icons, -1).let { resId ->
                if (resId < 0) return@let
                val array = context.resources.obtainTypedArray(resId)
                try {
                    // Null drawables are dropped, so later icons shift to lower indexes; the tint
                    // loop below skips entries without a value in the same way.
                    _iconArray = buildList {
                        for (i in 0 until array.length()) {
                            val resource = array.getDrawable(i)
                            if (resource != null) { add(resource)  }
                        }
                    }.toTypedArray()
                } finally {
                    array.recycle()
                }
            }
            attr.getResourceId(R.styleable.MultiStateImageButton_tints, -1).let { resId ->
                if (resId < 0) return@let
                val array = context.resources.obtainTypedArray(resId)
                try {
                    _tintArray = buildList {
                        for (i in 0 until array.length()) {
                            if (!array.hasValue(i)) { continue }
                            add(array.getColor(i, 0))
                        }
                    }.toIntArray()
                } finally {
                    array.recycle()
                }
            }

            // Sets the field directly so that construction fires no listener. Assigning
            // selfManageState here runs its setter and installs the click listener, which the
            // property's default initializer does not do.
            _state = attr.getInteger(R.styleable.MultiStateImageButton_state, 0)
            selfManageState = attr.getBoolean(R.styleable.MultiStateImageButton_selfManageState, true)
            refreshDrawableState()
            updateDrawable()
        } finally {
            attr.recycle()
        }
    }

    private fun updateDrawable() {
        if (iconArray.isEmpty()) return

        // Out-of-range states are clamped, so state 4 with three icons shows the last icon.
        setImageDrawable(iconArray[state.coerceIn(iconArray.indices)])

        if (tintArray.isNotEmpty()) {
            setColorFilter(tintArray[state.coerceIn(tintArray.indices)])
        } else {
            setColorFilter(null)
        }
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val states = STATES
        val length = states.size
        // States outside the 10 entries of STATES add no custom state; otherwise one extra slot is
        // reserved for the merged attribute.
        if (state < 0 || state >= length) {
            return super.onCreateDrawableState(extraSpace)
        }

        return mergeDrawableStates(
            super.onCreateDrawableState(extraSpace + 1),
            intArrayOf(states[_state])
        )
    }

    companion object {
        private val STATES = intArrayOf(
            R.attr.state_state0,
            R.attr.state_state1,
            R.attr.state_state2,
            R.attr.state_state3,
            R.attr.state_state4,
            R.attr.state_state5,
            R.attr.state_state6,
            R.attr.state_state7,
            R.attr.state_state8,
            R.attr.state_state9,
        )
    }
}
