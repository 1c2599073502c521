/*
 * Publishes the in-app update status as a stream that starts at Uninitialized and changes only
 * when the matching activity result arrives.
 */
package app.tallelor.ui

import android.app.Activity
import android.content.Intent

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Follows the in-app update status. The store's update flow reports back through
 * onActivityResult with UPDATE_REQUEST_CODE.
 */
class TallelorUpdateManager {
    /**
     * The update flow must be started with this same value, because onActivityResult drops every
     * other request code.
     */
    val UPDATE_REQUEST_CODE = 0x5550

    /**
     * A BehaviorSubject, so a new subscriber gets the current status at once.
     */
    val statusObservable: Observable<UpdateStatus> = BehaviorSubject.createDefault(UpdateStatus.Uninitialized)

    /**
     * Results for other request codes are ignored. A confirmed update starts downloading; any
     * other result cancels it.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The cast holds because the field is created as a BehaviorSubject. This method is the
        // only place that emits on it.
        if (requestCode != UPDATE_REQUEST_CODE) return
        (statusObservable as BehaviorSubject<UpdateStatus>).onNext(
            if (resultCode == Activity.RESULT_OK) UpdateStatus.Downloading else UpdateStatus.Cancelled
        )
    }
}
