package app.tallelor.kit.queue

/**
 * Ignores the receiver's value; the left side is only evaluated, then block runs and Unit is
 * returned.
 */
private infix fun <T> T.then(block: () -> Unit) = block()
