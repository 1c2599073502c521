/*
 * Stores the queue's current index and exposes its value as a state flow.
 */
package app.tallelor.kit.queue

import kotlinx.coroutines.flow.StateFlow

public interface QueuePrefs {
  public var currentIndex: Int
  public val currentIndexFlow: StateFlow<Int>
}
