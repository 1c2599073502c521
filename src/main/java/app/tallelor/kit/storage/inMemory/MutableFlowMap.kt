/*
 * Keeps resources in an in-memory map and applies every write to that map before publishing a
 * matching event on sharedEventFlow. Updates change the stored object itself by writing each
 * changed property's backing field through tempAccessField. itemValue turns the event stream into
 * a per-key StateFlow that runs in this store's own coroutine scope.
 */
package app.tallelor.kit.storage.inMemory

import app.tallelor.kit.event.BulkResourceEvent
import app.tallelor.kit.event.ResourceDeregisteredEvent
import app.tallelor.kit.event.ResourceModifiedEvent
import app.tallelor.kit.event.ResourceRegisteredEvent
import app.tallelor.kit.event.SingleResourceEvent
import app.tallelor.kit.resources.ResourceNotFoundException
import app.tallelor.kit.storage.store.AsyncWriteStore
import app.tallelor.kit.storage.store.ChangeSet
import app.tallelor.kit.storage.store.ReadStoreImpl
import java.io.InvalidObjectException
import java.lang.reflect.Field
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.javaField
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.stateIn

/**
 * Runs [block] on the backing field of this property, making the field accessible
 * for the duration of the call if it is not already.
 */
inline fun <T> KProperty<*>.tempAccessField(block: (Field) -> T): T {
    // A property with no backing field, such as one with a computed getter, has a null javaField
    // and ends the call with InvalidObjectException.
    val field = javaField
        ?: throw InvalidObjectException("KProperty must have backing field to call `tempAccessField`")
    // A field that is already accessible is used as is, so its accessibility is not reset
    // afterwards.
    if (field.isAccessible) {
        return block(field)
    }
    // The finally block makes the field inaccessible again even when block throws.
    return try {
        field.isAccessible = true
        block(field)
    } finally {
        field.isAccessible = false
    }
}

open class MutableFlowMap<ID : Any, R : Any>(
    resources: Map<ID, R>? = null,
    val coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default
) : ReadStoreImpl<ID, R>(), AsyncWriteStore<ID, R>, CoroutineScope {

    /**
     * The given map is copied, so later writes never touch the caller's map; null gives an empty
     * map.
     */
    protected override val resources = resources?.toMutableMap() ?: mutableMapOf()

    /**
     * The context holds only the dispatcher and no Job, and stateIn in itemValue launches its
     * sharing coroutine in this scope.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineDispatcher

    override suspend fun register(key: ID, r: R) {
        resources[key] = r
        sharedEventFlow.nextRegisteredEvent(key, r)
    }

    /**
     * All entries are written first, and then one bulk event is published for the whole batch
     * rather than one event per key.
     */
    override suspend fun registerMany(rs: Map<ID, R>) {
        val addedResources = mutableMapOf<ID, R>()
        for ((key, r) in rs) {
            resources[key] = r
            addedResources[key] = r
        }
        sharedEventFlow.nextRegisteredManyEvent(addedResources)
    }

    override suspend fun delete(key: ID) {
        resources.remove(key)
        sharedEventFlow.nextDeregisteredEvent(key)
    }

    /**
     * The event lists every key as given, including keys that were not stored.
     */
    override suspend fun deleteMany(keys: Collection<ID>) {
        for (key in keys) {
            resources.remove(key)
        }
        sharedEventFlow.nextDeregisteredManyEvent(keys)
    }

    override suspend fun update(key: ID, changeSet: ChangeSet<R>): R {
        // A missing key throws before any field is written, and no event is sent.
        val resource = resources[key] ?: throw ResourceNotFoundException()
        for ((prop, newValue) in changeSet.allProperties) {
            prop.tempAccessField {
                it.set(resource, newValue)
            }
        }
        sharedEventFlow.nextModifiedEvent(key, resource, changeSet)
        // The fields were written into the stored instance itself, so the returned object and the
        // event's resource are that same stored object.
        return resource
    }

    override suspend fun updateMany(rs: Map<ID, ChangeSet<R>>) {
        // The keys are handled in the map's iteration order. If a later key is missing, earlier
        // resources have already been changed when the exception is thrown, and no event is
        // published.
        val event = rs.mapTo(ArrayList(rs.size)) { (key, changeSetWithId) ->
            val resource = resources[key] ?: throw ResourceNotFoundException()

            for ((prop, newValue) in changeSetWithId.allProperties) {
                prop.tempAccessField {
                    it.set(resource, newValue)
                }
            }
            ResourceModifiedEvent(
                resourceId = key,
                resource = resource,
                changeSet = changeSetWithId
            )
        }
        sharedEventFlow.nextModifiedManyEvent(event)
    }

    override suspend fun clear() {
        // The keys are copied into a list first because resources.keys is a live view and would be
        // empty once the map is cleared.
        val removedKeys = resources.keys.toList()
        resources.clear()
        sharedEventFlow.nextDeregisteredManyEvent(removedKeys)
    }

    fun itemValue(key: ID): StateFlow<R?> {
        // The starting value is read from resources at call time, and again once upstream has
        // subscribed, so a write in between is not lost. After that only events naming key
        // change it, and upstream runs only while subscribed.
        return eventFlow
            .onSubscription {
                // A present value becomes a registered event and an absent one a deregistered
                // event, so the map step below yields either the resource or null.
                emit(resources[key]?.let { ResourceRegisteredEvent(key, it) } ?: ResourceDeregisteredEvent(key))
            }
            .filter { event ->
                (event as? SingleResourceEvent)?.resourceId == key
                        || (event as? BulkResourceEvent)?.contains(key) == true
            }
            .map { event ->
                when (event) {
                    is ResourceModifiedEvent<ID, R> -> event.resource
                    is ResourceRegisteredEvent<ID, R> -> event.resource
                    is ResourceDeregisteredEvent<ID, R> -> null
                    else -> throw RuntimeException("unsupported resource event, all event types must be considered")
                }
            }
            .stateIn(this, SharingStarted.WhileSubscribed(), resources[key])
    }
}
