/*
 * Exposes a bindable icon, background and color chosen from the configured AppScope, plus a
 * visibility flag. The three asset getters re-read config.appScope on every call rather than
 * caching. initialize() notifies bindings of all four properties together. createJobs() shows the
 * icon only while the config flow is true and the scope has an icon.
 */
package app.tallelor.ui.component.sourceIcon

import android.graphics.drawable.Drawable

import androidx.databinding.Bindable

import app.tallelor.kit.libraries.APPLE_MUSIC
import app.tallelor.kit.libraries.DEMIX
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.resources.AppScope
import app.tallelor.ui.BR
import app.tallelor.ui.R
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.libraries.deviceLibrary.DEVICE
import app.tallelor.ui.viewmodels.ConfigurableLifecycleViewModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

class SourceIconViewModel  : ConfigurableLifecycleViewModel<SourceIconViewModel.Config>(BR::class)
{
	/**
	 * Scopes other than the four listed give null, and the visibility job in createJobs treats
	 * null as no icon, keeping the view hidden.
	 */
	@get:Bindable
	val drawable: Drawable?
		get() = when(config.appScope)
		{
			AppScope.APPLE_MUSIC -> assetProvider.getDrawable(R.drawable.ic_apple_music)
			AppScope.SPOTIFY -> assetProvider.getDrawable(R.drawable.ic_spotify)
			AppScope.DEVICE -> assetProvider.getDrawable(R.drawable.ic_device)
			AppScope.DEMIX -> assetProvider.getDrawable(R.drawable.ic_demix)
			else -> null
		}

	@get:Bindable
	val drawableBackground: Drawable?
		get() = when(config.appScope)
		{
			AppScope.APPLE_MUSIC -> assetProvider.getDrawable(R.drawable.ic_apple_music_bg)
			AppScope.SPOTIFY -> assetProvider.getDrawable(R.drawable.ic_spotify_bg)
			// DEVICE and DEMIX share one background while keeping separate icons.
			AppScope.DEVICE, AppScope.DEMIX -> assetProvider.getDrawable(R.drawable.ic_device_bg)
			else -> null
		}

	@get:Bindable
	val color: Int?
		get() = when(config.appScope)
		{
			AppScope.APPLE_MUSIC -> assetProvider.getColor(R.color.apple_music_color)
			AppScope.SPOTIFY -> assetProvider.getColor(R.color.spotify_color)
			// DEVICE and DEMIX both use tallelor_color.
			AppScope.DEVICE, AppScope.DEMIX -> assetProvider.getColor(R.color.tallelor_color)
			else -> null
		}

	/**
	 * Returns the flow's current value without the drawable check that createJobs applies to
	 * emitted values.
	 */
	@get:Bindable
	val visible get() = config.visibleFlow.value

	override fun initialize(config: Config)
	{
		super.initialize(config)

		// All four properties derive from the config, so they are refreshed together once it is
		// given.
		notifyPropertiesChanged(::drawable, ::drawableBackground, ::color, ::visible)
	}

	// Shown only while the flow is true and the scope has an icon
	override fun createJobs(): List<Job> =
		super.createJobs() + bind(config.visibleFlow.map { value -> value && drawable != null }, ::visible)

	companion object
	{
		// Returns a fresh builder on every call, so separate configs never share setter state.
		fun builder() = GeneratedSourceIconViewModelConfigBuilder()
	}

	interface Config : BindableViewModel.Config
	{
		val appScope: AppScope
		val visibleFlow: StateFlow<Boolean>
	}
}
