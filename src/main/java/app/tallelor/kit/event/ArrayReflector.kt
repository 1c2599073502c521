/*
 * Applies array events to a mutable list so that the list mirrors the event stream. The Flow
 * extension runs each passing event through reflectInto and then forwards it unchanged. A begin
 * event replaces the whole contents and a clear event empties the list. Insert and remove indices
 * are clamped into range, while bulk removals and moves skip any index that is out of range.
 */
package app.tallelor.kit.event

import androidx.core.math.MathUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

fun <E> Flow<ArrayEvent<E>>.reflectInto(array: MutableList<E>): Flow<ArrayEvent<E>> {
    return onEach { reflectInto(it, array) }
}

fun <E> reflectInto(event: ArrayEvent<E>, array: MutableList<E>) {

    // lastIndex is -1 for an empty list, so maxOf keeps the clamp range at 0..0. For example, a
    // remove at index 7 on a 3-element list removes index 2.
    val maxIndex = maxOf(0, array.lastIndex)

    when (event) {

        is ArrayBeginEvent ->
            array.apply {
                clear()
                addAll(event.elements)
            }

        is ArrayClearEvent ->
            array.clear()

        is ArrayRemovedEvent ->
            array.removeAt(
                index = MathUtils.clamp(event.index, 0, maxIndex)
            )

        is ArrayRemovedManyEvent ->
            event.events
                .filter {
                    // Bad indices are dropped, duplicates are removed once, and removal runs from
                    // the highest index down so it never shifts a pending index; indices 1 and 3
                    // remove 3 first, then 1.
                    it.index in array.indices
                }
                .distinctBy { it.index }
                .sortedByDescending { it.index }
                .forEach {
                    array.removeAt(it.index)
                }

        // An insert may also go after the last element, so its index clamps into 0..size.
        is ArrayInsertedEvent ->
            array.add(
                index = MathUtils.clamp(event.index, 0, array.size),
                element = event.element
            )

        is ArrayInsertedManyEvent ->
            array.addAll(
                index = MathUtils.clamp(event.index, 0, array.size),
                elements = event.elements
            )

        is ArrayMoveEvent ->
            if (event.to in array.indices &&
                event.from in array.indices
            ) {
                // The target index applies to the list after the removal: moving from 0 to 2 on
                // [a,b,c] yields [b,c,a].
                val element = array.removeAt(event.from)
                array.add(event.to, element)
            }
    }
}
