package app.tallelor.kit.util.flow

/**
 * Runs [block] on a fresh [Next] with the receiver as argument and returns its result.
 */
inline fun <T : Any, R> T.flow(block: Next.(T) -> R): R {
    return Next().block(this)
}

/**
 * Runs [block] on a new [Continue] with the receiver as argument and returns that [Continue].
 */
inline fun <T : Any> T.flow(block: Next.(T) -> Unit): Continue {
    // The returned Continue holds no values, because anything the Unit block passes along is
    // dropped.
    val next = Continue()
    next.block(this)
    return next
}
