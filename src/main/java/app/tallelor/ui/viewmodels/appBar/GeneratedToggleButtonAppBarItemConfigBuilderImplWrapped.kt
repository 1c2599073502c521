/*
 * Gathers the values for a ToggleButtonAppBarItem.Config through separate wrapped setters and
 * assembles them in wrappedBuild(). Unlike a chained builder, each setter returns Unit, so every
 * value is set in its own statement. All state lives in private fields that wrappedBuild() reads,
 * and the required fields must be filled before it is called.
 */
package app.tallelor.ui.viewmodels.appBar

import android.graphics.drawable.Drawable
import app.tallelor.ui.interfaces.AssetProvider
import kotlinx.coroutines.flow.StateFlow

@Suppress("FunctionName")
class GeneratedToggleButtonAppBarItemConfigBuilderImplWrapped {
    /**
     * The three flows and longPressAction default to null, so a built Config carries null for any
     * of them whose setter was never called.
     */
    private var iconEnabledFlow: StateFlow<Drawable?>? = null
    private var iconFlow: StateFlow<Drawable?>? = null
    private var textFlow: StateFlow<String?>? = null
    private var longPressAction: (() -> Unit)? = null
    /**
     * pressAction, isCheckedFlow and assetProvider are lateinit, so wrappedBuild() throws
     * UninitializedPropertyAccessException if any of them is still unset.
     */
    private lateinit var pressAction: ((Boolean) -> Unit)
    private lateinit var isCheckedFlow: StateFlow<Boolean>
    private lateinit var assetProvider: (() -> AssetProvider)

    fun wrappedPressAction(inVal: (Boolean) -> Unit) { pressAction = inVal}
    fun wrappedLongPressAction(inVal: (() -> Unit)?) { longPressAction = inVal}
    fun wrappedIsCheckedFlow(inVal: StateFlow<Boolean>){ isCheckedFlow = inVal}
    fun wrappedTextFlow(inVal: StateFlow<String?>?) { textFlow = inVal }
    fun wrappedIconFlow(inVal:  StateFlow<Drawable?>?) { iconFlow = inVal }
    fun wrappedIconEnabledFlow(inVal: StateFlow<Drawable?>?){ iconEnabledFlow = inVal }
    fun wrappedAssetProvider(inVal: () -> AssetProvider) { assetProvider = inVal }

    /**
     * The values are copied into the new Config once, at creation. Setter calls made afterwards
     * only affect Configs built by later calls to wrappedBuild().
     */
    fun wrappedBuild(): ToggleButtonAppBarItem.Config = object : ToggleButtonAppBarItem.Config {
        override val pressAction = this@GeneratedToggleButtonAppBarItemConfigBuilderImplWrapped.pressAction
        override val longPressAction = this@GeneratedToggleButtonAppBarItemConfigBuilderImplWrapped.longPressAction
        override val isCheckedFlow = this@GeneratedToggleButtonAppBarItemConfigBuilderImplWrapped.isCheckedFlow
        override val textFlow = this@GeneratedToggleButtonAppBarItemConfigBuilderImplWrapped.textFlow
        override val iconFlow = this@GeneratedToggleButtonAppBarItemConfigBuilderImplWrapped.iconFlow
        override val iconEnabledFlow = this@GeneratedToggleButtonAppBarItemConfigBuilderImplWrapped.iconEnabledFlow
        override val assetProvider = this@GeneratedToggleButtonAppBarItemConfigBuilderImplWrapped.assetProvider
    }
}
