/*
 * Marks properties that ChangeSet.set refuses; runtime retention lets set's reflective annotation
 * check see it.
 */
package app.tallelor.kit.storage.store

@Retention(AnnotationRetention.RUNTIME)
public annotation class ChangeSetIgnore
