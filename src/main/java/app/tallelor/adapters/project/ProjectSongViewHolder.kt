/*
 * Binds one project row. bind sets the item view model and wires the click, long-press and
 * checkbox callbacks to that project. It also subscribes to projectName so the subtitle is rebuilt
 * when the name changes, and holds that subscription in projectDisposable, which dispose clears.
 */
package app.tallelor.adapters.project

import androidx.recyclerview.widget.RecyclerView

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.databinding.RowItemProjectSongBinding
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.rxUtil.SafeDisposable
import app.tallelor.viewmodels.listitems.ProjectItemViewModel

import io.reactivex.disposables.Disposable

class ProjectSongViewHolder(
    val binding: RowItemProjectSongBinding,
    val onItemSelected: (Project) -> Unit,
    val onItemActioned: (Project) -> Unit,
    val onItemLongPressed: (Project) -> Boolean,
    val onItemChecked: (Project, Boolean) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private var projectDisposable: Disposable? by SafeDisposable()

    fun bind(projectViewModel: ProjectItemViewModel) {

        // Detached first so that setting isChecked for the new row doesn't fire the listener left
        // over from the row this holder showed before.
        binding.checkbox.setOnCheckedChangeListener(null)
        binding.viewModel = projectViewModel
        binding.checkbox.isChecked = projectViewModel.checked

        // With no project, the row keeps only its view model and checked state.
        val project = binding.viewModel?.project?.get() ?: return
        binding.root.setOnClickListener { onItemSelected(project) }
        binding.playButton.setOnClickListener { onItemActioned(project) }
        binding.warningIcon.setOnClickListener { onItemActioned(project) }
        binding.noInternetIcon.setOnClickListener { onItemActioned(project) }

        binding.checkbox.setOnCheckedChangeListener { _, result ->
            projectViewModel.checked = result
            onItemChecked(project, result)
        }

        binding.projectRowItem.setOnLongClickListener {
            return@setOnLongClickListener onItemLongPressed(project)
        }

        // Rebuilds the subtitle on each projectName change. The direct call below fills it in
        // right away.
        projectDisposable = project.subscribe(
            Project::projectName,
            { updateSubtitle() }
        )
        updateSubtitle()
    }

    fun dispose() {
        projectDisposable = null
    }

    /**
     * Example: projectName "Intro", title "Song", artist "A" and album "B" give "Song - A - B". If
     * projectName were "Song", the title is dropped, giving "A - B". Missing values use
     * UNKNOWN_STRING.
     */
    private fun updateSubtitle() {
        val project = binding.viewModel!!.project?.get()
        val trackTitle = project?.trackTitle ?: UNKNOWN_STRING
        val trackArtist = project?.trackArtist ?: UNKNOWN_STRING
        val trackAlbum = project?.trackAlbum ?: UNKNOWN_STRING
        binding.subTitle = "" +
                (if (project?.projectName != trackTitle) "$trackTitle - " else "") +
                "$trackArtist - " +
                trackAlbum
    }

    companion object {
        /**
         * Loaded on first use rather than when the class loads.
         */
        val UNKNOWN_STRING by lazy {
            MainComponent.resources.getString(R.string.browser_category_unknown)
        }
    }
}
