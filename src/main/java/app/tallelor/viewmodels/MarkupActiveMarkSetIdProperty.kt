/*
 * Read-only reference to Markup.activeMarkSetId: get casts the receiver to Markup and returns its
 * URID, which may be null.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.model.Markup
import kotlin.jvm.internal.PropertyReference1Impl

internal object MarkupActiveMarkSetIdProperty : PropertyReference1Impl(
    Markup::class.java,
    "activeMarkSetId",
    "getActiveMarkSetId()Lapp/tallelor/kit/resources/URID;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as Markup).activeMarkSetId
}
