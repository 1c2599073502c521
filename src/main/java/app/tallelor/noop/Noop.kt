package app.tallelor.noop

/**
 * Does nothing with its argument; passed as `::noop` where a callback is required.
 */
fun <T> noop(value: T) {}
