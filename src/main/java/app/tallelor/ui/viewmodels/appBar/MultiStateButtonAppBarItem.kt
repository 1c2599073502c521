/*
 * A multi-state app bar button that holds its current state as an integer index, alongside
 * bindable icon and tint arrays. The state follows the config's ordinalFlow through the job from
 * createJobs. A press only passes the current index to pressAction and never advances the state
 * itself, so the component decides what comes next.
 */
package app.tallelor.ui.viewmodels.appBar

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ArrayRes
import androidx.databinding.Bindable
import androidx.lifecycle.viewModelScope
import app.tallelor.kit.util.abandon
import app.tallelor.ui.databinding.AppBarItemMultiButtonBinding
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.launchCollectIf
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MultiStateButtonAppBarItem : AppBarItem<MultiStateButtonAppBarItem.Component, AppBarItemMultiButtonBinding>(
    AppBarItem.FillType.Square,
    AppBarItemMultiButtonBinding::class
) {
    /**
     * longPressAction may be null; a long press then does nothing but is still reported as
     * handled.
     */
    interface Component : BindableViewModel.Config {
        val pressAction: (Int) -> Unit
        val ordinalFlow: StateFlow<Int>
        val longPressAction: (() -> Unit)?
    }

    companion object {
        fun builder() = GeneratedMultiStateButtonAppBarItemComponentBuilder()
    }

    init {
        fixedWidth = -2
    }

    @get:Bindable
    var icons: Array<Drawable>
        get() = getValue(::icons, emptyArray())
        set(value) = setValue(::icons, value)

    fun iconsFromResourceArray(context: Context, @ArrayRes id: Int) {
        val typedArray = context.resources.obtainTypedArray(id)
        try {
            // Entries that resolve to no drawable are skipped, so later icons shift down and their
            // indices can differ from the resource array's.
            icons = buildList(typedArray.length()) {
                for (i in 0 until typedArray.length())
                    typedArray.getDrawable(i)?.let(::add)
            }.toTypedArray()
        } finally {
            // Recycling in finally releases the TypedArray even if reading an entry throws.
            typedArray.recycle()
        }
    }

    @get:Bindable
    var tints: IntArray
        get() = getValue(::tints, intArrayOf())
        set(value) = setValue(::tints, value)

    fun tintsFromResourceArray(context: Context, @ArrayRes id: Int) {
        val typedArray = context.resources.obtainTypedArray(id)
        try {
            tints = buildList(typedArray.length()) {
                for (i in 0 until typedArray.length())
                    // Only entries with a value are kept: for a three-entry array with an empty
                    // middle, tints holds two colors and the third resource color sits at index 1.
                    if (typedArray.hasValue(i)) add(typedArray.getColor(i, 0))
            }.toIntArray()
        } finally {
            typedArray.recycle()
        }
    }

    @get:Bindable
    var state: Int
        get() = getValue(::state, 0)
        set(value) = setValue(::state, value)

    // Keeps the current state in sync with the configured ordinal flow.
    override fun createJobs(): List<Job> = super.createJobs().launchCollectIf(
        viewModelScope,
        ::state::set
    ) { config.ordinalFlow }

    @Suppress("UNUSED")
    fun onPressAction() {
        viewModelScope.launch { config.pressAction(state) }.abandon()
    }

    fun onLongPressAction(): Boolean {
        viewModelScope.launch { config.longPressAction?.invoke() }.abandon()
        return true
    }
}
