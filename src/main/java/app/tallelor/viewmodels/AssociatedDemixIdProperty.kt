/*
 * Exposes Project.associatedDemixID as a mutable property reference, where get and set both cast
 * the receiver they are given to Project.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.resources.models.Project
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AssociatedDemixIdProperty : MutablePropertyReference1Impl(
    Project::class.java,
    "associatedDemixID",
    "getAssociatedDemixID()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as Project).associatedDemixID

    /**
     * Null clears the ID; a non-null value that is not a String fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Project).associatedDemixID = value as String?
    }
}
