/*
 * A base view model stores data-binding values in a map keyed by BR id and notifies registered
 * callbacks when a value changes. It is also a lifecycle observer that forwards each event to a
 * tree of child view models, held by weak references. Children made through create or attached
 * through register are recorded in lifecycleRegistry and receive the parent's lifecycleOwner.
 * Their callbacks are then replayed so they catch up to the parent's currentLifecycleState. config
 * must be set through initialize before the first read of assetProvider or any create overload
 * that reads this.config. Back presses go to children first, depth-first, and reach this model's
 * own onBackPressed only if no child consumes them.
 */
package app.tallelor.ui.databinding

import android.util.Log
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.tallelor.annotations.BuilderInterface
import app.tallelor.kit.interfaces.TranslatorInterface
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.getWeakRef
import app.tallelor.ui.BR
import app.tallelor.ui.interfaces.AssetProvider
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlin.reflect.full.createInstance

/**
 * CONFIG is the config type passed to initialize. The model is the Observable that binding layouts
 * subscribe to, and the lifecycle observer whose callbacks are passed on to its children.
 */
abstract class BindableViewModel<CONFIG: BindableViewModel.Config>:
    ViewModel(), Observable,
    DefaultLifecycleObserver
{
    // Caches the provider returned by the config's factory. It is held weakly, so once the
    // provider is collected the getter calls the factory again.
    private var _assetProvider: WeakReference<AssetProvider>? = null

    // Set only by initialize. Reading it earlier throws UninitializedPropertyAccessException;
    // isInitialized lets callers check first.
    lateinit var config: CONFIG
        private set

    var lifecycleOwner: WeakReference<LifecycleOwner>? = null
        set(value) {
            // Each child's own setter passes the owner further down, so one assignment reaches the
            // whole subtree. Assigning null, as deregister does, clears it for grandchildren too.
            field = value
            // Propagate the new owner to all of our registered children
            synchronized(lifecycleRegistry) {
                lifecycleRegistry.forEach {
                    it.get()?.lifecycleOwner = value
                }
            }
        }

    // A single instance is used so that addOnPropertyChangedObserver and
    // removeOnPropertyChangedObserver pass the same object. Changes from other Observables are
    // routed into onObservedPropertyChanged.
    private val _observer = object: Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            onObservedPropertyChanged(sender, propertyId)
        }
    }

    // Holds the last lifecycle event this model ran, with ON_ANY meaning none yet.
    // transitionLifecycleTo reads it to choose which callbacks to replay, and create and register
    // pass it so children catch up.
    var currentLifecycleState: Lifecycle.Event = Lifecycle.Event.ON_ANY
        private set

    // Holds the callbacks added by binding layouts; notifyPropertyChanged and
    // notifyPropertiesChanged notify them.
    private val _callbacks = PropertyChangeRegistry()
    // Stores every bindable value by BR id. A missing key and a stored null both read as null.
    private val _data = mutableMapOf<Int, Any?>()

    // Holds the children. Every access locks on the list itself. Entries whose child has been
    // collected stay until create purges them.
    protected val lifecycleRegistry = mutableListOf<WeakReference<BindableViewModel<*>>>()

    // When false, backPressed skips the children and goes straight to onBackPressed.
    var childrenHandleBackNavigation: Boolean = true

    fun isInitialized(): Boolean { return this::config.isInitialized }

    val assetProvider: AssetProvider
        get() {
        // On first read the cache is null, so the config's factory runs and its result is cached
        // weakly. Later reads reuse it until it is collected.
        return _assetProvider?.get() ?: config.assetProvider().also {
            // Update weakref
            _assetProvider = it.getWeakRef()
        }
    }

    val translator: TranslatorInterface
        get() { return assetProvider as TranslatorInterface }

    // Subclasses that override this must call super, or config stays uninitialized and
    // isInitialized returns false.
    open fun initialize(config: CONFIG) {
        this.config = config
    }

    fun initialize(builder: ConfigBuilder<out BuilderInterface<CONFIG>, CONFIG>) {
        // This throws NullPointerException if build returns null.
        this.initialize(builder.build()!!)
    }

    fun <TValue> trySetValue(brId: Int, value: TValue): Boolean {
        // The comparison uses equals. Setting a list equal to the stored one returns false and
        // notifies nothing. Setting null on an absent key also returns false and leaves the key
        // absent.
        return if(_data[brId] == value) {
            false
        } else {
            _data[brId] = value
            notifyPropertyChanged(brId)
            true
        }
    }

    // This behaves like trySetValue without reporting whether anything changed.
    fun <TValue> setValue(brId: Int, value: TValue) {
        if(_data[brId] == value) {
            return
        } else {
            _data[brId] = value
            notifyPropertyChanged(brId)
        }
    }

    // The value is stored without notifying. Bindings keep showing the old value until some later
    // notification for the same id.
    fun <TValue> setValueSilent(brId: Int, value: TValue) {
        if(_data[brId] == value) {
            return
        } else {
            _data[brId] = value
        }
    }

    // This stores and notifies even when the new value equals the stored one. Use it for objects
    // changed in place, where equals would report no change.
    fun <TValue> forceSetValue(brId: Int, value: TValue) {
        _data[brId] = value
        notifyPropertyChanged(brId)
    }

    fun <R> getValue(brId: Int): R? {
        // R is erased, so the cast checks nothing. A value of another type is returned as is and
        // fails only where the caller uses it as R.
        return _data[brId] as? R
    }

    fun <R> getValue(brId: Int, default: () -> R): R {
        // A stored null counts as absent. If id 5 has no value, default() runs and its result is
        // stored without notifying, so later reads skip default. If default returns null, it runs
        // again on every read.
        return _data[brId]
            .takeIf { it != null }
            ?.let { it as R }
            ?: default().also { _data[brId] = it }
    }

    fun <R> getValue(brId: Int, default: R): R {
        // The default is evaluated by the caller before the call, even when a value is already
        // stored.
        return getValue(brId) { default }
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
        _callbacks.remove(callback)
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
        _callbacks.add(callback)
    }

    /**
     * A property stored under its BR id: the given one, else the one named like the property
     * (a Boolean `isX` falls back to `x`, as data binding names its getter).
     */
    fun <V> bindable(default: V, id: Int? = null): ReadWriteProperty<Any?, V> = object : ReadWriteProperty<Any?, V> {
        // Without an explicit id, brIdFor scans the BR class by reflection on every read and
        // write.
        override fun getValue(thisRef: Any?, property: KProperty<*>): V = this@BindableViewModel.getValue(id ?: brIdFor(property), default)
        // Writes go through setValue, so assigning an equal value does not notify.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) = this@BindableViewModel.setValue(id ?: brIdFor(property), value)
    }

    /**
     * As bindable, without a default: reads null until set.
     */
    fun <V> bindable(): ReadWriteProperty<Any?, V> = object : ReadWriteProperty<Any?, V> {
        // as V is unchecked, so the null of an unset property passes through here unchanged.
        override fun getValue(thisRef: Any?, property: KProperty<*>): V = this@BindableViewModel.getValue<V>(brIdFor(property)) as V
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) = this@BindableViewModel.setValue(brIdFor(property), value)
    }

    /**
     * As bindable, but every write notifies, also when the value is equal (an object changed in
     * place).
     */
    fun <V> forceBindable(): ReadWriteProperty<Any?, V> = object : ReadWriteProperty<Any?, V> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): V = this@BindableViewModel.getValue<V>(brIdFor(property)) as V
        // Every assignment stores and notifies, even when nothing differs by equals.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) = forceSetValue(brIdFor(property), value)
    }

    // Example: a property isLoading has no BR field of that name, so "is" is removed and the first
    // letter lowercased, giving loading, which is looked up instead. A name with neither form in
    // BR throws NoSuchElementException.
    private fun brIdFor(property: KProperty<*>): Int {
        val name = property.name
        val fields = BR::class.java.declaredFields
        val field = fields.find { it.name == name }
            ?: name.removePrefix("is").replaceFirstChar { it.lowercaseChar() }
                .let { short -> fields.find { it.name == short } }
            ?: throw NoSuchElementException("No BR id for ${property.name}")
        // BR ids are static int fields, so they are read with a null receiver.
        return field.getInt(null)
    }

    // This hook runs for changes on other Observables that this model's observer was added to
    // through addOnPropertyChangedObserver.
    protected open fun onObservedPropertyChanged(sender: Observable?, propertyId: Int) { }

    // This hook runs for every notification, including those from forceSetValue, notify and bound
    // flows.
    protected open fun onPropertyChanged(propertyId: Int) { }

    fun notifyPropertyChanged(fieldId: Int) {
        // The hook runs before the binding callbacks, so subclass state can be updated before
        // layouts read the property.
        onPropertyChanged(fieldId)
        _callbacks.notifyCallbacks(this, fieldId, null)
    }

    fun notifyPropertiesChanged(vararg fieldIds: Int) {
        // Each id gets its hook and then its callbacks before the next id is handled, in the order
        // given.
        for(id in fieldIds) {
            onPropertyChanged(id)
            _callbacks.notifyCallbacks(this, id,null)
        }
    }
    protected fun notify(fieldId: Int, block: () -> Unit) {
        // If block throws, no notification is sent.
        block()
        notifyPropertyChanged(fieldId)
    }

    fun <T> bind(flow: Flow<T>, fieldId: Int): Job {
        // The emitted value is ignored; each emission only tells bindings to reread fieldId.
        // Collection runs in viewModelScope and stops when the view model is cleared; the returned
        // Job can cancel it earlier.
        return flow
            .onEach { notifyPropertyChanged(fieldId) }
            .launchIn(viewModelScope)
    }

    fun <T> bind(flow: Flow<T>, fieldId: Int, callback: (T) -> Unit): Job {
        return flow
            .onEach {
                // The callback runs first so that the value it stores is what bindings read after
                // the notification.
                callback(it)
                notifyPropertyChanged(fieldId)
            }
            .launchIn(viewModelScope)
    }

    // This is a member extension, so it can only be called in the scope of a BindableViewModel.
    // Changes on the receiver then reach viewModel.onObservedPropertyChanged.
    fun Observable.addOnPropertyChangedObserver(viewModel: BindableViewModel<*>) {
        this.addOnPropertyChangedCallback(viewModel._observer)
    }

    fun Observable.removeOnPropertyChangedObserver(viewModel: BindableViewModel<*>) {
        this.removeOnPropertyChangedCallback(viewModel._observer)
    }


    override fun onCreate(owner: LifecycleOwner) {
        // The state is recorded before forwarding. The registry is copied under the lock and
        // iterated outside it, so a child that registers or deregisters during its callback does
        // not alter the list being walked. Collected children are skipped.
        currentLifecycleState = Lifecycle.Event.ON_CREATE
        synchronized(lifecycleRegistry) { lifecycleRegistry.toMutableList() }.forEach {
            it.get()?.onCreate(owner)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        currentLifecycleState = Lifecycle.Event.ON_RESUME
        synchronized(lifecycleRegistry) { lifecycleRegistry.toMutableList() }.forEach {
            it.get()?.onResume(owner)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        currentLifecycleState = Lifecycle.Event.ON_PAUSE
        synchronized(lifecycleRegistry) { lifecycleRegistry.toMutableList() }.forEach {
            it.get()?.onPause(owner)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        currentLifecycleState = Lifecycle.Event.ON_START
        synchronized(lifecycleRegistry) { lifecycleRegistry.toMutableList() }.forEach {
            it.get()?.onStart(owner)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        currentLifecycleState = Lifecycle.Event.ON_STOP
        synchronized(lifecycleRegistry) { lifecycleRegistry.toMutableList() }.forEach {
            it.get()?.onStop(owner)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Children are forwarded onDestroy but stay in the registry, and their owner is left
        // unchanged.
        currentLifecycleState = Lifecycle.Event.ON_DESTROY
        synchronized(lifecycleRegistry) { lifecycleRegistry.toMutableList() }.forEach {
            it.get()?.onDestroy(owner)
        }
    }

    inline fun <reified R: BindableViewModel<Config>> create(): R {
        // The child receives the parent's own config object. R must be constructible without
        // arguments.
        return create(R::class, Config::class, this.config, null)
    }

    inline fun <reified R: BindableViewModel<Config>> create(noinline init: (R.() -> Unit)): R {
        return create(R::class, Config::class, this.config, init)
    }

    inline fun <reified R: BindableViewModel<TConfig>, TConfig: Config> create(
        builder: ConfigBuilder<out BuilderInterface<TConfig>, TConfig>
    ): R {
        // The parent's asset provider factory is handed to the builder before build, so the child
        // resolves assets the same way as the parent.
        val config = builder
            .assetProvider(this.config.assetProvider)
            .build()!!
        return create(R::class, config::class, config, null)
    }
    inline fun <reified R: BindableViewModel<TConfig>, TConfig: Config> create(
        builder: ConfigBuilder<out BuilderInterface<TConfig>, TConfig>,
        noinline init: (R.() -> Unit)
    ): R {
        val config = builder
            .assetProvider(this.config.assetProvider)
            .build()!!
        return create(R::class, config::class, config, init)
    }

    inline fun <reified R: BindableViewModel<TConfig>, TConfig: Config>
    create(config: TConfig): R {
        // The given config is used as is; the parent's asset provider is not applied to it.
        return create(R::class, config::class, config, null)
    }

    inline fun <reified R: BindableViewModel<TConfig>, TConfig: Config> create(
        config: TConfig,
        noinline init: (R.() -> Unit)
    ): R {
        return create(R::class, config::class, config, init)
    }

    fun <R: BindableViewModel<Config>> create(
        viewModelClass: KClass<R>
    ): R {
        // This is the non-reified form for callers holding a KClass. The child shares this.config.
        return create(viewModelClass, Config::class, this.config, null)
    }

    fun <R: BindableViewModel<Config>> create(
        viewModelClass: KClass<R>,
        init: (R.() -> Unit)
    ): R {
        return create(viewModelClass, Config::class, this.config, init)
    }

    fun <TConfig: Config, R: BindableViewModel<TConfig>> create(
        viewModelClass: KClass<R>,
        config: TConfig,
        onCreated: (R.() -> Unit)? = null
    ): R {
        // onCreated defaults to null, so no init block runs.
        return create(viewModelClass, config::class, config, onCreated)
    }

    fun <TConfig: Config, TViewModel: BindableViewModel<TConfig>>
    create(
        viewModelClass: KClass<TViewModel>,
        configClass: KClass<out TConfig>,
        config: TConfig,
        init: (TViewModel.() -> Unit)?
    ): TViewModel {
        return try {
            // createInstance throws IllegalArgumentException unless the class has a constructor
            // with no parameters, or only optional ones.
            val newViewModel = viewModelClass.createInstance()
            synchronized(this.lifecycleRegistry) {
                // Dead entries are purged here before the new child is added.
                lifecycleRegistry.removeAll { it.get() == null }
                this.lifecycleRegistry.add(newViewModel.getWeakRef())
            }
            // init runs after config is set, so it can read config or assetProvider. It runs
            // before the owner is assigned and before any lifecycle callback.
            newViewModel.initialize(config)
            init?.invoke(newViewModel)
            newViewModel.lifecycleOwner = this.lifecycleOwner
            // Example: with the parent at ON_RESUME, the new child is at ON_ANY, so it receives
            // onCreate, onStart and onResume. Without a parent owner, no replay happens and the
            // child stays at ON_ANY until the parent's next event is forwarded.
            this.lifecycleOwner?.get()?.also { newViewModel.transitionLifecycleTo(it, this.currentLifecycleState) }
            newViewModel
        } catch(ex: ClassCastException) {
            // Only ClassCastException is logged here, under this class's name. It is then
            // rethrown, so the caller still receives it.
            ALog.println(Log.ERROR, javaClass.canonicalName ?: javaClass.simpleName, Log.getStackTraceString(ex))
            throw ex
        }
    }

    private fun _invokeState(
        owner: LifecycleOwner,
        callable: (LifecycleOwner) -> Unit
    ) {
        // Kotlin picks this overload over the vararg one for a single callable.
        callable(owner)
    }

    private fun _invokeState(
        owner: LifecycleOwner,
        vararg callables: (LifecycleOwner) -> Unit
    ) {
        // Callables run in the order given. Each lifecycle callback updates currentLifecycleState
        // and forwards to children, so a replay also walks the subtree.
        for(callable in callables) {
            callable(owner)
        }
    }
    fun transitionLifecycleTo(owner: LifecycleOwner, state: Lifecycle.State) {
        // Each state maps to the event that enters it. INITIALIZED replays nothing.
        when(state) {
            Lifecycle.State.CREATED -> this.transitionLifecycleTo(owner, Lifecycle.Event.ON_CREATE)
            Lifecycle.State.DESTROYED -> this.transitionLifecycleTo(owner, Lifecycle.Event.ON_DESTROY)
            Lifecycle.State.RESUMED -> this.transitionLifecycleTo(owner, Lifecycle.Event.ON_RESUME)
            Lifecycle.State.STARTED -> this.transitionLifecycleTo(owner, Lifecycle.Event.ON_START)
            Lifecycle.State.INITIALIZED -> Unit
        }
    }

    // Replays the callbacks that lead from the current state to the given event
    fun transitionLifecycleTo(owner: LifecycleOwner, event: Lifecycle.Event) {
        when(event) {
            // A target of ON_ANY tears the model down to destroyed. From ON_RESUME it runs
            // onPause, onStop and onDestroy, ending at ON_DESTROY.
            Lifecycle.Event.ON_ANY -> {
                when(this.currentLifecycleState) {
                    Lifecycle.Event.ON_RESUME -> {
                        this._invokeState(owner,
                            this::onPause,
                            this::onStop,
                            this::onDestroy
                        )
                    }
                    Lifecycle.Event.ON_START -> {
                        this._invokeState(owner,
                            this::onStop,
                            this::onDestroy
                        )
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        this._invokeState(owner,
                            this::onStop,
                            this::onDestroy
                        )
                    }
                    Lifecycle.Event.ON_CREATE -> {
                        this._invokeState(owner,
                            this::onDestroy
                        )
                    }
                    Lifecycle.Event.ON_STOP -> {
                        this._invokeState(owner,
                            this::onDestroy
                        )
                    }
                    Lifecycle.Event.ON_DESTROY,
                    Lifecycle.Event.ON_ANY
                        -> Unit
                }
            }
            // From ON_RESUME only onPause runs, ending at ON_PAUSE, which still counts as started.
            // From ON_DESTROY the model is created and started again.
            Lifecycle.Event.ON_START -> {
                when(this.currentLifecycleState) {
                    Lifecycle.Event.ON_RESUME -> {
                        this._invokeState(owner,
                            this::onPause
                        )
                    }
                    Lifecycle.Event.ON_CREATE -> {
                        this._invokeState(owner,
                            this::onStart
                        )
                    }
                    Lifecycle.Event.ON_STOP -> {
                        this._invokeState(owner,
                            this::onStart
                        )
                    }
                    Lifecycle.Event.ON_ANY -> {
                        this._invokeState(owner,
                            this::onCreate,
                            this::onStart
                        )
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        this._invokeState(owner,
                            this::onCreate,
                            this::onStart
                        )
                    }
                    Lifecycle.Event.ON_PAUSE,
                    Lifecycle.Event.ON_START
                        -> Unit
                }
            }
            // From ON_STOP or ON_CREATE, onStart runs before onResume. From ON_DESTROY or ON_ANY,
            // the model is created first.
            Lifecycle.Event.ON_RESUME -> {
                when(this.currentLifecycleState) {
                    Lifecycle.Event.ON_START -> {
                        this._invokeState(owner,
                            this::onResume
                        )
                    }
                    Lifecycle.Event.ON_STOP -> {
                        this._invokeState(owner,
                            this::onStart,
                            this::onResume
                        )
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        this._invokeState(owner,
                            this::onResume
                        )
                    }
                    Lifecycle.Event.ON_CREATE -> {
                        this._invokeState(owner,
                            this::onStart,
                            this::onResume
                        )
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        this._invokeState(owner,
                            this::onCreate,
                            this::onStart,
                            this::onResume
                        )
                    }
                    Lifecycle.Event.ON_ANY -> {
                        this._invokeState(owner,
                            this::onCreate,
                            this::onStart,
                            this::onResume
                        )
                    }
                    Lifecycle.Event.ON_RESUME -> Unit
                }
            }
            // This table matches the ON_START target. From ON_CREATE only onStart runs, ending at
            // ON_START rather than ON_PAUSE.
            Lifecycle.Event.ON_PAUSE -> {
                when(this.currentLifecycleState) {
                    Lifecycle.Event.ON_RESUME -> {
                        this._invokeState(owner,
                            this::onPause
                        )
                    }
                    Lifecycle.Event.ON_CREATE -> {
                        this._invokeState(owner,
                            this::onStart
                        )
                    }
                    Lifecycle.Event.ON_STOP -> {
                        this._invokeState(owner,
                            this::onStart
                        )
                    }
                    Lifecycle.Event.ON_ANY -> {
                        this._invokeState(owner,
                            this::onCreate,
                            this::onStart
                        )
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        this._invokeState(owner,
                            this::onCreate,
                            this::onStart
                        )
                    }
                    Lifecycle.Event.ON_START,
                    Lifecycle.Event.ON_PAUSE
                        -> Unit
                }
            }
            // From ON_DESTROY or ON_ANY only onCreate runs; the resulting ON_CREATE counts as
            // stopped, so onStop is not called.
            Lifecycle.Event.ON_STOP -> {
                when(this.currentLifecycleState) {
                    Lifecycle.Event.ON_RESUME -> {
                        this._invokeState(owner,
                            this::onPause,
                            this::onStop
                        )
                    }
                    Lifecycle.Event.ON_START -> {
                        this._invokeState(owner,
                            this::onStop
                        )
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        this._invokeState(owner,
                            this::onStop
                        )
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        this._invokeState(owner,
                            this::onCreate
                        )
                    }
                    Lifecycle.Event.ON_ANY -> {
                        this._invokeState(owner,
                            this::onCreate
                        )
                    }
                    Lifecycle.Event.ON_CREATE,
                    Lifecycle.Event.ON_STOP
                        -> Unit
                }
            }
            // From ON_START or ON_PAUSE, onStop runs and the state ends at ON_STOP. Both ON_STOP
            // and ON_CREATE mean the created state, so no further call is needed.
            Lifecycle.Event.ON_CREATE -> {
                when(this.currentLifecycleState) {
                    Lifecycle.Event.ON_ANY -> {
                        this._invokeState(owner,
                            this::onCreate
                        )
                    }
                    Lifecycle.Event.ON_START -> {
                        this._invokeState(owner,
                            this::onStop
                        )
                    }
                    Lifecycle.Event.ON_RESUME -> {
                        this._invokeState(owner,
                            this::onPause,
                            this::onStop
                        )
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        this._invokeState(owner,
                            this::onStop
                        )
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        this._invokeState(owner,
                            this::onCreate
                        )
                    }
                    Lifecycle.Event.ON_CREATE,
                    Lifecycle.Event.ON_STOP
                        ->  Unit
                }
            }
            // From ON_RESUME, onPause, onStop and onDestroy run in turn. Already destroyed or
            // never-created models get no calls.
            Lifecycle.Event.ON_DESTROY -> {
                when(this.currentLifecycleState) {
                    Lifecycle.Event.ON_RESUME -> {
                        this._invokeState(owner,
                            this::onPause,
                            this::onStop,
                            this::onDestroy
                        )
                    }
                    Lifecycle.Event.ON_START -> {
                        this._invokeState(owner,
                            this::onStop,
                            this::onDestroy
                        )
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        this._invokeState(owner,
                            this::onStop,
                            this::onDestroy
                        )
                    }
                    Lifecycle.Event.ON_CREATE -> {
                        this._invokeState(owner,
                            this::onDestroy
                        )
                    }
                    Lifecycle.Event.ON_STOP -> {
                        this._invokeState(owner,
                            this::onDestroy
                        )
                    }
                    Lifecycle.Event.ON_ANY,
                    Lifecycle.Event.ON_DESTROY
                        -> Unit
                }
            }
        }
    }

    // Presence is checked by identity, so registering the same instance twice does nothing. Unlike
    // create, this does not purge dead entries. The replay runs while the parent's lock is held.
    fun register(viewModel: BindableViewModel<*>) =
        synchronized(this.lifecycleRegistry) {
            if(!this.lifecycleRegistry.any { it.get() === viewModel }) {
                this.lifecycleRegistry.add(viewModel.getWeakRef())
                viewModel.lifecycleOwner = this.lifecycleOwner
                this.lifecycleOwner?.get()?.also {
                    viewModel.transitionLifecycleTo(
                        it,
                        this.currentLifecycleState
                    )
                }
            }
        }

    // Every entry for the instance is removed and its owner cleared through the subtree. The child
    // receives no lifecycle callback, so it stays in its current state.
    fun deregister(viewModel: BindableViewModel<*>) {
        synchronized(this.lifecycleRegistry) {
            if(this.lifecycleRegistry.any { it.get() === viewModel }) {
                this.lifecycleRegistry.removeAll { (it.get() === viewModel) }
                viewModel.lifecycleOwner = null
            }
        }
    }

    // Example: with children A and B, if A returns false and B returns true, the result is true
    // and this model's onBackPressed is not called. Each child applies the same rule to its own
    // children.
    fun backPressed(): Boolean {
        if(!childrenHandleBackNavigation) {
            return onBackPressed()
        }
        synchronized(lifecycleRegistry) { lifecycleRegistry.toMutableList() }.forEach {
            if(it.get()?.backPressed() == true) {
                return true
            }
        }
        return onBackPressed()
    }

    // By default a press is not consumed.
    protected open fun onBackPressed(): Boolean {
        return false
    }

    interface Config {
        /**
         * This is a factory rather than a provider. The assetProvider getter calls it whenever its
         * weak cache is empty.
         */
        val assetProvider: () -> AssetProvider
    }

    // SELF is the type returned for chaining.
    interface ConfigBuilder<SELF, CONFIG: Config>: BuilderInterface<CONFIG> {
        fun assetProvider(in_value: () -> AssetProvider): SELF
    }

    companion object {
        fun defaultConfig(): ConfigBuilder<BuilderInterface<Config>, Config> {
            return object : ConfigBuilder<BuilderInterface<Config>, Config> {
                /**
                 * Calling build before assetProvider throws UninitializedPropertyAccessException
                 * when this is read.
                 */
                private lateinit var out: () -> AssetProvider

                override fun assetProvider(in_value: () -> AssetProvider): BuilderInterface<Config> {
                    this.out = in_value
                    return this
                }

                override fun build(): Config {
                    // Each build captures the current factory, so a later assetProvider call does
                    // not change configs already built.
                    return object : Config {
                        override val assetProvider: () -> AssetProvider = out
                    }
                }
            }
        }
    }
}
