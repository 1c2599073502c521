/*
 * ResourceManager keeps one ResourceProvider per AppScope and routes resource lookups to it.
 * Registrations live in a reactive map, and the provider view is rebuilt from that map on every
 * access. Lookups by scope or type try the scope first and then fall back to the first match of
 * the type. Collection queries go to every provider, and a paginator merges the results.
 * Registering the first ProjectLibrary also makes it the primary one, which is published to both a
 * StateFlow and an Rx subject.
 */
package app.tallelor.kit.resources

import app.tallelor.kit.libraries.Library
import app.tallelor.kit.libraries.ProjectLibrary
import app.tallelor.kit.libraries.registration.Registration
import app.tallelor.kit.storage.store.CollectionResult
import app.tallelor.kit.util.kotlinFlow.MutableFlowMap2
import app.tallelor.kit.util.kotlinFlow.map
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.Optional
import kotlin.reflect.KClass
import kotlin.reflect.full.cast
import kotlin.reflect.full.safeCast
import kotlin.jvm.java
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest

class ResourceManager(
    private val workerScope: CoroutineScope = CoroutineScope(Dispatchers.Default)
) : ResourceProvider {
    override val primaryScope: AppScope = AppScope.INVALID

    private val registrations = MutableFlowMap2<AppScope, Registration>()
    /**
     * Rebuilt on every read and keyed by each library's own primaryScope, not by its map key. A
     * registration stored under several scopes therefore appears once, and when two libraries
     * share a primaryScope, associate keeps the later one.
     */
    private val providers get() = registrations.values.associate { (it.library.primaryScope to it.library) }

    override val scopes get() = providers.keys.toList()

    /**
     * Recomputes on every change to the registration map; distinct drops the repeats that
     * fillAllScopes creates when one library sits under several scopes.
     */
    fun <R : ResourceProvider> providerFlow(clazz: KClass<R>): StateFlow<Collection<R>> =
        registrations.valueFlow().map(workerScope) { regs ->
            regs.map { it.library }.distinct().filterIsInstance(clazz.java)
        }

    @Deprecated("Use _primaryProjectLibraryFlow")
    private val primaryProjectLibrarySubject =
        BehaviorSubject.createDefault<Optional<ProjectLibrary>>(Optional.ofNullable(null))

    @Deprecated("Use primaryProjectLibraryFlow")
    val primaryProjectLibraryObservable: Observable<Optional<ProjectLibrary>>
        get() = primaryProjectLibrarySubject.hide()

    private val _primaryProjectLibraryFlow = MutableStateFlow<ProjectLibrary?>(null)
    val primaryProjectLibraryFlow: StateFlow<ProjectLibrary?>
        get() = _primaryProjectLibraryFlow.asStateFlow()
    /**
     * Switches to the status flow of the newest non-null primary library, so it emits nothing
     * while no primary is set.
     */
    val primaryProjectLibraryStateFlow: Flow<Library.State>
        get() = _primaryProjectLibraryFlow
            .filterNotNull().flatMapLatest { it.status.flow }

    var primaryProjectLibrary: ProjectLibrary?
        get() = _primaryProjectLibraryFlow.value
        /**
         * Writes both streams so Rx subscribers and flow collectors always see the same value.
         */
        private set(v) {
            _primaryProjectLibraryFlow.value = v
            primaryProjectLibrarySubject.onNext(Optional.ofNullable<ProjectLibrary>(v))
        }

    operator fun get(scope: AppScope): ResourceProvider = providers[scope]
        ?: throw ResourceScopeUnavailableException("No Provider registered for the given scope: $scope")

    operator fun <R : ResourceProvider> get(clazz: KClass<R>) = getProvider(clazz, null)

    inline fun <reified R : ResourceProvider> getProvider(scope: AppScope? = null) =
        getProvider(R::class, scope)

    inline fun <reified R : Registration> getRegistration(scope: AppScope? = null) =
        getRegistration(R::class, scope)

    /**
     * An exact scope hit of the right type wins. Otherwise any registration of that type is
     * returned, whatever its scope. For example, if scope A holds a type X and Y is requested, the
     * first Y found anywhere is used.
     */
    fun <R : Registration> getRegistration(clazz: KClass<R>, scope: AppScope? = null): R {
        scope?.let { clazz.safeCast(registrations[scope])?.let { return@getRegistration it } }
        val registration = registrations.values.firstOrNull(clazz::isInstance)
            ?: throw ResourceScopeUnavailableException(
                "Could not find Registration for scope `${scope}` of type `${clazz.qualifiedName}`"
            )
        return clazz.cast(registration)
    }

    fun <R : ResourceProvider> getProvider(clazz: KClass<R>, scope: AppScope? = null): R {
        // get(scope) throws for a scope with no provider, so the type fallback below is only
        // reached when the scope exists but holds another type.
        scope?.let { clazz.safeCast(get(scope))?.let { return@getProvider it } }
        val registration = providers.values.firstOrNull(clazz::isInstance)
            ?: throw ResourceScopeUnavailableException(
                "Could not find ResourceProvider for scope `${scope}` of type `${clazz.qualifiedName}`"
            )
        return clazz.cast(registration)
    }

    /**
     * Unlike get, this returns null for both a missing scope and a wrong type.
     */
    fun <R> getScopedProvider(clazz: Class<R>, scope: AppScope): R? =
        providers[scope]?.let { if (clazz.isInstance(it)) clazz.cast(it) else null }

    /**
     * With fillAllScopes, the same registration is put under each of the library's scopes, and put
     * replaces whatever was there before.
     */
    suspend fun registerProvider(registration: Registration, fillAllScopes: Boolean = false) {
        if (!fillAllScopes) {
            this.registrations.put(registration.library.primaryScope, registration)
        } else {
            registration.library.scopes.forEach {
                this.registrations.put(it, registration)
            }
        }
        // Only the first ProjectLibrary to be registered becomes primary; later ones leave it
        // unchanged.
        if (registration.library is ProjectLibrary && primaryProjectLibrary == null)
            primaryProjectLibrary = registration.library as ProjectLibrary
    }

    /**
     * Registers in array order, each under its primary scope only.
     */
    suspend fun registerProviders(registrations: Array<out Registration>) =
        registrations.forEach {
            registerProvider(it)
        }

    val allProviders get() = providers.values.toList()

    fun <R> getProviders(clazz: Class<R>) = providers.values.filterIsInstance(clazz)

    /**
     * Routes by the URID's scope and throws when that scope has no provider.
     */
    override suspend fun <R : Resource> get(clazz: KClass<R>, urid: URID) =
        get(urid.scope).get(clazz, urid)

    override suspend fun <R : Resource> getAll(clazz: KClass<R>): Paginator2<Any, R> =
        ResourceManagerPaginator(providers.values.map { it.getAll(clazz) })

    override suspend fun <R : Resource> getAll(clazz: KClass<R>, parentUrid: URID): Paginator2<Any, R> =
        ResourceManagerPaginator(providers.values.map { it.getAll(clazz, parentUrid) })

    override suspend fun <R : Resource> getAll(clazz: KClass<R>, urids: Collection<URID>): Paginator2<Any, R> =
        ResourceManagerPaginator(providers.values.map { it.getAll(clazz, urids) })

    override suspend fun <R : Resource> getAllUrids(clazz: KClass<R>): Paginator2<Any, URID> =
        ResourceManagerPaginator(providers.values.map { it.getAllUrids(clazz) })

    /**
     * Filters only the items the merged paginator already holds; it fetches no further pages.
     */
    suspend inline fun <reified R : Resource> getAllUrids(scope: AppScope) =
        getAllUrids(R::class).itemsFlow.value.filter { it.scope == scope }

    override suspend fun getAll(urids: Collection<URID>): Paginator2<Any, Pair<URID, Resource>> =
        ResourceManagerPaginator(providers.values.map { it.getAll(urids) })

    /**
     * An unknown scope yields false instead of throwing.
     */
    override suspend fun contains(urid: URID): Boolean =
        providers[urid.scope]?.contains(urid) ?: false

    private class ResourceManagerPaginator<T>(
        val paginators: List<Paginator2<Any, T>>,
    ) : Paginator2<Any, T>() {
        override val hasMore: Boolean
            get() = paginators.any { it.hasMore }

        init {
            // Copies each child's current items in at construction, blocking the calling thread
            // until addAll finishes.
            runBlocking {
                addAll(paginators.flatMap { it })
            }
        }

        /**
         * Asks each child with more data for the remaining quota, in order. With maxAmount 10, a
         * first child returning 6 leaves 4 for the next, and the loop stops once 10 is reached.
         */
        override suspend fun onGetMore(maxAmount: Int): CollectionResult<T> {
            var count = 0
            val list = mutableListOf<T>()
            for (paginator in paginators) {
                if (paginator.hasMore) {
                    val data = paginator.getMore(maxAmount - count).resources
                    count += data.size
                    addAll(data)
                    list.addAll(data)
                    if (count >= maxAmount) break
                }
            }
            return CollectionResult(list, -1)
        }
    }

    /**
     * Saves after each URID. If a later scope is unknown, get throws, but the deletions already
     * saved stay in place.
     */
    suspend fun delete(urids: Set<URID>) {
        urids.forEach {
            get(it.scope).toMutable().let { provider ->
                provider.deregister(it)
                provider.save()
            }
        }
    }
}
