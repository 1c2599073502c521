/*
 * Builds the app bar for a project info screen: a close button, a spacer, a pause-at-end toggle
 * and a repeat button. initialize must run before the item list is read, because the items capture
 * the playback settings and callbacks it stores, and reading a lateinit field earlier throws. The
 * toggle and repeat button write to PlaybackSettings and take their shown state from flows of the
 * same properties, so they also follow changes made elsewhere.
 */
package app.tallelor.viewmodels.controls.appBars

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.kit.conductor.PlaybackSettings
import app.tallelor.kit.util.kotlinFlow.map
import app.tallelor.ui.viewmodels.appBar.AppBarItem
import app.tallelor.ui.viewmodels.appBar.AppBarViewModel
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.MultiStateButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.SpaceAppBarItem
import app.tallelor.ui.viewmodels.appBar.ToggleButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.createItem
import kotlin.reflect.KClass

class ProjectInfoAppBarViewModel(br: KClass<out Any> = BR::class) : AppBarViewModel(br) {
    private lateinit var playbackSettings: PlaybackSettings
    private lateinit var closeAction: () -> Unit
    private lateinit var pauseAtEndLongPressAction: () -> Unit
    private lateinit var repeatLongPressAction: () -> Unit

    /**
     * Lazy, so the list is first built inside initialize, once the lateinit fields are set; a
     * second initialize call reuses these items, still bound to the first settings and callbacks.
     */
    private val appBarItems: List<AppBarItem<*, *>> by lazy {
        mutableListOf(
            createItem<ButtonAppBarItem> {
                // Loaded through the current activity, so one must be set when the list is first
                // built.
                icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_close)!!
                action = closeAction
            },
            createItem<SpaceAppBarItem>(),
            create<ToggleButtonAppBarItem, ToggleButtonAppBarItem.Config>(ToggleButtonAppBarItem.builder()
                .icon(assetProvider.getDrawable(R.drawable.ic_pause_at_end))
                .iconEnabled(assetProvider.getDrawable(R.drawable.ic_pause_at_end_enabled))
                .pressAction((playbackSettings::transitionPause)::set)
                .longPressAction(pauseAtEndLongPressAction)
                .isCheckedFlow(playbackSettings.flowableForProperty(PlaybackSettings::transitionPause))
                .assetProvider(config.assetProvider)
                .build()),
            createRepeatButton()
        )
    }

    fun initialize(playbackSettings: PlaybackSettings, closeAction: () -> Unit, pauseAtEndLongPressAction: () -> Unit, repeatLongPressAction: () -> Unit) {
        this.playbackSettings = playbackSettings
        this.closeAction = closeAction
        this.pauseAtEndLongPressAction = pauseAtEndLongPressAction
        this.repeatLongPressAction = repeatLongPressAction

        // Reading appBarItems here is what triggers the lazy build.
        items = appBarItems
    }

    private fun createRepeatButton(): MultiStateButtonAppBarItem {
        return create<MultiStateButtonAppBarItem, MultiStateButtonAppBarItem.Component>(MultiStateButtonAppBarItem.builder()
            .longPressAction(repeatLongPressAction)
            .pressAction { value ->
                // Cycle to the next repeat state
                val index = (value + 1) % PlaybackSettings.Repeat.entries.size
                // Value is the current state's ordinal; if Repeat had three entries, a value of 2
                // gives (2 + 1) % 3 = 0 and wraps to the first state.
                playbackSettings.repeatState = PlaybackSettings.Repeat.entries[index]
            }
            .ordinalFlow(playbackSettings.flowableForProperty(PlaybackSettings::repeatState)
                .map(computeScope) { it.ordinal })
            .assetProvider(config.assetProvider)
            .build()) {
            // Runs on the built component, filling icons and tints from array resources.
            val resources = MainComponent.manager.context.resources
            val iconArray = resources.obtainTypedArray(R.array.queue_repeat_icon)
            try {
                val drawables = ArrayList<Drawable>()
                for (i in 0 until iconArray.length()) {
                    // Entries that give no drawable are skipped, which shortens the icon array.
                    iconArray.getDrawable(i)?.let { drawables.add(it) }
                }
                icons = drawables.toTypedArray()
            } finally {
                // Recycled in finally so the typed array is released even if reading an entry
                // throws.
                iconArray.recycle()
            }
            val tintArray = MainComponent.manager.context.resources.obtainTypedArray(R.array.queue_repeat_tint)
            try {
                val colors = ArrayList<Int>()
                for (i in 0 until tintArray.length()) {
                    // Indices with no value are skipped; 0 is the fallback if a present value is
                    // not a color.
                    if (tintArray.hasValue(i)) {
                        colors.add(tintArray.getColor(i, 0))
                    }
                }
                tints = colors.toIntArray()
            } finally {
                tintArray.recycle()
            }
        }
    }
}
