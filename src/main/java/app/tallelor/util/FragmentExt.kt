/*
 * Shortcuts from a Fragment to app-wide services through the host activity. Each one calls
 * requireActivity, so it throws IllegalStateException when the fragment is not attached.
 */
package app.tallelor.util

import androidx.fragment.app.Fragment

import app.tallelor.MainApplication
import app.tallelor.MainComponent
import app.tallelor.component.app.AppComponent
import app.tallelor.kit.interfaces.TranslatorInterface
import app.tallelor.kit.resources.ResourceManager
import app.tallelor.ui.interfaces.AssetProvider
import app.tallelor.ui.module.artwork.service.ArtworkService
import app.tallelor.ui.utils.assetProvider

fun Fragment.mainApplication(): MainApplication = requireActivity().mainApplication()

fun Fragment.mainComponent(): MainComponent = requireActivity().mainComponent()

internal fun Fragment.requireAppComponent(): AppComponent = mainComponent().daggerApp

fun Fragment.artworkService(): ArtworkService = mainComponent().artworkService

fun Fragment.assetProvider(): AssetProvider = requireActivity().assetProvider()

/**
 * Reaches the same component as mainComponent(), but goes through mainApplication() directly.
 */
fun Fragment.resourceManager(): ResourceManager = requireActivity().mainApplication().mainComponent.resourceManager

/**
 * The MainComponent itself is returned as the translator.
 */
fun Fragment.translator(): TranslatorInterface = mainComponent()
