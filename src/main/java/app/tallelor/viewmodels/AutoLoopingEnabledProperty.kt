/*
 * Read-only reference to Markup.autoLoopingEnabled: get casts its receiver to Markup and returns
 * the flag boxed as Any.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.model.Markup
import kotlin.jvm.internal.PropertyReference1Impl

internal object AutoLoopingEnabledProperty : PropertyReference1Impl(
    Markup::class.java,
    "autoLoopingEnabled",
    "getAutoLoopingEnabled()Z",
    0
) {
    override fun get(receiver: Any?): Any = (receiver as Markup).autoLoopingEnabled
}
