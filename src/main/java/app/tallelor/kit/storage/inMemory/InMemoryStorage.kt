/*
 * Keeps resources in a mutable map keyed by the ID that idExtractor derives, and serves reads
 * straight from that map. Register, delete and update each publish an event through one
 * EventSubject, whose observable eventStream returns; clear empties the map without publishing.
 * Update writes change set values into the stored object's backing fields by reflection, so it
 * mutates the same instance that readers already hold.
 */
package app.tallelor.kit.storage.inMemory

import app.tallelor.kit.event.EventSubject
import app.tallelor.kit.event.ResourceEvent
import app.tallelor.kit.resources.ResourceNotFoundException
import app.tallelor.kit.storage.store.ChangeSet
import app.tallelor.kit.storage.ReadStore
import app.tallelor.kit.storage.ReadWriteStore
import io.reactivex.Observable
import java.io.InvalidObjectException
import kotlin.reflect.jvm.javaField

open class InMemoryStorage<ID : Any, R>(
  override val idExtractor: (R) -> ID, resources: Set<R>? = null,
) : ReadWriteStore<ID, R> {

  /**
   * Seeding through associateBy keeps the last of any resources that share an ID.
   */
  val resources: MutableMap<ID, R> = resources?.associateBy(idExtractor)?.toMutableMap()
    ?: mutableMapOf()

  private val eventStreamSubject = EventSubject<ID, R>()

  override operator fun get(id: ID): R? {
    return resources[id]
  }

  override fun getAll(): List<R> {
    return resources.values.toList()
  }

  override fun getAllIds(): List<ID> {
    return resources.keys.toList()
  }

  /**
   * IDs with no stored resource are skipped, so the result can be shorter than ids.
   */
  override fun getAll(ids: Set<ID>): List<R> {
    val list: MutableList<R> = mutableListOf()
    ids.forEach() {
      val r = get(it)
      if (r != null) list.add(r)
    }
    return list
  }

  override fun contains(id: ID): Boolean {
    return resources.containsKey(id)
  }

  override suspend fun register(r: R) {
    val id = idExtractor(r)
    // Registering an ID that already exists replaces the stored resource and still emits a
    // registered event.
    resources[id] = r
    eventStreamSubject.nextRegisteredEvent(id, r)
  }

  override suspend fun registerMany(rs: List<R>) {
    rs.forEach { register(it) }
  }

  override fun delete(id: ID) {
    resources.remove(id)
    // The deregistered event is sent even when no resource had that ID.
    eventStreamSubject.nextDeregisteredEvent(id)
  }

  @Throws(InvalidObjectException::class, IllegalAccessException::class)
  override fun update(id: ID, changeSet: ChangeSet<R>): R {
    val resource = resources[id] ?: throw ResourceNotFoundException()
    // Values are written one at a time, so a failure partway through leaves the fields already
    // written changed and publishes no event.
    changeSet.allProperties.forEach { (prop, value) ->
      val field = prop.javaField
        ?: throw InvalidObjectException("KProperty must have backing field to call `tempAccessField`")
      // Private backing fields are opened only for the write and closed again afterwards
      if (field.isAccessible) {
        field.set(resource, value)
      } else {
        try {
          field.isAccessible = true
          field.set(resource, value)
        } finally {
          field.isAccessible = false
        }
      }
    }
    eventStreamSubject.nextModifiedEvent(id, resource, changeSet)
    return resource
  }

  override fun clear() {
    resources.clear()
  }

  override val eventStream: Observable<ResourceEvent<ID, R>>
    get() = eventStreamSubject.asObservable

  fun asReadOnlyStorage(): ReadStore<ID, R> {
    return this
  }

}
