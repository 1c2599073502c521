/*
 * Mutable reference to MarkSet.marks, the list of URIDs on whichever MarkSet is passed as
 * receiver.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.MarkSet
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object MarkSetMarksProperty : MutablePropertyReference1Impl(
    MarkSet::class.java,
    "marks",
    "getMarks()Ljava/util/List;",
    0
) {
    override fun get(receiver: Any?): Any = (receiver as MarkSet).marks

    /**
     * The cast to List<URID> is unchecked, so the element types are not verified; null or a value
     * that is not a List fails.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as MarkSet).marks = value as List<URID>
    }
}
