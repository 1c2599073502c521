/*
 * Wraps an RxJava CompositeDisposable and forwards every container call to it. After dispose, a
 * fresh CompositeDisposable replaces the old one, so later adds are tracked instead of being
 * disposed at once.
 */
package app.tallelor.kit.rxUtil

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer

class SafeCompositeDisposable(vararg resources: Disposable) : Disposable, DisposableContainer {
  private var _internal: CompositeDisposable = CompositeDisposable(resources.asIterable())

  /**
   * Because dispose swaps in a new container, this reports false once dispose has returned.
   */
  override fun isDisposed(): Boolean {
    return _internal.isDisposed;
  }

  override fun dispose() {
    // The lock only keeps concurrent dispose calls from interleaving; the forwarding methods do
    // not take it.
    synchronized(this) {
      _internal.dispose();
      _internal = CompositeDisposable();
    }
  }

  override fun add(d: Disposable): Boolean {
    return _internal.add(d);
  }

  override fun remove(d: Disposable): Boolean {
    return _internal.remove(d);
  }

  override fun delete(d: Disposable): Boolean {
    return _internal.delete(d);
  }

  fun clear() {
    _internal.clear();
  }

  fun size() : Int {
    return _internal.size();
  }

  fun addAll(vararg ds: Disposable?): Boolean {
    return _internal.addAll(*ds);
  }

  operator fun plusAssign(disposable: Disposable)  {
    _internal.add(disposable);
  }
}
