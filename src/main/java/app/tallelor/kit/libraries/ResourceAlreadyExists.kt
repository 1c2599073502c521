package app.tallelor.kit.libraries

/**
 * An Exception which occurs when adding a [Resource] that already exists.
 */
class ResourceAlreadyExists : RuntimeException("Resource already exists, deregister and register or use mutators to modify")
