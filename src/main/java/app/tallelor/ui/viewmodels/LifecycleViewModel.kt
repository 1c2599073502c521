/*
 * Base view model that ties coroutine work to the owner's resumed state: resuming runs
 * setupBindings, which fills lifecycleJobs from createJobs on a background scope, and pausing
 * clears them. Subclasses override createJobs and usually build the list with jobsBuilder, whose
 * JobBuilder collects flows and turns each emission into property-change notifications on the view
 * model.
 */
package app.tallelor.ui.viewmodels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.tallelor.kit.util.MutableJobCollection
import app.tallelor.kit.util.SafeJob
import app.tallelor.kit.util.mutableJobCollectionOf
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

abstract class LifecycleViewModel<CONFIG: BindableViewModel.Config>(
    br: KClass<*>
): BRBindableViewModel<CONFIG>(br) {
    /**
     * A new scope is built on every access, but it shares viewModelScope's Job, so coroutines
     * launched from it are children of viewModelScope, run on Dispatchers.Default and end when the
     * view model is cleared.
     */
    protected val computeScope: CoroutineScope
        get() = CoroutineScope(viewModelScope.coroutineContext + Dispatchers.Default)

    /**
     * Returns an empty list by default, so a subclass that does not override it keeps no lifecycle
     * jobs.
     */
    protected open fun createJobs(): List<Job> = listOf()

    protected val lifecycleJobs: MutableJobCollection = mutableJobCollectionOf()
    private var bindingJob by SafeJob()

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        setupBindings()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        disposeBindings()
    }

    // Replaces any running lifecycle jobs with a fresh set from createJobs().
    open fun setupBindings() {
        // The jobs are added from a background coroutine, so they may not be in lifecycleJobs yet
        // when setupBindings returns.
        bindingJob = computeScope.launch {
            synchronized(lifecycleJobs) {
                if (lifecycleJobs.size > 0) {
                    // This re-enters the monitor already held on lifecycleJobs; JVM monitors are
                    // reentrant, so the call does not block.
                    disposeBindings()
                }

                lifecycleJobs.addAll(createJobs())
            }
        }
    }

    open fun disposeBindings() {
        synchronized(lifecycleJobs) {
            lifecycleJobs.clear()
        }
    }

    protected fun jobsBuilder(parentJobs: List<Job>, block: JobBuilder.() -> Unit): List<Job> {
        val builder = JobBuilder(this, parentJobs = parentJobs)
        builder.block()
        return builder.jobs.toList()
    }

    class JobBuilder(
        private val viewModel: LifecycleViewModel<*>,
        parentJobs: List<Job>
    ) {

        /**
         * Starts from the caller's jobs, so the returned list holds them followed by every job
         * added in the block.
         */
        val jobs = mutableJobCollectionOf(parentJobs)

        fun <T> collect(flow: Flow<T>, scope: CoroutineScope, collect: suspend (T) -> Unit) {
            jobs += flow.onEach(collect).launchIn(scope)
        }

        fun <T> collect(flow: Flow<T>, collect: suspend (T) -> Unit) {
            jobs += flow.onEach(collect).launchIn(viewModel.viewModelScope)
        }

        fun launch(block: suspend CoroutineScope.() -> Unit) {
            jobs += viewModel.viewModelScope.launch(block = block)
        }

        fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) {
            jobs += scope.launch(block = block)
        }

        // Notifies the given properties whenever the flow emits.
        fun <T> bind(flow: Flow<T>, vararg properties: KProperty<*>) {
            collect(flow) {
                viewModel.notifyPropertiesChanged(*properties)
            }
        }

        fun <T> bind(flow: Flow<T>, property: KProperty<*>) {
            collect(flow) {
                viewModel.notifyPropertyChanged(property)
            }
        }

        /**
         * The callback runs before the notification, so observers reading the property see
         * whatever the callback set.
         */
        fun <T> bind(flow: Flow<T>, property: KProperty<*>, callback: suspend (T) -> Unit) {
            collect(flow) {
                callback(it)
                viewModel.notifyPropertyChanged(property)
            }
        }
    }
}
