/*
 * Shows a project's info and settings in a right-anchored dialog built around a
 * ProjectInfoViewModel, which the dialog creates with callbacks into itself. Those callbacks
 * confirm deletion, add or clear scope-specific detail layouts, show help modals and artwork, and
 * close the dialog. createView inflates the root binding and keeps the key spinner in sync with
 * the view model's songKeyDefault and songKeyOverride in both directions. Detail layouts for Apple
 * Music, Spotify or file projects are inflated into scopeDetails, and file problems open a
 * MissingFileDialog. Call initialize before refreshProjectInfoView can run, because refreshing
 * reports back through navigationProvider.
 */
package app.tallelor.controls

import android.content.Context
import android.database.DataSetObserver
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.SpinnerAdapter
import android.widget.TextView

import androidx.databinding.Observable
import androidx.lifecycle.lifecycleScope

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.tallelorApp
import app.tallelor.component.artwork.ArtworkDialog
import app.tallelor.databinding.DialogProjectInfoAppleMusicBinding
import app.tallelor.databinding.DialogProjectInfoBinding
import app.tallelor.databinding.DialogProjectInfoFileBinding
import app.tallelor.databinding.DialogProjectInfoSpotifyBinding
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.libraries.APPLE_MUSIC
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.tallelor
import app.tallelor.kit.messaging.push
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.util.Chords
import app.tallelor.kit.util.abandon
import app.tallelor.kit.util.getWeakRef
import app.tallelor.ui.controls.TallelorDialog
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.util.URLLauncher
import app.tallelor.util.artworkService
import app.tallelor.util.mainComponent
import app.tallelor.viewmodels.dialog.GeneralHelpViewModel
import app.tallelor.viewmodels.dialog.ProjectInfoViewModel
import app.tallelor.viewmodels.dialog.projectInfo.AppScopeProjectInfoViewModel
import app.tallelor.viewmodels.dialog.projectInfo.MissingFileParameters
import app.tallelor.viewmodels.dialog.projectInfo.ProjectInfoAppleMusicViewModel
import app.tallelor.viewmodels.dialog.projectInfo.ProjectInfoFileViewModel
import app.tallelor.viewmodels.dialog.projectInfo.ProjectInfoSpotifyViewModel
import app.tallelor.viewmodels.racks.HelpModalController

import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * parentIsPlayer is passed unchanged into the view model builder, and project is also read and
 * changed by refreshProjectInfoView.
 */
