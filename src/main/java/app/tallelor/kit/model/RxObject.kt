/*
 * Lets subclasses publish property changes to observers, both through RxJava and through coroutine
 * flows. Per-property streams are made lazily on first request and stored by property name: a
 * BehaviorSubject for Rx observers, a MutableStateFlow for flow collectors. Two object-wide
 * streams carry an RxObjectEvent for any change. A subclass changes a value and then calls notify
 * (directly, through setValue, or through tryNotify, which notifies only on a real change). notify
 * pushes only to streams that already exist; a stream made later reads the current value when it
 * is created.
 */
package app.tallelor.kit.model

import app.tallelor.kit.rxUtil.addTo
import app.tallelor.kit.rxUtil.subscribeUsing
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.util.InvalidObservableTypeFoundException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.io.InvalidObjectException
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty0
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

open class RxObject {

	/**
	 * Marked transient, so a deserializer that skips initializers can leave this null; the getter
	 * then makes a new, empty map.
	 */
	@Transient
	private var _fieldMap: MutableMap<String, Subject<Any>>? = mutableMapOf()

	protected val fieldMap: MutableMap<String, Subject<Any>>
		@Synchronized get(): MutableMap<String, Subject<Any>> {
			if (_fieldMap == null) {
				_fieldMap = mutableMapOf()
			}
			return _fieldMap!!
		}

	@Transient
	private var _flowMap: MutableMap<String, MutableStateFlow<*>>? = null

	/**
	 * Unlike fieldMap this getter has no lock of its own; it is read only inside
	 * synchronized(this) blocks in flowFor and notify.
	 */
	private val flowMap: MutableMap<String, MutableStateFlow<*>>
		get() {
			if (_flowMap == null) {
				_flowMap = mutableMapOf()
			}
			return _flowMap!!
		}

	@Transient
	private var _changeSubject: PublishSubject<RxObjectEvent>? = null

	@Deprecated(message = "Use Flow instead", replaceWith = ReplaceWith("onChange"), level = DeprecationLevel.WARNING)
	val onChangeRxEvent: Observable<RxObjectEvent>
		get() {
			// Made on first read and checked again inside the lock, so two threads reading at once
			// make only one subject. Until this is first read, notify sends it nothing.
			if (_changeSubject == null) {
				synchronized(this) {
					if (_changeSubject == null) {
						_changeSubject = PublishSubject.create()
					}
				}
			}
			// hide() keeps callers from pushing into the subject, and events are delivered on the
			// Android main thread.
			return _changeSubject!!.hide().observeOn(AndroidSchedulers.mainThread());
		}

	@Transient
	private var _changeSharedFlow: MutableSharedFlow<RxObjectEvent>? = null

	val onChangeEvent: SharedFlow<RxObjectEvent>
		get() {
			if (_changeSharedFlow == null) {
				synchronized(this) {
					if (_changeSharedFlow == null) {
						// Replay of 1 with DROP_OLDEST means tryEmit never fails. The seed event
						// names onChangeEvent itself, so a new collector receives one event at
						// once.
						_changeSharedFlow = MutableSharedFlow<RxObjectEvent>(1, 0, BufferOverflow.DROP_OLDEST)
							.apply { tryEmit(RxObjectEvent(this@RxObject, this@RxObject::onChangeEvent)) }
					}
				}
			}
			return _changeSharedFlow!!.asSharedFlow();
		}

	@Suppress("UNCHECKED_CAST")
	private fun <T> getProperty(property: KProperty<T>): T {
		// A bound reference such as this::name is read directly; an unbound one is called with
		// this object as its receiver.
		return if (property is KProperty0<*>) {
			property.get()
		} else {
			property.getter.call(this)
		} as T
	}

	@Deprecated(level = DeprecationLevel.WARNING, message = "Use Flow instead",  replaceWith = ReplaceWith(expression = "flowableForProperty(property)",))
	fun <T> observableForProperty(property: KProperty<T>): Observable<T> {
		// The first request for a name makes a subject that starts with the current value, or an
		// empty one if that value is null. New subscribers get the latest value first, and
		// distinctUntilChanged drops repeated values.
		var subject = fieldMap[property.name]
		if (subject == null) {
			subject = getProperty(property)?.let {
				BehaviorSubject.createDefault(it as Any)
			} ?: BehaviorSubject.create()
			fieldMap[property.name] = subject
		}
		@Suppress("UNCHECKED_CAST")
		return subject.hide()
				.observeOn(AndroidSchedulers.mainThread())
				.distinctUntilChanged()
			as? Observable<T> ?: throw InvalidObservableTypeFoundException()
	}

	/**
	 * Creating a flow and emitting into it (notify) hold this object's lock, so a value set on
	 * another thread while the flow is made is not lost.
	 */
	fun <T> flowFor(property: KProperty<T>) : StateFlow<T> = synchronized(this) {
		@Suppress("UNCHECKED_CAST")
		val flow = flowMap[property.name] as? MutableStateFlow<T> ?: run {
			MutableStateFlow(getProperty(property)).also { flowMap[property.name] = it }
		}
		flow.asStateFlow()
	}

	@Deprecated(level = DeprecationLevel.WARNING, message = "Use the simpler \"flowFor\"",  replaceWith = ReplaceWith(expression = "flowFor(property)",))
	fun <T> flowableForProperty(property: KProperty<T>) : StateFlow<T> = flowFor(property)

	operator fun <T> get(property: KProperty<T>) : StateFlow<T> = flowFor(property)

