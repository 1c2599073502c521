package app.tallelor.kit.storage

import app.tallelor.kit.storage.store.ChangeSet
import java.io.InvalidObjectException

interface WriteStore<ID, R> {

  /**
   * Gives each resource's key; registering under an existing id replaces that entry.
   */
  val idExtractor: (R) -> ID

  //register
  suspend fun register(r: R)

  suspend fun registerMany(rs: List<R>)

  // update - sending every call to eventbus.
  @Throws(InvalidObjectException::class, IllegalAccessException::class)
  fun update(id: ID, changeSet: ChangeSet<R>): R

  // delete
  fun delete(id : ID)

  // clear
  fun clear()

}
