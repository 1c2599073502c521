/*
 * Collects the settings for a multi-state app bar button through chained setters and turns them
 * into a MultiStateButtonAppBarItem.Component with build(). Each setter stores one value and
 * returns the builder through apply, so calls can be chained. pressAction, ordinalFlow and
 * assetProvider are lateinit, so all three must be set before build(), or build() throws
 * UninitializedPropertyAccessException. longPressAction stays null unless it is set.
 */
package app.tallelor.ui.viewmodels.appBar

import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider
import kotlinx.coroutines.flow.StateFlow

class GeneratedMultiStateButtonAppBarItemComponentBuilder : BindableViewModel.ConfigBuilder<GeneratedMultiStateButtonAppBarItemComponentBuilder, MultiStateButtonAppBarItem.Component> {
    private lateinit var pressAction: ((Int)->Unit)
    fun pressAction(inVal: ((Int)->Unit)) = apply { pressAction = inVal }
    private var longPressAction: (()->Unit)? = null
    fun longPressAction(inVal: (()->Unit)?) = apply { longPressAction = inVal }
    private lateinit var ordinalFlow: StateFlow<Int>
    fun ordinalFlow(inVal: StateFlow<Int>) = apply { ordinalFlow = inVal }
    private lateinit var assetProvider: (() -> AssetProvider)
    override fun assetProvider(inVal: () -> AssetProvider): GeneratedMultiStateButtonAppBarItemComponentBuilder = apply { assetProvider = inVal }

    /**
     * Each override is initialized from the builder's field when the object is created, so setter
     * calls made after build() do not change a Component that was already returned.
     */
    override fun build(): MultiStateButtonAppBarItem.Component = object : MultiStateButtonAppBarItem.Component {
        override val pressAction = this@GeneratedMultiStateButtonAppBarItemComponentBuilder.pressAction
        override val longPressAction = this@GeneratedMultiStateButtonAppBarItemComponentBuilder.longPressAction
        override val ordinalFlow = this@GeneratedMultiStateButtonAppBarItemComponentBuilder.ordinalFlow
        override val assetProvider = this@GeneratedMultiStateButtonAppBarItemComponentBuilder.assetProvider
    }
}
