/*
 * Keeps the loop rack's command buttons enabled or disabled to match the project's loop markup,
 * the playhead and the stored regions, and opens its help dialogs. When a project is set, the A
 * handle, B handle, auto-looping flag and active selection each start a re-evaluation when they
 * change. Region additions and removals reported by the looping feature go through a call
 * optimizer. Playhead reports arrive only while the view model is resumed. Each path ends in
 * evaluateLoopHandleRestriction, which reads the current project and writes four canExecute flags
 * on the main dispatcher.
 */
package app.tallelor.viewmodels.racks

import androidx.lifecycle.LifecycleOwner

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.conductor.TallelorConductor
import app.tallelor.kit.model.Markup
import app.tallelor.kit.projectManager.ProjectManager
import app.tallelor.kit.projectManager.commandManager.commands.SaveSelectedRegionCommand
import app.tallelor.kit.projectManager.commandManager.commands.SetLoopPositionCommand
import app.tallelor.kit.projectManager.commandManager.commands.SetRegionAToPlayheadCommand
import app.tallelor.kit.projectManager.commandManager.commands.SetRegionBToPlayheadCommand
import app.tallelor.kit.projectManager.commandManager.commands.ToggleAutoLoopingCommand
import app.tallelor.kit.projectManager.features.Feature
import app.tallelor.kit.projectManager.features.LoopingFeature
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.ResourceNotFoundException
import app.tallelor.kit.resources.ResourceScopeUnavailableException
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Region
import app.tallelor.kit.rxUtil.SafeDisposable
import app.tallelor.kit.rxUtil.subscribeUsing
import app.tallelor.kit.util.NormalRecursiveCallOptimizer
import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.viewmodels.SingleCommandViewModel
import app.tallelor.viewmodels.dialog.GeneralHelpViewModel

import io.reactivex.disposables.Disposable

