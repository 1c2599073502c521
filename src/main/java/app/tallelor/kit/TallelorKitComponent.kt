package app.tallelor.kit

import android.app.Application
import android.content.SharedPreferences

import app.tallelor.kit.analytics.Analytics
import app.tallelor.kit.atd.DemixService
import app.tallelor.kit.downloads.DownloadsManager
import app.tallelor.kit.interfaces.TranslatorInterface
import app.tallelor.kit.interfaces.WakefulnessService
import app.tallelor.kit.media.AudioFocusControl
import app.tallelor.kit.media.NetworkStateProvider
import app.tallelor.kit.messaging.MessageService
import app.tallelor.kit.resources.ResourceManager
import app.tallelor.kit.sso.AuthenticationProvider
import app.tallelor.kit.storage.BackupManager
import app.tallelor.kit.storage.FileProvider

abstract class TallelorKitComponent:
	TranslatorInterface
{
	// This runs in the base constructor, before any subclass property is initialized. The
	// companion accessors must not be used until construction finishes.
	init {
		component = this
	}
	
	abstract val application: Application
	
	/**
	 * TallelorKit, for hosting the Conductor and Project modules.
	 */
	abstract val tallelorKit: TallelorKit
	
	/**
	 * Resource provider for addressing resources.
	 */
	abstract val resourceManager: ResourceManager
	
	/**
	 * Responsible for providing audio focus.
	 */
	abstract val audioFocusControl: AudioFocusControl
	
	/**
	 * Necessary for verifying online status.
	 */
	abstract val networkStateProvider: NetworkStateProvider
	
	/**
	 * Essential for posting messages to the console from anywhere in the app.
	 */
	abstract val messageService: MessageService
	
	/**
	 * Keeps the device awake under certain conditions.
	 */
	abstract val wakefulnessService: WakefulnessService
	
	/**
	 * A grab-all privately stored preferences data store.
	 */
	abstract val preferences: SharedPreferences
	
	/**
	 * Abstracts away file access.
	 */
	abstract val fileProvider: FileProvider
	
	/**
	 * A means to perform backups of the application.
	 */
	abstract val backupManager: BackupManager
	
	/**
	 * A means for libraries to manage downloaded data on disk.
	 */
	abstract val downloadsManager: DownloadsManager
	
	/**
	 * A means to manipulate debug and developer features for auditing the application.
	 */
	abstract val debugSettings: DebugSettings
	
	/**
	 * A means to authenticate and authorize purchases with the Tallelor network
	 */
	abstract val authenticationProvider: AuthenticationProvider
	
	/**
	 * A means to perform ATD demixing.
	 */
	abstract val demixService: DemixService
	
	// Subcomponent used for field injection. TallelorKit injects itself through it when it builds
	// the conductor.
	abstract val daggerKit: TallelorKitComponent2
	
	// TallelorKitModule calls this without a scope, so every injection asks again.
	abstract fun provideAnalytics(): Analytics
	
	abstract fun getInt(resId: Int): Int
	
	abstract fun getIntArray(resId: Int): IntArray
	
	// The result is nullable, so callers must handle a missing dimension.
	abstract fun getDimension(resId: Int): Float?
	
	companion object {
		// Only the init block assigns this. Reading any accessor before a subclass exists throws
		// UninitializedPropertyAccessException, and a later instance replaces an earlier one.
		lateinit var component: TallelorKitComponent
			private set
		
		// These resolve through the current component on every call, so they follow a replaced
		// component.
		inline val application get() = component.application
		inline val tallelorKit get() = component.tallelorKit
		inline val resourceManager get() = component.resourceManager
		inline val audioFocusControl get() = component.audioFocusControl
		inline val networkStateProvider get() = component.networkStateProvider
		inline val messageService get() = component.messageService
		inline val wakefulnessService get() = component.wakefulnessService
		inline val preferences get() = component.preferences
		inline val fileProvider get() = component.fileProvider
		inline val backupManager get() = component.backupManager
		inline val downloadsManager get() = component.downloadsManager
		inline val debugSettings get() = component.debugSettings
		inline val authenticationProvider get() = component.authenticationProvider
		inline val demixService get() = component.demixService
		
		// getString and getStringArray come from TranslatorInterface, which this class implements.
		inline fun getString(resId: Int) = component.getString(resId)
		inline fun getInt(resId: Int) = component.getInt(resId)
		inline fun getIntArray(resId: Int) = component.getIntArray(resId)
		inline fun getStringArray(resId: Int) = component.getStringArray(resId)
		inline fun getString(resId: Int, vararg formatArgs: Any) = component.getString(resId, *formatArgs)
		
		inline val daggerKit get() = component.daggerKit
	}
}
