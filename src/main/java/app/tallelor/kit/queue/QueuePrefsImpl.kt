/*
 * Keeps the current index as a preference named after the QueueManager class, defaulting to -1 (no
 * current entry), and exposes a flow of its value.
 */
package app.tallelor.kit.queue

import app.tallelor.kit.model.settings.PrefConfig
import kotlinx.coroutines.flow.StateFlow

internal class QueuePrefsImpl : PrefConfig(QueueManager::class.java.simpleName), QueuePrefs {
  override var currentIndex: Int by Int(-1)
  override val currentIndexFlow: StateFlow<Int>
    get() = flowableForProperty(QueuePrefsImpl::currentIndex)
}
