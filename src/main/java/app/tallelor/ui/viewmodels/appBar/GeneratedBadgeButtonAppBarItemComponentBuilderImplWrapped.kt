/*
 * Collects a press action, a long-press action, a badge-visibility flow and an asset provider,
 * then wrappedBuild copies them into an anonymous BadgeButtonAppBarItem.Component. pressAction,
 * isBadgeVisibleFlow and assetProvider are lateinit, so all three must be set before wrappedBuild,
 * or it throws UninitializedPropertyAccessException. longPressAction defaults to null.
 */
package app.tallelor.ui.viewmodels.appBar

import app.tallelor.ui.interfaces.AssetProvider
import kotlinx.coroutines.flow.StateFlow

class GeneratedBadgeButtonAppBarItemComponentBuilderImplWrapped {

    private lateinit var pressAction: () -> Unit

    private var longPressAction: (() -> Unit)? = null

    private lateinit var isBadgeVisibleFlow: StateFlow<Boolean>

    private lateinit var assetProvider: () -> AssetProvider

    fun wrappedPressAction(inVal: () -> Unit) {
        pressAction = inVal
    }

    fun wrappedLongPressAction(inVal: (() -> Unit)?) {
        longPressAction = inVal
    }

    fun wrappedIsBadgeVisibleFlow(inVal: StateFlow<Boolean>) {
        isBadgeVisibleFlow = inVal
    }

    fun wrappedAssetProvider(inVal: () -> AssetProvider) {
        assetProvider = inVal
    }

    fun wrappedBuild(): BadgeButtonAppBarItem.Component {
        // The overriding vals are set when the object is created, so calling a setter after build
        // leaves an already-built component unchanged.
        return object : BadgeButtonAppBarItem.Component {
            override val pressAction: () -> Unit =
                this@GeneratedBadgeButtonAppBarItemComponentBuilderImplWrapped.pressAction
            override val longPressAction: (() -> Unit)? =
                this@GeneratedBadgeButtonAppBarItemComponentBuilderImplWrapped.longPressAction
            override val isBadgeVisibleFlow: StateFlow<Boolean> =
                this@GeneratedBadgeButtonAppBarItemComponentBuilderImplWrapped.isBadgeVisibleFlow
            override val assetProvider: () -> AssetProvider =
                this@GeneratedBadgeButtonAppBarItemComponentBuilderImplWrapped.assetProvider
        }
    }
}
