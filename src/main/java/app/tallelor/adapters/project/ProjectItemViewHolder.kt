/*
 * Binds a project row to its view model and moves that view model's lifecycle as rows are
 * recycled. bind stops the view model the row held before, attaches the new one to the binding at
 * once, and pushes the pair into a shared flow. A collector on bindEvaluatorScope waits until no
 * new pair arrives for the debounce window, then gives the last view model a weak reference to the
 * binding's lifecycle owner and resumes it. Rapid rebinds while scrolling therefore resume only
 * the final view model.
 */
package app.tallelor.adapters.project

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.databinding.RowItemProjectSongBinding
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.getWeakRef
import app.tallelor.viewmodels.listitems.ProjectItemViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ProjectItemViewHolder(val binding: RowItemProjectSongBinding,
                            val bindEvaluatorScope: CoroutineScope = CoroutineScope(Dispatchers.Default),
                            val viewScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
) : RecyclerView.ViewHolder(binding.root), DefaultLifecycleObserver {

    companion object {
        /**
         * Resolved from MainComponent.resources on first access and reused afterwards.
         */
        val UNKNOWN_STRING by lazy {
            MainComponent.resources.getString(R.string.browser_category_unknown)
        }

        /**
         * After the conversion below this is 512 ms: 512 * 1000 = 512000 µs, and 512000 / 1000.0 =
         * 512.
         */
        const val BIND_DEBOUNCE_MILLIS = 512L
    }

    private val doBind = MutableSharedFlow<Pair<ProjectItemViewModel, RowItemProjectSongBinding>>()
    init {
        // Time is built from microseconds; debounce expects milliseconds
        doBind.debounce((Time(BIND_DEBOUNCE_MILLIS * 1000).microseconds / 1000.0).toLong()).onEach { (viewModel, viewBinding) ->
            ALog.println(3, javaClass.canonicalName ?: javaClass.simpleName, "binding ${viewModel.project.projectName}")
            // If the binding has no lifecycle owner, the view model's owner becomes null and no
            // resume happens.
            viewModel.lifecycleOwner = viewBinding.lifecycleOwner?.getWeakRef()
            viewBinding.lifecycleOwner?.let { viewModel.transitionLifecycleTo(it, Lifecycle.Event.ON_RESUME) }
        }.launchIn(bindEvaluatorScope)
    }

    fun bind(viewModel: ProjectItemViewModel) {
        // The old view model must be read before binding.viewModel is overwritten below; rebinding
        // the same view model to the same row leaves its lifecycle untouched.
        binding.viewModel?.let { oldViewModel ->
            if (oldViewModel !== viewModel) {
                oldViewModel.lifecycleOwner?.get()?.let { oldViewModel.transitionLifecycleTo(it, Lifecycle.Event.ON_STOP) }
                oldViewModel.lifecycleOwner = null
            }
        }
        binding.viewModel = viewModel
        // Emitting from a coroutine keeps bind from suspending the caller.
        bindEvaluatorScope.launch { doBind.emit(viewModel to binding) }
    }
}
