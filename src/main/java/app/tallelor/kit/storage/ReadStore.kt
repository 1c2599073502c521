/*
 * Read side of a store: lookup by ID, bulk reads, membership checks, and a stream of write events
 * that subscribers can observe.
 */
package app.tallelor.kit.storage

import app.tallelor.kit.event.ResourceEvent
import io.reactivex.Observable

interface ReadStore<ID, R> {

  // gets
  operator fun get(id: ID): R?

  fun getAll(): List<R>

  fun getAllIds(): List<ID>

  fun getAll(ids: Set<ID>): List<R>

  // has

  fun contains(id: ID): Boolean

  // observe write events - subscribe
  val eventStream: Observable<ResourceEvent<ID, R>>

}
