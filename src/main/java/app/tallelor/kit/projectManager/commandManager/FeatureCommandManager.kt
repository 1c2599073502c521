/*
 * Runs queued feature commands through the inherited command processor and hands each command the
 * current feature list just before it runs. The list sits in a state flow, so observers see each
 * replacement. Failures are logged with their stack trace, and closing the manager also closes
 * every feature that is Closeable.
 */
package app.tallelor.kit.projectManager.commandManager

import android.util.Log
import app.tallelor.kit.commands.CommandProcessor
import app.tallelor.kit.commands.CommandQueueItem
import app.tallelor.kit.projectManager.features.EmptyFeatureList
import app.tallelor.kit.projectManager.features.FeatureList
import app.tallelor.kit.util.ALog
import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class FeatureCommandManager(coroutineContext: CoroutineContext) :
    CommandProcessor<FeatureCommand>(coroutineContext) {

    private val _features = MutableStateFlow<FeatureList>(EmptyFeatureList)
    val featuresFlow: StateFlow<FeatureList> = _features.asStateFlow()
    var features: FeatureList
        get() = _features.value
        set(value) {
            _features.value = value
        }

    override suspend fun preProcessItem(item: CommandQueueItem<FeatureCommand>) {
        super.preProcessItem(item)
        // The list is set here, per item, so a command gets the list that is current when
        // preProcessItem runs, not the one from when the command was created.
        item.command.features = features
    }

    override suspend fun itemFailed(item: CommandQueueItem<FeatureCommand>, exception: Exception) {
        super.itemFailed(item, exception)

        // canonicalName is null for anonymous or local classes, so the simple name serves as the
        // tag then.
        val tag = this::class.java.canonicalName ?: this::class.java.simpleName
        ALog.println(Log.ERROR, tag, "Exception while running command: ${item.command}\n${android.util.Log.getStackTraceString(exception)}")
    }

    override fun close() {
        super.close()

        for (feature in features) {
            (feature as? Closeable)?.close()
        }
    }
}
