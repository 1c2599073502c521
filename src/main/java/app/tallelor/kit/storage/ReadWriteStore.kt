package app.tallelor.kit.storage

/**
 * ReadWriteStore provides both a ReadStore (read-only version of store)
 * and WriteStore (write operations against the store).
 */
interface ReadWriteStore<ID, R> : ReadStore<ID, R>, WriteStore<ID, R>
