/*
 * Pairs a tab view model with a rack view model and creates each lazily from the shared config on
 * first access. Whenever the rack reports a property change, the whole tab is repainted. Project
 * changes are forwarded to the rack.
 */
package app.tallelor.viewmodels.racks

import androidx.annotation.CallSuper
import androidx.databinding.Observable

import app.tallelor.kit.projectManager.ProjectManager
import app.tallelor.ui.viewmodels.DynamicTabViewModel

import kotlin.reflect.KClass

abstract class RackTabViewModel<TTab : DynamicTabViewModel, TRack : ProjectAwareRackViewModel> : DynamicTabViewModel() {
    protected abstract val tabKClass: KClass<TTab>
    protected abstract val rackKClass: KClass<TRack>

    public val tab: TTab by lazy {
        create(
            tabKClass,
            config = config,
            onCreated = ::onTabCreated
        )
    }

    public val rack: TRack by lazy {
        create(
            rackKClass,
            config = config,
            onCreated = ::onRackCreated
        )
    }

    protected open fun onTabCreated(tab: TTab) {}

    /**
     * Overrides must call super: without this registration, rack changes never reach
     * onObservedPropertyChanged and the tab stops refreshing.
     */
    @CallSuper
    protected open fun onRackCreated(rack: TRack) {
        rack.addOnPropertyChangedObserver(this)
    }

    /**
     * Reading rack here creates it if it does not exist yet.
     */
    open fun onProjectChanged(projectManager: ProjectManager?) {
        rack.onProjectChanged(projectManager)
    }

    override fun onObservedPropertyChanged(sender: Observable?, propertyId: Int) {
        super.onObservedPropertyChanged(sender, propertyId)
        when (sender) {
            rack -> {
                // 0 refreshes all bindings of the tab
                tab.notifyPropertyChanged(0)
            }
        }
    }
}