	@Suppress("UNCHECKED_CAST")
	fun <T> notify(property: KProperty<T>) {
		// Each stream gets the event only if it was already created; none are made here.
		_changeSubject?.onNext(RxObjectEvent(this, property))
		// The flow keeps only the latest event, so a slow collector may miss events that come
		// quickly one after another; an event equal to the last one is still emitted.
		_changeSharedFlow?.tryEmit(RxObjectEvent(this, property))
		fieldMap[property.name]?.onNext(getProperty(property) as Any)

		// This takes the same lock as flowFor, so a flow cannot be made between reading the value
		// and emitting it. A StateFlow ignores a value equal to the one it holds.
		synchronized(this) { (flowMap[property.name] as? MutableStateFlow<T>)?.tryEmit(getProperty(property)) }
	}

	protected fun <T> notify(property: KProperty<T>, block: () -> Unit) {
		// The change runs before notify, so notify reads the new value.
		block()
		notify(property)
	}

	protected fun <T> setValue(property: KMutableProperty0<T>, value: T) {
		// This writes the backing field directly, skipping any custom setter, then notifies. A
		// property with no backing field throws InvalidObjectException.
		val javaField = property.javaField ?: throw InvalidObjectException("KProperty must have backing field to call `tempAccessField`")
		if (javaField.isAccessible) {
			javaField.set(this, value)
		} else {
			try {
				// The field is made accessible only for this write, and the finally block turns
				// access off again even if set throws.
				javaField.isAccessible = true
				javaField.set(this, value)
			} finally {
				javaField.isAccessible = false
			}
		}
		notify(property)
	}

	@Suppress("UNCHECKED_CAST")
	protected fun <T> tryNotify(property: KMutableProperty<T>, block: () -> Unit): Boolean {
		// Reads the value before and after block and compares them with !=. For example, if the
		// value is 3 and block sets 3, the result is false and nothing is sent; if block sets 4,
		// notify runs and the result is true.
		val isGetterAccessible = property.getter.isAccessible
		try {
			property.getter.isAccessible = true
			val oldValue = if (property is KProperty0<*>) {
				property.get()
			} else {
				property.getter.call(this)
			} as T
			block()
			val newValue: T = if (property is KProperty0<*>) {
				property.get()
			} else {
				property.getter.call(this)
			} as T
			if (oldValue != newValue) {
				notify(property)
				return true
			} else {
				return false
			}
		} finally {
			property.isAccessible = isGetterAccessible
		}
	}

	@CheckReturnValue
	@Deprecated(message = "Use flow")
	fun <T> subscribe(property: KProperty<T>, block: (T) -> Unit): Disposable {
		// The returned Disposable must be kept and disposed by the caller to stop delivery.
		return this.observableForProperty(property).subscribe { param: T -> block(param) }
	}

	@Deprecated(message = "Use flow")
	fun <T> coSubscribe(property: KProperty<T>,
						coroutineScope: CoroutineScope,
						block: suspend (CoroutineContext, T) -> Unit): Disposable {
		// Each emitted value starts a new coroutine in the given scope, so handlers for quick
		// successive values may run at the same time. block receives that coroutine's context.
		return this.observableForProperty(property).subscribe { param: T -> coroutineScope.launch { block(this.coroutineContext, param) } }
	}

	@Deprecated(message = "Use flow")
	fun <T> subscribe(property: KProperty<T>, disposable: SafeCompositeDisposable, block: (T) -> Unit): Disposable {
		return observableForProperty(property)
				.subscribeUsing(disposable, block)
	}

	@Deprecated(message = "Use flow")
	fun <T> coSubscribe(property: KProperty<T>,
						disposable: SafeCompositeDisposable,
						coroutineScope: CoroutineScope,
						block: suspend (CoroutineContext, T) -> Unit): Disposable {
		return observableForProperty(property)
				.subscribeUsing(disposable) { param: T -> coroutineScope.launch { block(this.coroutineContext, param) } }
	}

	@Deprecated(message = "Use flow")
	fun <T> subscribe(property: KProperty<T>) = IntermediateSubscribe(this, property)

	@Deprecated(message = "Use flow")
	class IntermediateSubscribe<T>(private val receiver: RxObject, property: KProperty<T>) {

		private val property = property

		@CheckReturnValue
		@Deprecated(message = "Use flow")
		infix fun with(handler: (T) -> Unit): Disposable {
			return receiver.observableForProperty(property).subscribe { handler(it) }
		}

		@Deprecated(message = "Use flow")
		fun with(compositeDisposable: SafeCompositeDisposable, handler: (T) -> Unit): Disposable {
			return receiver.observableForProperty(property)
					.subscribeUsing(compositeDisposable, handler)
		}

		@Deprecated(message = "Use <Observable>.subscribe(<PropertyName>).with(compositeDisposable) { ... }", replaceWith = ReplaceWith("with(compositeDisposable)"))
		infix fun using(compositeDisposable: SafeCompositeDisposable): DisposeBagSubscribe<T> {
			// The returned object holds the composite, and its with call adds the new subscription
			// to it through addTo.
			return DisposeBagSubscribe(compositeDisposable, receiver, property)
		}

		@Deprecated(message = "Use flow")
		class DisposeBagSubscribe<T>(private val compositeDisposable: SafeCompositeDisposable, private val receiver: RxObject, property: KProperty<T>) {

			private val property = property

			@Deprecated(message = "Use <Observable>.subscribe(<PropertyName>).with(compositeDisposable) { ... }", replaceWith = ReplaceWith("handler"))
			infix fun with(handler: (T) -> Unit): Disposable {
				return receiver.observableForProperty(property)
						.subscribe { handler(it) }
						.addTo(compositeDisposable)
			}
		}
	}
}
