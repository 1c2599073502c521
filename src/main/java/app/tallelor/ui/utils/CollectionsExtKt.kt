/*
 * Small collection helpers that act on, or hand back, the receiver only when a predicate holds.
 */
package app.tallelor.ui.utils

public inline fun <E, T:MutableList<E>> T.addIf(item: E, crossinline predicate: (T) -> Boolean) {
    if (predicate(this)) {
        add(item);
    }
}

/**
 * An empty receiver passes this check and is returned, while takeIfAny below returns null for it.
 */
public inline fun <E, T: Iterable<E>> T.takeIfNone(crossinline predicate: (E) -> Boolean): T? {
    return if (none { predicate(it) }) this else null;
}

public inline fun <E, T: Iterable<E>> T.takeIfAny(crossinline predicate: (E) -> Boolean): T? {
    return if (any { predicate(it) }) this else null;
}
