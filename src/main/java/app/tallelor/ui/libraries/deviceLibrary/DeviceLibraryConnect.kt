package app.tallelor.ui.libraries.deviceLibrary

/**
 * The library's connecting step: it starts following the device's media changes. The stores
 * query the media store on demand, so nothing is loaded here.
 */
internal fun DeviceLibraryConnect(library: DeviceLibrary): suspend () -> Unit = {
    library.registerObserver()
}
