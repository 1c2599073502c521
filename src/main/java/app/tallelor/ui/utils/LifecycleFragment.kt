/*
 * Ties jobs to the resumed state: onResume adds what createJobs returns to the collection, and
 * onPause calls clear on it.
 */
package app.tallelor.ui.utils

import androidx.fragment.app.Fragment

import app.tallelor.kit.util.MutableJobCollection
import app.tallelor.kit.util.mutableJobCollectionOf

import kotlinx.coroutines.Job

abstract class LifecycleFragment: Fragment() {

    private var lifecycleJobs: MutableJobCollection = mutableJobCollectionOf()

    abstract fun createJobs(): List<Job>

    override fun onResume() {
        super.onResume()
        setupBindings()
    }

    override fun onPause() {
        super.onPause()
        disposeBindings()
    }

    private fun setupBindings() {
        // Skips createJobs while the collection still holds entries, so a resume without a
        // preceding pause does not add jobs twice.
        if (lifecycleJobs.count() > 0) { return }
        lifecycleJobs.addAll(createJobs())
    }

    private fun disposeBindings() {
        lifecycleJobs.clear()
    }

}
