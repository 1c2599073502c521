package app.tallelor.ui

import app.tallelor.kit.web.JavaScriptEvaluator
import app.tallelor.kit.web.JavaScriptEvaluatorProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import java.lang.ref.WeakReference
import java.util.Optional
import javax.inject.Singleton

@Singleton
class WebManager {

    private val javaScriptEvaluatorProvider : BehaviorSubject<Optional<JavaScriptEvaluatorProvider>>
            = BehaviorSubject.createDefault(Optional.empty())

    /**
     * Passing null clears the provider, and requesters then receive Optional.empty.
     */
    fun setJavaScriptEvaluatorProvider(provider : JavaScriptEvaluatorProvider?) {
        javaScriptEvaluatorProvider.onNext(Optional.ofNullable(provider))
    }

    /**
     * switchMap drops the old provider's stream on change; repeated equal values don't
     * resubscribe. Results arrive on the main thread.
     */
    fun requestJavascriptEvaluator(key : String, mainUrl : String) : Observable<Optional<WeakReference<JavaScriptEvaluator>>> =
        javaScriptEvaluatorProvider
            .distinctUntilChanged()
            .switchMap {
                if(it.isPresent) it.get().requestJavaScriptEvaluator(key, mainUrl)
                else Observable.just(Optional.empty())
            }
            .observeOn(AndroidSchedulers.mainThread())

}
