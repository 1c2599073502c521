/*
 * Holds debug preferences stored in the "DEBUG" PrefConfig, and adds a staging flag to outgoing
 * requests and URIs. The staging helpers read debugSettings from TallelorKitComponent, so that
 * component must be set up before they are called. When staging is not targeted, each helper
 * leaves its input unchanged.
 */
package app.tallelor.kit

import android.content.Context
import android.net.Uri

import app.tallelor.kit.model.settings.PrefConfig
import app.tallelor.kit.util.getWeakRef

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter

@Suppress("BooleanMethodIsAlwaysInverted")
abstract class DebugSettings(
	context: Context,
) : PrefConfig("DEBUG", context.getWeakRef()) {
	
	/**
	 * Only this class can change this flag. atdTargetStaging needs it to be true, so staging stays
	 * off while it is false.
	 */
	var allowDebug: Boolean = false; private set
	
	val backups: BackupSettings = object : BackupSettings {
		override var useShortTerms by Boolean(false)
	}
	
	var disableAtdStaging by Boolean(false)
	val atdTargetStaging get() = allowDebug && !disableAtdStaging
	
	var testSplashHangup by Boolean(false)
	
	/**
	 * Whether waveform data is cached.
	 */
	var cacheWaveformData by Boolean(true)
	
	companion object {
		fun conditionallySetStaging(request: HttpRequestBuilder) {
			if (TallelorKitComponent.debugSettings.atdTargetStaging)
				request.parameter("staging", 1)
		}
		
		@JvmName("conditionallySetStagingOf")
		fun HttpRequestBuilder.conditionallySetStaging() = conditionallySetStaging(this)
		
		// Example: with staging targeted, "x?a=b" becomes "x?a=b&staging=1". Otherwise the same
		// string is returned.
		fun conditionallySetStaging(uri: String) =
			if (!TallelorKitComponent.debugSettings.atdTargetStaging) uri else
				Uri.parse(uri)
					.buildUpon()
					.appendQueryParameter("staging", "1")
					.build()
					.toString()
		
		fun conditionallySetStaging(uri: Uri) =
			if (!TallelorKitComponent.debugSettings.atdTargetStaging) uri else
				uri
					.buildUpon()
					.appendQueryParameter("staging", "1")
					.build()
	}
}
