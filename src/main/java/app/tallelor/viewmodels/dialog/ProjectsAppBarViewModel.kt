/*
 * Keeps the set of selected project identifiers behind a multi-select app bar and derives bindable
 * flags and a pluralized count label from it. While the owner is resumed, a subscription to the
 * set's change events sends property-change notifications to the binding. The select-all, queue
 * and delete actions run as coroutines on the main dispatcher. Queue and delete first push a
 * confirmation message, and only its confirm callback acts on the selection and then clears it.
 * The delete callback calls rebind, so rebind must be assigned before a deletion is confirmed.
 */
package app.tallelor.viewmodels.dialog

import androidx.databinding.Bindable
import androidx.lifecycle.LifecycleOwner
import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.tallelorApp
import app.tallelor.kit.messaging.MessageCallback
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.tallelor
import app.tallelor.kit.messaging.tags
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.ResourceNotFoundException
import app.tallelor.kit.resources.ResourceProvider
import app.tallelor.kit.resources.ResourceScopeUnavailableException
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.rxUtil.SafeDisposable
import app.tallelor.kit.util.RxMutableSet
import app.tallelor.kit.util.rxMutableSetOf
import app.tallelor.ui.databinding.BRBindableViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProjectsAppBarViewModel : BRBindableViewModel(BR::class) {

	@Bindable
	var allItemsSelected: Boolean = false

	lateinit var rebind: () -> Unit

	private var selectedItemsDisposable by SafeDisposable()

	val selectedItems: RxMutableSet<URID> = rxMutableSetOf()

	/**
	 * The set above is already built when this runs, so this starts false for the empty selection.
	 */
	private var previousMultiSelectModeActive: Boolean = multiSelectModeActive

	@get:Bindable
	val multiSelectModeActive: Boolean
		get() = !selectedItems.isEmpty()

	@get:Bindable
	val appBarLabel: String
		get() = MainComponent.application.resources.getQuantityString(
				R.plurals.dialog_project_selection_label,
				selectedItems.size, selectedItems.size)

	@get:Bindable
	val appBarVisible: Boolean
		get() = !selectedItems.isEmpty()

	override fun onResume(owner: LifecycleOwner) {
		super.onResume(owner)
		// Sends multiSelectModeActive only when emptiness flips, e.g. 0→1 or 1→0 items, not 1→2.
		// The label and visibility are sent on every change.
		selectedItemsDisposable = selectedItems.onChangeEvent.subscribe {
			if ((previousMultiSelectModeActive && selectedItems.isEmpty())
					|| (!previousMultiSelectModeActive && !selectedItems.isEmpty())) {
				notifyPropertyChanged(this::multiSelectModeActive)
			}
			previousMultiSelectModeActive = multiSelectModeActive

			notifyPropertiesChanged(this::appBarLabel, this::appBarVisible)
		}
	}

	override fun onPause(owner: LifecycleOwner) {
		super.onPause(owner)
		selectedItemsDisposable = null
	}

	fun selectAllProjects() {
		GlobalScope.launch(Dispatchers.Main) {
			// The URIDs of every loaded project are added to whatever is already selected.
			selectedItems += MainComponent.resourceManager.getAll(Project::class).map { it.urid }
			allItemsSelected = true
			notifyPropertyChanged(this@ProjectsAppBarViewModel::allItemsSelected)
		}
	}

	fun clearSelection() {
		selectedItems.clear()
		// The set is emptied first, so appBarVisible reads false when the binding asks again.
		notifyPropertyChanged(this::appBarVisible)
	}

	fun addMultipleProjectsToQueue() {
		GlobalScope.launch(Dispatchers.Main) {
			val title = MainComponent.application.resources.getQuantityString(
					R.plurals.project_management_confirm_add_to_queue_title,
					selectedItems.size)
			var multiArg: Any? = null
			// With exactly one selection the message names that project. With more, the count is
			// passed instead of multiArg, as the argument further down shows.
			if (selectedItems.size == 1) {
				// A project that can't be loaded leaves the name empty
				val resource: Resource? = try {
					(MainComponent.resourceManager as ResourceProvider)
							.get(Project::class, selectedItems.first())
				} catch (e: ResourceNotFoundException) {
					null
				} catch (e: ResourceScopeUnavailableException) {
					null
				} catch (e: RuntimeException) {
					null
				}
				// If any of the caught exceptions was thrown, resource is null and multiArg stays
				// null.
				multiArg = (resource as Project?)?.projectName
			}
			MainComponent.messageService.push(
					title,
					MainComponent.resources.getQuantityString(
							R.plurals.project_management_confirm_add_to_queue,
							selectedItems.size,
							if (selectedItems.size > 1) selectedItems.size else multiArg
					), Severity.Info, tags(Tag.tallelor, Tag.tallelorApp),
					MessageCallback(R.string.layout_project_info_actions_queue_end) {
						GlobalScope.launch(Dispatchers.Main) {
							// Queues each selected URID in the set's iteration order, then empties
							// the selection.
							selectedItems.forEach {
								MainComponent.tallelorKit.conductor.queueSong(it)
							}
							clearSelection()
						}
					},
					MessageCallback(android.R.string.cancel) {
					})
		}
	}

	fun deleteSelectedProjects() {
		GlobalScope.launch(Dispatchers.Main) {
			val title = MainComponent.application.resources.getQuantityString(
					R.plurals.project_management_confirm_deletion_title, selectedItems.size)

			// For one item this uses the project's name, or null if the lookup throws. For two or
			// more it uses the count, e.g. 3.
			val message = MainComponent.application.resources.getQuantityString(
					R.plurals.project_management_confirm_deletion,
					selectedItems.size, if (selectedItems.size > 1) selectedItems.size
			else try {
				(MainComponent.resourceManager.get(
					Project::class, selectedItems.first())
					as Project).projectName
			} catch (e: ResourceNotFoundException) {
				null
			} catch (e: ResourceScopeUnavailableException) {
				null
			} catch (e: RuntimeException) {
				null
			})

			MainComponent.messageService.push(
					title,
					message,
					Severity.Warning, tags(Tag.tallelor, Tag.tallelorApp),
					MessageCallback(R.string.context_menu_delete) {

						// toSet hands deleteProjects a separate copy of the current selection.
						// Clearing is switched back to Main after rebind runs.
						GlobalScope.launch(Dispatchers.IO) {
							MainComponent.tallelorKit
									.deleteProjects(selectedItems.toSet())
							rebind.invoke()
							withContext(Dispatchers.Main) { clearSelection() }
						}
					},
					MessageCallback(android.R.string.cancel) {
					})
		}
	}
}
