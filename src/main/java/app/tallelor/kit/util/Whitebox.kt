package app.tallelor.kit.util

/**
 * Uses the static type T. for_r uses the runtime class, which may be a subclass.
 */
inline fun <reified T : Any> for_(receiver: T) = Whitebox(receiver, T::class)
fun <T : Any> for_r(receiver: T) = Whitebox(receiver, receiver::class)
