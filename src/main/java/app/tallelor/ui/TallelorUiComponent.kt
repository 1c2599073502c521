/*
 * An abstract base for the UI service graph. Its init block registers each instance as the static
 * component, and the companion's inline accessors forward to that instance. This lets code outside
 * injection reach the services, and TallelorUIModule's providers read the same accessors. A
 * subclass instance must therefore exist before any accessor or binding is used.
 */
package app.tallelor.ui

import android.content.res.Resources

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.ui.interfaces.AssetProvider

/**
 * The UI counterpart of TallelorKitComponent: the services the views and view models use, and
 * the asset lookups they go through.
 */
abstract class TallelorUiComponent : TallelorKitComponent(), AssetProvider {
	// Runs in the base constructor, like TallelorKitComponent's own init, so the companion
	// accessors must not be used until construction finishes.
	init {
		component = this
	}
	
	/**
	 * Requests and tracks the runtime permissions.
	 */
	abstract val permissions: DevicePermissionsManager
	
	/**
	 * The current activity and the application's context.
	 */
	abstract val manager: ApplicationManager
	
	/**
	 * Hands out the hidden web views that run the streaming bridges.
	 */
	abstract val webManager: WebManager
	
	abstract val resources: Resources
	
	abstract override val debugSettings: DebugSettings
	
	/**
	 * Built on first use; it only follows the in-app update status.
	 */
	open val updateManager: TallelorUpdateManager by lazy { TallelorUpdateManager() }
	
	// Subcomponent used for field injection of activities and dialogs.
	abstract val daggerUI: TallelorUiComponent2
	
	/**
	 * The accessors are inlined at each call site and read component each time. Before any
	 * instance has run its init, the lateinit throws UninitializedPropertyAccessException. After
	 * that, they always reflect the most recently constructed instance.
	 */
	companion object {
		// Only the init block assigns this; a later instance replaces an earlier one.
		lateinit var component: TallelorUiComponent
			private set
		
		inline val manager get() = component.manager
		inline val tallelorKit get() = component.tallelorKit
		inline val resources get() = component.resources
		inline val webManager get() = component.webManager
		inline val resourceManager get() = component.resourceManager
		/**
		 * updateManager is lazy in the base class, so the first read through this accessor builds
		 * it unless a subclass overrides it.
		 */
		inline val updateManager get() = component.updateManager
		inline val debugSettings get() = component.debugSettings
		inline val messageService get() = component.messageService
		inline val permissions get() = component.permissions
		inline val daggerUI get() = component.daggerUI
	}
}
