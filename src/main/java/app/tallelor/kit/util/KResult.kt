package app.tallelor.kit.util

/**
 * Holds an untyped value, and nothing checks it against T.
 */
class KResult<T>(internal val value: Any?) : ResultInterface