import kotlin.reflect.KClass

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class LoopRackViewModel : ProjectAwareRackViewModel(), Feature.ResourceChangeListener,
	TallelorConductor.PlayheadPositionListener {

	val setHandleA = SingleCommandViewModel(SetRegionAToPlayheadCommand())
	val setHandleB = SingleCommandViewModel(SetRegionBToPlayheadCommand())
	/**
	 * Clearing puts handle A back at Time.ZERO and handle B at Time.UNSET, which the evaluation
	 * treats as "no B set".
	 */
	val clearLoopSelection =
		SingleCommandViewModel(SetLoopPositionCommand(Time.ZERO, Time.UNSET))
	val saveSelectedLoopCommand = SingleCommandViewModel(SaveSelectedRegionCommand())
	val toggleAutoLoopingCommand = SingleCommandViewModel(ToggleAutoLoopingCommand())

	var selectionDisposable: Disposable? by SafeDisposable()
	/**
	 * Region add and remove events call requestExecution on this object instead of calling
	 * evaluateLoopHandleRestriction directly; the wrapped block is given Dispatchers.Main.
	 */
	private var resourceChangeProcessor = NormalRecursiveCallOptimizer(Dispatchers.Main) {
		evaluateLoopHandleRestriction()
	}

	override fun onProjectChanged(projectManager: ProjectManager?) {
		projectManager?.project?.markup?.apply {

			// Each subscription is held by disposeBag, and each change launches a coroutine
			// because the evaluation is a suspend function.
			subscribe(Markup::regionHandlePositionA).using(disposeBag)
				.with { GlobalScope.launch { evaluateLoopHandleRestriction() } }
			subscribe(Markup::regionHandlePositionB).using(disposeBag)
				.with { GlobalScope.launch { evaluateLoopHandleRestriction() } }
			subscribe(Markup::autoLoopingEnabled).using(disposeBag)
				.with {
					// Copies the flag onto the toggle button before re-evaluating, because
					// auto-looping disables the A, B and clear buttons.
					toggleAutoLoopingCommand.isActive = it
					GlobalScope.launch { evaluateLoopHandleRestriction() }
				}

			subscribeUsing(
				activeSelection.onChangeEvent, disposeBag,
				{ GlobalScope.launch { evaluateLoopHandleRestriction() } }
			)
		}

		// Add as resource change listener
		projectManager?.commandManager?.features
			?.filterIsInstance<LoopingFeature>()
			?.firstOrNull()
			?.let {
				// Removing first means calling this again with the same feature does not stack a
				// second registration on an existing one.
				it.removeResourceChangeListener(this)
				it.addResourceChangeListener(this)
			}
	}

	override fun onResume(owner: LifecycleOwner) {
		super.onResume(owner)
		// Playhead updates are received only between onResume and onPause, so the button states
		// are not refreshed from the playhead while the view model is paused.
		MainComponent.tallelorKit.conductor.playheadPositionMediumFrequency += this
	}

	override fun onPause(owner: LifecycleOwner) {
		super.onPause(owner)
		MainComponent.tallelorKit.conductor.playheadPositionMediumFrequency -= this
	}

	private suspend fun evaluateLoopHandleRestriction() {
		val project = MainComponent.tallelorKit.projectManager?.project ?: return
		val view = project.markup
		val transport = project.transport
		// An unset B falls back to the track duration as the end point. With B at 30s and the
		// playhead at 40s, A stays disabled.
		val endOfTrack = if (view.regionHandlePositionB == Time.UNSET)
			transport.duration
		else
			view.regionHandlePositionB


		val shouldEnableA =
			!view.autoLoopingEnabled && transport.playheadPosition < endOfTrack

		// B needs the playhead past A. With A at Time.ZERO and the playhead also at zero, B is
		// disabled.
		val shouldEnableB =
			!view.autoLoopingEnabled && transport.playheadPosition > view.regionHandlePositionA

		// Allow clearing for anything but a single selected region
		val shouldEnableClear =
			!view.autoLoopingEnabled && !(
					view.activeSelection.size == 1 &&
					Resource.resourceTypeFor(Region::class) == view.activeSelection.first().type
					) && (view.regionHandlePositionA > Time.ZERO || view.regionHandlePositionB > Time.UNSET)


		// Add a new store command button will only be enabled if the
		// region handles don't collide with another stored region.
		val shouldEnableAdd = view.regions.stream()
			.map {
				// Each stored region URID is loaded with a blocking call. Not-found errors,
				// unavailable-scope errors and any other RuntimeException all give null, and the
				// filter drops those entries. So saving stays enabled unless a loaded region
				// collides with the A–B span, and an empty region list enables it.
				try {
					runBlocking {
						MainComponent.resourceManager.get(
							Region::class,
							it
						)
					}
				} catch (e: ResourceNotFoundException) {
					null
				} catch (e: ResourceScopeUnavailableException) {
					null
				} catch (e: RuntimeException) {
					null
				}
			}
			.filter { it != null }
			.noneMatch { it!!.collides(view.regionHandlePositionA, view.regionHandlePositionB) }

		// The flags are written on the main dispatcher because evaluations start from GlobalScope
		// launches and from playhead callbacks.
		withContext(Dispatchers.Main) {
			setHandleA.canExecute = shouldEnableA
			setHandleB.canExecute = shouldEnableB
			clearLoopSelection.canExecute = shouldEnableClear
			saveSelectedLoopCommand.canExecute = shouldEnableAdd
		}
	}

	/**
	 * Returns false when helpModal is null or showHelp yields null, and true otherwise.
	 */
	private fun showGeneralHelp(title: String, subtitle: String): Boolean {
		val vm = GeneralHelpViewModel()
		vm.title = title
		vm.subtitle = subtitle

		helpModal?.showHelp(R.layout.dialog_general_help, vm) ?: return false

		return true
	}

	fun showSetRegionAHelp() = showGeneralHelp(
		"Set Loop A to Current Playhead Position",
		"Sets the looping region A handle to the current playhead position."
	)

	fun showClearLoopHelp() = showGeneralHelp(
		"Reset Loop A and B Selection",
		"Moves the A and B loop handles back to their default positions."
	)

	fun showSetRegionBHelp() = showGeneralHelp(
		"Set Loop B to Current Playhead Position",
		"Sets the looping region B handle to the current playhead position."
	)

	fun showAutoLoopHelp() = showGeneralHelp(
		"Toggle Auto-Looping",
		"When enabled, auto looping will automatically move the AxB region " +
				"to the ends of the section the playhead is currently in. If " +
				"you move the playhead to a different section, that new " +
				"section will be auto looped."
	)

	fun showSaveLoopHelp() = showGeneralHelp(
		"Save Current Loop Region",
		"Save the currently selected loop as a region " +
				"for easy reselection."
	)

	/**
	 * Passes this view model to the dialog. The result is Unit when shown, or null when helpModal
	 * or its result is null.
	 */
	fun showMoreHelp(): Unit? =
		helpModal?.showHelp(R.layout.dialog_loop_more_help, this)?.let { }

	fun launchFeedbackLink() {
		TallelorUiComponent.webManager.launchLocalizedUrl(R.string.loop_more_help_url)
	}

	override fun <T : Resource?> resourceAdded(clazz: KClass<T>, urid: URID) =
		resourcesChanged(urid)

	/**
	 * Changes to an existing resource trigger no re-evaluation; only additions and removals do.
	 */
	override fun <T : Resource?> resourceChanged(clazz: KClass<T>, urid: URID) {}

	override fun <T : Resource?> resourceRemoved(clazz: KClass<T>, urid: URID) =
		resourcesChanged(urid)

	private fun resourcesChanged(urid: URID) {
		// Only URIDs of the Region resource type request an evaluation; all other types are
		// ignored.
		if (Resource.resourceTypeFor(Region::class) != urid.type) return
		resourceChangeProcessor.requestExecution()
	}

	/**
	 * Both the A and B conditions compare against the playhead, so each reported position re-runs
	 * the evaluation in the caller's coroutine.
	 */
	override suspend fun onPlayheadChange(position: Time) =
		evaluateLoopHandleRestriction()
}
