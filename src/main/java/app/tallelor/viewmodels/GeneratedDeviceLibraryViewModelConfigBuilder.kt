/*
 * Collects the dependencies of a DeviceLibraryViewModel through chained setter calls and turns
 * them into a DeviceLibraryViewModel.Config. Each setter stores its argument in a private field
 * and returns the same builder, so calls can be chained in any order. build then copies every
 * field into a new anonymous Config object. Every field except drawerControl is lateinit, so each
 * of their setters must run before build.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.messaging.MessageService
import app.tallelor.kit.storage.FileProvider
import app.tallelor.ui.controls.BindableDrawerLayout
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider
import app.tallelor.ui.libraries.deviceLibrary.DeviceLibrary
import app.tallelor.ui.module.artwork.service.ArtworkService

@Suppress("RemoveRedundantQualifierName")
class GeneratedDeviceLibraryViewModelConfigBuilder :
        BindableViewModel.ConfigBuilder<GeneratedDeviceLibraryViewModelConfigBuilder, DeviceLibraryViewModel.Config> {
    private lateinit var navigationProvider: DeviceLibraryViewModel.NavigationProvider
    private lateinit var artworkService: ArtworkService
    /**
     * The only nullable field, defaulting to null, so build succeeds even when drawerControl is
     * never called.
     */
    private var drawerControl: BindableDrawerLayout.Controller? = null
    private lateinit var helpViewModel: HelpViewModel
    private lateinit var fileProvider: FileProvider
    private lateinit var deviceLibrary: DeviceLibrary
    private lateinit var messageService: MessageService
    /**
     * Holds a function that yields an AssetProvider rather than the provider itself; neither this
     * builder nor build ever invokes it.
     */
    private lateinit var assetProvider: () -> AssetProvider
    /**
     * Like every setter here, it overwrites any earlier value, so calling it twice keeps the last
     * argument.
     */
    fun navigationProvider(inVal: DeviceLibraryViewModel.NavigationProvider):
            GeneratedDeviceLibraryViewModelConfigBuilder {
        navigationProvider = inVal
        return this
    }

    fun artworkService(inVal: ArtworkService): GeneratedDeviceLibraryViewModelConfigBuilder {
        artworkService = inVal
        return this
    }

    fun drawerControl(inVal: BindableDrawerLayout.Controller?):
            GeneratedDeviceLibraryViewModelConfigBuilder {
        drawerControl = inVal
        return this
    }

    fun helpViewModel(inVal: HelpViewModel): GeneratedDeviceLibraryViewModelConfigBuilder {
        helpViewModel = inVal
        return this
    }

    fun fileProvider(inVal: FileProvider): GeneratedDeviceLibraryViewModelConfigBuilder {
        fileProvider = inVal
        return this
    }

    fun deviceLibrary(inVal: DeviceLibrary): GeneratedDeviceLibraryViewModelConfigBuilder {
        deviceLibrary = inVal
        return this
    }

    fun messageService(inVal: MessageService): GeneratedDeviceLibraryViewModelConfigBuilder {
        messageService = inVal
        return this
    }

    override fun assetProvider(inVal: () -> AssetProvider): GeneratedDeviceLibraryViewModelConfigBuilder {
        assetProvider = inVal
        return this
    }

    /**
     * Reads each field once while creating the object, so the Config is a snapshot: setter calls
     * made afterwards do not change it, and each build call returns a separate object. Reading a
     * lateinit field that was never set throws UninitializedPropertyAccessException here, naming
     * the missing property.
     */
    override fun build(): DeviceLibraryViewModel.Config {
        return object : DeviceLibraryViewModel.Config {
            override val navigationProvider: DeviceLibraryViewModel.NavigationProvider =
                    this@GeneratedDeviceLibraryViewModelConfigBuilder.navigationProvider
            override val artworkService: ArtworkService =
                    this@GeneratedDeviceLibraryViewModelConfigBuilder.artworkService
            override val drawerControl: BindableDrawerLayout.Controller? =
                    this@GeneratedDeviceLibraryViewModelConfigBuilder.drawerControl
            override val helpViewModel: HelpViewModel =
                    this@GeneratedDeviceLibraryViewModelConfigBuilder.helpViewModel
            override val fileProvider: FileProvider =
                    this@GeneratedDeviceLibraryViewModelConfigBuilder.fileProvider
            override val deviceLibrary: DeviceLibrary =
                    this@GeneratedDeviceLibraryViewModelConfigBuilder.deviceLibrary
            override val messageService: MessageService =
                    this@GeneratedDeviceLibraryViewModelConfigBuilder.messageService
            override val assetProvider: () -> AssetProvider =
                    this@GeneratedDeviceLibraryViewModelConfigBuilder.assetProvider
        }
    }
}
