/*
 * Collects the values of a queue item's configuration through chained setters, each returning the
 * builder itself, and turns them into a QueueItemViewModel.Config with build(). build() copies the
 * current field values into a new anonymous object when it runs, so later setter calls don't
 * change a config that was already built. entry, selected, onPlay, onDrag and assetProvider are
 * lateinit, so all of them must be set before build(), or reading them throws
 * UninitializedPropertyAccessException.
 */
package app.tallelor.adapters.player

import app.tallelor.ui.viewmodels.appBar.multiselect.MultiSelectItemViewModel
import kotlinx.coroutines.flow.StateFlow

class GeneratedQueueItemViewModelConfigBuilder : MultiSelectItemViewModel.ConfigBuilder<GeneratedQueueItemViewModelConfigBuilder, QueueItemViewModel.Config> {

    private lateinit var entry: app.tallelor.kit.resources.models.QueueEntry
    private lateinit var selected: StateFlow<kotlin.Boolean>
    private lateinit var onPlay: () -> kotlin.Unit
    private lateinit var onDrag: () -> kotlin.Boolean
    /**
     * Only optional value: it starts as null, and build() passes null on if it is never set.
     */
    private var appBarViewModel: app.tallelor.ui.viewmodels.appBar.multiselect.MultiSelectAppBarViewModel<*, *>? = null
    private lateinit var assetProvider: () -> app.tallelor.ui.interfaces.AssetProvider

    fun entry(inVal: app.tallelor.kit.resources.models.QueueEntry): GeneratedQueueItemViewModelConfigBuilder {
        entry = inVal
        return this
    }

    fun selected(inVal: StateFlow<kotlin.Boolean>): GeneratedQueueItemViewModelConfigBuilder {
        selected = inVal
        return this
    }

    fun onPlay(inVal: () -> kotlin.Unit): GeneratedQueueItemViewModelConfigBuilder {
        onPlay = inVal
        return this
    }

    fun onDrag(inVal: () -> kotlin.Boolean): GeneratedQueueItemViewModelConfigBuilder {
        onDrag = inVal
        return this
    }

    /**
     * Passing null clears a value set earlier.
     */
    override fun appBarViewModel(inVal: app.tallelor.ui.viewmodels.appBar.multiselect.MultiSelectAppBarViewModel<*, *>?): GeneratedQueueItemViewModelConfigBuilder {
        appBarViewModel = inVal
        return this
    }

    override fun assetProvider(inVal: () -> app.tallelor.ui.interfaces.AssetProvider): GeneratedQueueItemViewModelConfigBuilder {
        assetProvider = inVal
        return this
    }

    /**
     * Each property names the builder with this@ because a bare name inside the object would refer
     * to the object's own property of the same name.
     */
    override fun build(): QueueItemViewModel.Config = object : QueueItemViewModel.Config {
        override val entry: app.tallelor.kit.resources.models.QueueEntry = this@GeneratedQueueItemViewModelConfigBuilder.entry
        override val selected: StateFlow<kotlin.Boolean> = this@GeneratedQueueItemViewModelConfigBuilder.selected
        override val onPlay: () -> kotlin.Unit = this@GeneratedQueueItemViewModelConfigBuilder.onPlay
        override val onDrag: () -> kotlin.Boolean = this@GeneratedQueueItemViewModelConfigBuilder.onDrag
        override val appBarViewModel: app.tallelor.ui.viewmodels.appBar.multiselect.MultiSelectAppBarViewModel<*, *>? = this@GeneratedQueueItemViewModelConfigBuilder.appBarViewModel
        override val assetProvider: () -> app.tallelor.ui.interfaces.AssetProvider = this@GeneratedQueueItemViewModelConfigBuilder.assetProvider
    }
}
