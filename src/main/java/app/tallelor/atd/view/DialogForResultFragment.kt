/*
 * Lets a dialog fragment be shown from a coroutine that suspends until the subclass reports a
 * Result through receiver. Each showForResult overload installs a fresh receiver, shows the dialog
 * on the main thread and awaits the deferred that receiver completes.
 */
package app.tallelor.atd.view

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class DialogForResultFragment<T> : DialogFragment {
    /**
     * Subclasses call this to deliver the outcome; only showForResult assigns it.
     */
    protected lateinit var receiver: (Result<T>) -> Unit

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    constructor() : super()

    suspend fun showForResult(
        manager: FragmentManager,
        tag: String,
    ): Result<T> {
        return withContext(Dispatchers.Main) {
            val deferral = CompletableDeferred<Result<T>>()
            // Installed before show so a receiver exists before the dialog can report; a later
            // call replaces it.
            receiver = {
                deferral.complete(it)
            }
            this@DialogForResultFragment.show(manager, tag)
            // Suspends until receiver is invoked; if it never is, this waits until the caller is
            // cancelled.
            return@withContext deferral.await()
        }
    }

    suspend fun showForResult(
        transaction: FragmentTransaction,
        tag: String,
    ): Result<T> {
        return withContext(Dispatchers.Main) {
            val deferral = CompletableDeferred<Result<T>>()
            receiver = {
                deferral.complete(it)
            }
            this@DialogForResultFragment.show(transaction, tag)
            return@withContext deferral.await()
        }
    }
}
