package app.tallelor.kit.storage

import kotlin.reflect.KMutableProperty1

/**
 * Changes to a resource are stored in a ChangeSet, which a store then applies to the resource on update.
 */
interface IChangeSet<T> : Iterable<KMutableProperty1<T, *>> {

  /**
   * ChangeSet returns itself here, so several sets can be chained.
   */
  @Throws(ChangeSetIgnoredPropertyException::class)
  operator fun <R : Any> set(property: KMutableProperty1<T, R>, value: R): ChangeSet<T>

}
