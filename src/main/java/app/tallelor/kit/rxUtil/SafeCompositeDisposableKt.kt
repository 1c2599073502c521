/*
 * Subscribes to an Observable or takes an existing Disposable, and registers it with a
 * SafeCompositeDisposable so that disposing the container ends the subscription.
 */
package app.tallelor.kit.rxUtil

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Deprecated("use flowable instaed")
fun <T> Observable<T>.subscribeUsing(compositeDisposable: SafeCompositeDisposable, block: (T) -> Unit) : Disposable {
  val disposable = this.subscribe { block(it) };
  return disposable.addTo(compositeDisposable);
}

@Deprecated("use flowable instaed")
fun <T> Observable<T>.coSubscribeUsing(compositeDisposable: SafeCompositeDisposable, coroutineScope: CoroutineScope, block: suspend (T) -> Unit) : Disposable {
  // Each item launches its own coroutine, so blocks may interleave, and disposing the subscription
  // does not cancel coroutines already launched.
  val disposable = this.subscribe { coroutineScope.launch { block(it) } };
  return disposable.addTo(compositeDisposable);
}

/**
 * Returns the result of add, not the receiver, so unlike addTo it cannot be chained.
 */
fun Disposable.using(compositeDisposable: SafeCompositeDisposable) : Boolean {
  return compositeDisposable.add(this);
}

fun Disposable.addTo(compositeDisposable: SafeCompositeDisposable): Disposable {
  compositeDisposable.add(this);
  return this;
}
