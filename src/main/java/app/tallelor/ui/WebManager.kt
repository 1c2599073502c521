/*
 * Connects web-based streaming-service sign-in to the UI. It keeps an optional JavaScript
 * evaluator provider in a behavior subject and turns evaluator requests into streams that follow
 * whichever provider is currently set. It also opens localized links or login dialogs over the
 * current activity. The provider can be set, replaced or cleared at any time through
 * setJavaScriptEvaluatorProvider.
 */
package app.tallelor.ui

import android.content.Intent
import android.net.Uri
import app.tallelor.kit.libraries.APPLE_MUSIC
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.web.JavaScriptEvaluator
import app.tallelor.kit.web.JavaScriptEvaluatorProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import java.lang.ref.WeakReference
import java.util.Optional
import app.tallelor.ui.controls.StreamingServiceAuthenticationDialog
import javax.inject.Singleton

@Singleton
class WebManager {

    /**
     * Starts empty, so requests made before a provider is set emit an empty Optional until one
     * arrives.
     */
    private val javaScriptEvaluatorProvider : BehaviorSubject<Optional<JavaScriptEvaluatorProvider>>
            = BehaviorSubject.createDefault(Optional.empty())

    fun setJavaScriptEvaluatorProvider(provider : JavaScriptEvaluatorProvider?) {
        javaScriptEvaluatorProvider.onNext(Optional.ofNullable(provider))
    }

    /**
     * distinctUntilChanged ignores re-setting an equal Optional, and switchMap drops the previous
     * provider's stream when a new one arrives, so results always come from the latest provider;
     * every emission is delivered on the main thread.
     */
    fun requestJavascriptEvaluator(key : String, mainUrl : String) : Observable<Optional<WeakReference<JavaScriptEvaluator>>> =
        javaScriptEvaluatorProvider
            .distinctUntilChanged()
            .switchMap {
                if(it.isPresent) it.get().requestJavaScriptEvaluator(key, mainUrl)
                else Observable.just(Optional.empty())
            }
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Opens the URL held by the string resource, in the current language, in the browser. Does
     * nothing without a current activity.
     */
    fun launchLocalizedUrl(resId: Int) {
        val activity = TallelorUiComponent.manager.currentActivity.value ?: return
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(resId))))
    }

    fun showSpotifyLoginDialog() = showLoginDialog(AppScope.SPOTIFY)

    fun showAppleMusicLoginDialog() = showLoginDialog(AppScope.APPLE_MUSIC)

    // Shown over the current activity; without one nothing is shown.
    private fun showLoginDialog(scope: AppScope) {
        val activity = TallelorUiComponent.manager.currentActivity.value ?: return
        StreamingServiceAuthenticationDialog().apply {
            arguments = StreamingServiceAuthenticationDialog.constructArgs(scope)
        }.show(activity.supportFragmentManager, StreamingServiceAuthenticationDialog::class.java.simpleName)
    }
}
