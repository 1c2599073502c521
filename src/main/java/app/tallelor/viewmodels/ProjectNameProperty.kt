package app.tallelor.viewmodels

import app.tallelor.kit.resources.models.Project
import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable reference to Project.projectName. set accepts a String, and other types fail.
 */
internal object ProjectNameProperty : MutablePropertyReference1Impl(
    Project::class.java,
    "projectName",
    "getProjectName()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as Project).projectName

    override fun set(receiver: Any?, value: Any?) {
        (receiver as Project).projectName = value as String
    }
}