class ProjectInfoDialog(
    val project: Project,
    private val parentIsPlayer: Boolean,
) : TallelorDialog(false, Gravity.RIGHT), ProjectInfoViewModel.NavigationProvider, MissingFileDialog.NavigationProvider, URLLauncher.LocalizedNavigationProvider {

    /**
     * Assigned in createView, so snackViewPlaceholder and anything else reading binding before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogProjectInfoBinding
    /**
     * Must be set through initialize before refreshProjectInfoView runs, or that coroutine throws
     * when it tries to report the refreshed row.
     */
    lateinit var navigationProvider: NavigationProvider
    private val helpModal = HelpModalController()
    /**
     * Only dismissDialog invokes this, which is the close path the view model triggers, and it
     * runs before dismiss.
     */
    var onDismissAction: (() -> Unit)? = null
    /**
     * Created in createView; the property callback and the spinner listener both read and write
     * the key values through this instance.
     */
    lateinit var viewModel: ProjectInfoViewModel

    /**
     * Snackbars attach to the dialog's root view, so this getter needs createView to have run
     * first.
     */
    override val snackViewPlaceholder: ViewGroup
        get() = binding.root as ViewGroup

    fun initialize(navigationProvider: NavigationProvider) {
        this.navigationProvider = navigationProvider
    }

    /**
     * Registers this dialog as the new MissingFileDialog's navigation provider so that dialog can
     * call back here.
     */
    private fun createMissingFileDialog() = MissingFileDialog().also {
        it.navigationProvider = this
    }

    override fun createView(layoutInflater: LayoutInflater): View {
        binding = DialogProjectInfoBinding.inflate(layoutInflater, null, false)

        viewModel = createViewModel()
        viewModel.navigationProvider = getWeakRef()
        // A songKeyDefault change rebuilds the adapter, because its rows show which key is the
        // default and the adapter has no observers to redraw itself; the new adapter needs the
        // override selected again.
        viewModel.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (propertyId == viewModel.getIdForProperty(ProjectInfoViewModel::songKeyDefault)) {
                    binding.keySelection.adapter = createKeyAdapter(LayoutInflater.from(requireContext()))
                    binding.keySelection.setSelection(viewModel.songKeyOverride)
                } else if (propertyId == viewModel.getIdForProperty(ProjectInfoViewModel::songKeyOverride)) {
                    // Moves the spinner when the override changes in the view model, for example
                    // after the user picks a key.
                    binding.keySelection.setSelection(viewModel.songKeyOverride)
                }
            }
        })
        binding.viewModel = viewModel

        // The first selection is set before the listener is attached, so this programmatic
        // setSelection does not go through that listener here.
        binding.keySelection.adapter = createKeyAdapter(LayoutInflater.from(requireContext()))
        binding.keySelection.setSelection(viewModel.songKeyOverride)
        binding.keySelection.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Puts back the stored override rather than leaving the spinner without a
                // selection.
                binding.keySelection.setSelection(viewModel.songKeyOverride)
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The spinner position is used directly as the key index into MUSICAL_CHORD_NAMES;
                // choosing row 3 stores 3.
                viewModel.songKeyOverride = position
            }
        }

        return binding.root
    }

    private fun dismissDialog() {
        onDismissAction?.invoke()
        dismiss()
    }

    /**
     * Builds the view model with method references, so its close, deletion and layout requests run
     * on this dialog.
     */
    private fun createViewModel(): ProjectInfoViewModel = ViewModelUtil.ofClass<ProjectInfoViewModel>(this,
        ProjectInfoViewModel.builder()
            .artworkService(artworkService())
            .playbackSettings(mainComponent().tallelorKit.settings.conductorPlaybackSettings)
            .project(project)
            .parentIsPlayer(parentIsPlayer)
            .presentProjectDeletionDialog(::presentProjectDeletionDialog)
            .appendDetailsLayout(::appendDetailsLayout)
            .clearDetailsLayout(::clearDetailsLayout)
            .close(::dismissDialog)
            .pauseAtEndLongPressAction {
                showHelpModal(
                    title = getString(R.string.help_appbar_pause_at_end_title),
                    subtitle = getString(R.string.help_appbar_pause_at_end_subtitle),
                )
            }
            .repeatLongPressAction {
                showHelpModal(
                    title = getString(R.string.help_appbar_repeat_title),
                    subtitle = getString(R.string.help_appbar_repeat_subtitle),
                )
            }
            .showArtwork {
                // Shown in childFragmentManager so the artwork dialog belongs to this dialog,
                // under DIALOG_TAG_ARTWORK.
                ArtworkDialog().also { dialog ->
                    dialog.setArguments(ArtworkDialog.constructArgs(project.urid))
                    dialog.show(childFragmentManager, DIALOG_TAG_ARTWORK)
                }
            },
    )

    /**
     * Every scope's view model gets the missing-file callback, and the cast has to match the scope
     * or it throws ClassCastException; any scope other than Apple Music or Spotify gets the file
     * layout. Inflating with attachToParent true adds to scopeDetails, so repeated calls stack
     * layouts until clearDetailsLayout runs.
     */
    private fun appendDetailsLayout(scope: AppScope, viewModel: AppScopeProjectInfoViewModel<*>) {
        viewModel.displayMissingFileDialog = this::displayMissingFileDialog
        if (scope == AppScope.APPLE_MUSIC) {
            DialogProjectInfoAppleMusicBinding.inflate(LayoutInflater.from(requireContext()), binding.scopeDetails, true).also {
                it.viewModel = viewModel as ProjectInfoAppleMusicViewModel
            }
        } else if (scope == AppScope.SPOTIFY) {
            DialogProjectInfoSpotifyBinding.inflate(LayoutInflater.from(requireContext()), binding.scopeDetails, true).also {
                it.viewModel = viewModel as ProjectInfoSpotifyViewModel
            }
        } else {
            DialogProjectInfoFileBinding.inflate(LayoutInflater.from(requireContext()), binding.scopeDetails, true).also {
                it.viewModel = viewModel as ProjectInfoFileViewModel
            }
        }
    }

    /**
     * The check skips the clear when the view model asks for it before createView has assigned
     * binding.
     */
    private fun clearDetailsLayout() {
        if (::binding.isInitialized) {
            binding.scopeDetails.removeAllViews()
        }
    }

    /**
     * A single project is deleted, so both plural strings use quantity 1. Only the positive button
     * runs confirmed, and cancel does nothing. The message is sent on lifecycleScope and abandon
     * discards the returned value.
     */
    private suspend fun presentProjectDeletionDialog(confirmed: suspend (CoroutineContext) -> Unit) {
        MainComponent.messageService.push(Severity.Warning)
            .title(requireContext().resources.getQuantityString(R.plurals.project_management_confirm_deletion_title, 1))
            .desc(requireContext().resources.getQuantityString(R.plurals.project_management_confirm_deletion, 1, 1))
            .positive(R.string.context_menu_delete, confirmed)
            .negative(R.string.dialog_cancel, {})
            .tags(Tag.tallelor, Tag.tallelorApp)
            .launchSend(lifecycleScope)
            .abandon()
    }

    /**
     * Serves the fixed MUSICAL_CHORD_NAMES list: positions, item ids and key indices are all the
     * same number.
     */
    private fun createKeyAdapter(inflater: LayoutInflater): SpinnerAdapter = object : SpinnerAdapter {

        override fun getCount(): Int {
            return Chords.MUSICAL_CHORD_NAMES.size
        }

        override fun getItem(position: Int): Any {
            return Chords.MUSICAL_CHORD_NAMES[position]
        }

        // Dropdown rows mark the default key with the formatted default label and colour the
        // current override with the accent colour. With default 2 and override 5, row 2 gets the
        // default label in textColor and row 5 shows the plain name in accent_color.
        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view = (convertView ?: inflater.inflate(R.layout.project_info_key_item, parent, false)) as TextView
            view.text = if (binding.viewModel?.songKeyDefault == position) {
                inflater.context.getString(R.string.layout_project_info_key_default, Chords.MUSICAL_CHORD_NAMES[position])
            } else {
                Chords.MUSICAL_CHORD_NAMES[position]
            }
            view.setTextColor(
                if (binding.viewModel?.songKeyOverride == position) {
                    view.context.getColor(R.color.accent_color)
                } else {
                    view.context.getColor(R.color.textColor)
                },
            )
            return view
        }

        // The collapsed spinner shows the selected name, dimmed to half alpha when it equals the
        // default, so picking the default key looks dimmed.
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            return (convertView ?: inflater.inflate(R.layout.project_info_key_item_selected, parent, false)).also {
                (it.findViewById(R.id.label) as TextView).also { label ->
                    label.text = Chords.MUSICAL_CHORD_NAMES[position]
                    label.alpha = if (binding.viewModel?.songKeyDefault == position) 0.5f else 1f
                }
            }
        }

        // Positions serve as ids, which stay stable because the chord list does not change.
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }

        // With one view type, any recycled convertView can be reused for any row.
        override fun getItemViewType(position: Int): Int {
            return 0
        }

        override fun getViewTypeCount(): Int {
            return 1
        }

        override fun isEmpty(): Boolean {
            return false
        }

        override fun registerDataSetObserver(observer: DataSetObserver?) {
            //the chord list never changes, so there is nothing to observe
        }

        override fun unregisterDataSetObserver(observer: DataSetObserver?) {
            //the chord list never changes, so there is nothing to observe
        }
    }

    /**
     * Shown in parentFragmentManager, so the missing-file dialog sits beside this dialog instead
     * of inside it.
     */
    private fun displayMissingFileDialog(missingFileParameters: MissingFileParameters) {
        createMissingFileDialog().also {
            it.show(parentFragmentManager, missingFileParameters)
        }
    }

    override fun getProjectInfoContext(): Context {
        return requireContext()
    }

    /**
     * Binds a fresh view model, then resets bpm to -1, the key default to 0 and the duration to
     * Time(-1). Apple Music and Spotify projects then reload their first track's duration. The
     * coroutine runs on lifecycleScope, so it stops if the dialog's lifecycle ends first.
     */
    override fun refreshProjectInfoView() {
        lifecycleScope.launch {
            binding.viewModel = createViewModel()

            // reset bpm, key and duration defaults
            project.settings.soundSettings.bpm.defaultValue = -1
            project.settings.soundSettings.keyIndex.defaultValue = 0
            project.transport.duration = Time(-1)

            // Expects at least one track and a URID in the first slot; an empty list or another
            // type throws here.
            val urid = project.tracks[0] as URID
            when (urid.scope) {
                AppScope.APPLE_MUSIC, AppScope.SPOTIFY -> {
                    val track = try {
                        // A RuntimeException while fetching the track becomes null, so the
                        // duration stays at Time(-1).
                        TallelorKitComponent.resourceManager.get(Track::class, urid)
                    } catch (e: RuntimeException) {
                        null
                    } as Track?
                    track?.duration?.let { project.transport.duration = it }
                }
                else -> { }
            }
            // Depends on initialize having set navigationProvider.
            navigationProvider.refreshUpdatedProjectRow()
        }
    }

    /**
     * url is a resource id that URLLauncher resolves into a localized address.
     */
    override fun launchLocalizedURL(url: Int) {
        URLLauncher.launchLocalizedUrl(requireContext(), url)
    }

    /**
     * Fills a GeneralHelpViewModel with the title and optional subtitle and shows it with the
     * general help layout through the single helpModal controller.
     */
    private fun showHelpModal(title: String, subtitle: String?) {
        GeneralHelpViewModel().also { helpViewModel ->
            helpViewModel.title = title
            helpViewModel.subtitle = subtitle
            helpModal.showHelp(R.layout.dialog_general_help, helpViewModel)
        }
    }

    /**
     * Implemented by the dialog's host so the project row it shows can be redrawn after
     * refreshProjectInfoView.
     */
    interface NavigationProvider {
        @Deprecated("lists should be smart enough to update themselves without this callback, " +
                "perhaps a dialog onDismissed is more appropriate to trigger updating")
        fun refreshUpdatedProjectRow()
    }

    companion object {
        const val DIALOG_TAG_ARTWORK = "artwork_dialog"
    }
}
