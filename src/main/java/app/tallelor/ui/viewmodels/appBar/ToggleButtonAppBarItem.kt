/*
 * A view model for a toggle button in the app bar, which also works as an overflow entry. It
 * copies the flows from its Config into bindable properties for data binding and forwards presses
 * to callbacks in the Config. A press does not change checked here. It asks pressAction for the
 * opposite state, and the shown display only changes when isCheckedFlow emits. ConfigBuilder lets
 * callers pass plain values, which are wrapped into flows.
 */
package app.tallelor.ui.viewmodels.appBar

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.databinding.Bindable
import androidx.lifecycle.viewModelScope
import app.tallelor.kit.util.abandon
import app.tallelor.kit.util.kotlinFlow.stateFlowOf
import app.tallelor.ui.databinding.AppBarItemToggleButtonBinding
import app.tallelor.ui.databinding.AppBarItemToggleButtonOverflowBinding
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider
import app.tallelor.ui.viewmodels.distinctUntilChanged
import app.tallelor.ui.viewmodels.launchCollectIf
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ToggleButtonAppBarItem :
    OverflowableAppBarItem<ToggleButtonAppBarItem.Config,
            AppBarItemToggleButtonBinding,
            AppBarItemToggleButtonOverflowBinding>(
        fillType = AppBarItem.FillType.Square,
        appBarItemBindingClass = AppBarItemToggleButtonBinding::class,
        overflowItemBindingClass = AppBarItemToggleButtonOverflowBinding::class,
    ) {
    companion object {
        fun builder(): ConfigBuilder = ConfigBuilderImpl()
    }

    init {
        fixedWidth = -2
    }

    interface Config : BindableViewModel.Config {
        val iconFlow: StateFlow<Drawable?>?
        val iconEnabledFlow: StateFlow<Drawable?>?
        val textFlow: StateFlow<String?>?
        val isCheckedFlow: StateFlow<Boolean>
        val longPressAction: (() -> Unit)?
        val pressAction: (Boolean) -> Unit
    }

    @get:Bindable
    var text: String?
        get() = getValue(::text)
        private set(value) { setValue(::text, value) }
    @get:Bindable
    var icon: Drawable?
        get() = getValue(::icon)
        private set(value) { setValue(::icon, value) }
    @get:Bindable
    var iconEnabled: Drawable?
        get() = getValue(::iconEnabled)
        private set(value) { setValue(::iconEnabled, value) }
    @get:Bindable
    var color: ColorStateList?
        get() = getValue(::color)
        private set(value) { setValue(::color, value) }
    @get:Bindable
    var checked: Boolean
        get() = getValue(::checked, false)
        private set(value) { setValue(::checked, value) }

    /**
     * Each job copies one Config flow into its bindable property. The three nullable flows go
     * through launchCollectIf. The required isCheckedFlow is passed through distinctUntilChanged
     * and collected in viewModelScope, so the jobs end with that scope.
     */
    override fun createJobs(): List<Job> = super.createJobs()
        .launchCollectIf(viewModelScope, config.iconFlow, this::icon::set)
        .launchCollectIf(viewModelScope, config.iconEnabledFlow, this::iconEnabled::set)
        .launchCollectIf(viewModelScope, config.textFlow, this::text::set)
        .plus(config.isCheckedFlow.distinctUntilChanged().onEach(this::checked::set).launchIn(viewModelScope))

    /**
     * Passes the requested new state, the negation of the current one. For example, when checked
     * is false, pressAction receives true. The callback runs in a coroutine on viewModelScope, not
     * inline with the click.
     */
    fun onPressAction() {
        viewModelScope.launch {
            config.pressAction(!checked)
        }.abandon()
    }

    /**
     * Always returns true, so the long press counts as handled even when longPressAction is null
     * and nothing runs.
     */
    fun onLongPressAction(): Boolean {
        viewModelScope.launch {
            config.longPressAction?.invoke()
        }
        return true
    }

    @GeneratedBuilder<Config>
    interface ConfigBuilder : GeneratedToggleButtonAppBarItemConfig<ConfigBuilderImpl> {
        fun text(value: String?): ConfigBuilder
        fun icon(value: Drawable?): ConfigBuilder
        fun iconEnabled(value: Drawable?): ConfigBuilder
    }
    /**
     * Each plain-value setter goes through the same wrapped method as its flow setter, after
     * wrapping the value with stateFlowOf. For example, text and textFlow both call
     * wrappedTextFlow.
     */
    class ConfigBuilderImpl : ConfigBuilder {
        private val wrapped = GeneratedToggleButtonAppBarItemConfigBuilderImplWrapped()

        override fun text(value: String?) = apply { wrapped.wrappedTextFlow(stateFlowOf(value)) }
        override fun icon(value: Drawable?) = apply { wrapped.wrappedIconFlow(stateFlowOf(value)) }
        override fun iconEnabled(value: Drawable?) = apply { wrapped.wrappedIconEnabledFlow(stateFlowOf(value)) }
        override fun pressAction(inVal: (Boolean) -> Unit) = apply { wrapped.wrappedPressAction(inVal) }
        override fun longPressAction(inVal: (() -> Unit)?) = apply { wrapped.wrappedLongPressAction(inVal) }
        override fun isCheckedFlow(inVal: StateFlow<Boolean>) = apply { wrapped.wrappedIsCheckedFlow(inVal) }
        override fun textFlow(inVal: StateFlow<String?>?) = apply { wrapped.wrappedTextFlow(inVal) }
        override fun iconFlow(inVal: StateFlow<Drawable?>?) = apply { wrapped.wrappedIconFlow(inVal) }
        override fun iconEnabledFlow(inVal: StateFlow<Drawable?>?) = apply { wrapped.wrappedIconEnabledFlow(inVal) }
        override fun assetProvider(inVal: () -> AssetProvider) = apply { wrapped.wrappedAssetProvider(inVal) }
        /**
         * The Config comes from the wrapped generated builder, which holds every value set through
         * these methods.
         */
        override fun build(): Config = wrapped.wrappedBuild()
    }
}
