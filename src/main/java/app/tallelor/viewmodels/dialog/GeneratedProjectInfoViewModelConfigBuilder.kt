/*
 * Collects the values for a ProjectInfoViewModel.Config through chained setter calls, then packs
 * them into a new Config object when build() is called. Every setter stores its argument in a
 * matching private field and returns the builder. build() reads all fields at that moment, so
 * every lateinit field must be set first. Call order among the setters does not matter.
 */
package app.tallelor.viewmodels.dialog

import app.tallelor.kit.conductor.PlaybackSettings
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.models.Project
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider
import app.tallelor.ui.module.artwork.service.ArtworkService
import app.tallelor.viewmodels.dialog.projectInfo.AppScopeProjectInfoViewModel
import kotlin.coroutines.CoroutineContext

class GeneratedProjectInfoViewModelConfigBuilder :
	BindableViewModel.ConfigBuilder<GeneratedProjectInfoViewModelConfigBuilder, ProjectInfoViewModel.Config> {
	/**
	 * Touching any lateinit field that was never set throws UninitializedPropertyAccessException,
	 * and build() touches them all.
	 */
	private lateinit var artworkService: ArtworkService
	private lateinit var playbackSettings: PlaybackSettings
	private lateinit var project: Project
	/**
	 * This is the only field with a default, so build() succeeds even if parentIsPlayer() is never
	 * called; the Config then reports false.
	 */
	private var parentIsPlayer: Boolean = false
	private lateinit var presentProjectDeletionDialog: suspend (suspend CoroutineContext.() -> Unit) -> Unit
	private lateinit var appendDetailsLayout: (AppScope, AppScopeProjectInfoViewModel<*>) -> Unit
	private lateinit var clearDetailsLayout: () -> Unit
	private lateinit var close: () -> Unit
	private lateinit var pauseAtEndLongPressAction: () -> Unit
	private lateinit var repeatLongPressAction: () -> Unit
	private lateinit var showArtwork: () -> Unit
	private lateinit var assetProvider: () -> AssetProvider

		/**
		 * apply returns this builder, which lets calls chain. Calling the same setter twice keeps
		 * only the last value.
		 */
		fun artworkService(inVal: ArtworkService) = apply { this.artworkService = inVal }

		fun playbackSettings(inVal: PlaybackSettings) = apply { this.playbackSettings = inVal }

		fun project(inVal: Project) = apply { this.project = inVal }

		fun parentIsPlayer(inVal: Boolean) = apply { this.parentIsPlayer = inVal }

		/**
		 * The suspend function is stored unchanged and never invoked here; the Config only passes
		 * it on to whoever reads the Config.
		 */
		fun presentProjectDeletionDialog(inVal: suspend (suspend CoroutineContext.() -> Unit) -> Unit) = apply { this.presentProjectDeletionDialog = inVal }

		fun appendDetailsLayout(inVal: (AppScope, AppScopeProjectInfoViewModel<*>) -> Unit) = apply { this.appendDetailsLayout = inVal }

		fun clearDetailsLayout(inVal: () -> Unit) = apply { this.clearDetailsLayout = inVal }

		fun close(inVal: () -> Unit) = apply { this.close = inVal }

		fun pauseAtEndLongPressAction(inVal: () -> Unit) = apply { this.pauseAtEndLongPressAction = inVal }

		fun repeatLongPressAction(inVal: () -> Unit) = apply { this.repeatLongPressAction = inVal }

		fun showArtwork(inVal: () -> Unit) = apply { this.showArtwork = inVal }

		/**
		 * Unlike the other setters, this one overrides a member of
		 * BindableViewModel.ConfigBuilder, so the interface itself requires an asset provider.
		 */
		override fun assetProvider(inVal: () -> AssetProvider) = apply { this.assetProvider = inVal }

	/**
	 * Each override is set once, when the object is made, so setter calls after build() do not
	 * change a Config already returned. Every call returns a new object holding the same
	 * references.
	 */
	override fun build(): ProjectInfoViewModel.Config = object: ProjectInfoViewModel.Config {
			override val artworkService: ArtworkService = this@GeneratedProjectInfoViewModelConfigBuilder.artworkService
			override val playbackSettings: PlaybackSettings = this@GeneratedProjectInfoViewModelConfigBuilder.playbackSettings
			override val project: Project = this@GeneratedProjectInfoViewModelConfigBuilder.project
			override val parentIsPlayer: Boolean = this@GeneratedProjectInfoViewModelConfigBuilder.parentIsPlayer
			override val presentProjectDeletionDialog: suspend (suspend CoroutineContext.() -> Unit) -> Unit = this@GeneratedProjectInfoViewModelConfigBuilder.presentProjectDeletionDialog
			override val appendDetailsLayout: (AppScope, AppScopeProjectInfoViewModel<*>) -> Unit = this@GeneratedProjectInfoViewModelConfigBuilder.appendDetailsLayout
			override val clearDetailsLayout: () -> Unit = this@GeneratedProjectInfoViewModelConfigBuilder.clearDetailsLayout
			override val close: () -> Unit = this@GeneratedProjectInfoViewModelConfigBuilder.close
			override val pauseAtEndLongPressAction: () -> Unit = this@GeneratedProjectInfoViewModelConfigBuilder.pauseAtEndLongPressAction
			override val repeatLongPressAction: () -> Unit = this@GeneratedProjectInfoViewModelConfigBuilder.repeatLongPressAction
			override val showArtwork: () -> Unit = this@GeneratedProjectInfoViewModelConfigBuilder.showArtwork
			override val assetProvider: () -> AssetProvider = this@GeneratedProjectInfoViewModelConfigBuilder.assetProvider
		}
}
