package app.tallelor.kit.conductor

import app.tallelor.kit.model.settings.PrefConfig

/**
 * Settings specific to behavior of the Tallelor playback subsystem.
 */
open class PlaybackSettings : PrefConfig("PlaybackSettings") {

  /**
   * The potential states for repeating current audio project.
   */
  enum class Repeat {
    /**
     * Off turns repeating off. The repeatState property below defaults to All, not to this value.
     */
    Off,
    All,
    One
  }

  /**
   * The state of replaying current media queue.
   */
  var repeatState: Repeat by Enum(Repeat.All)

  /**
   * Whether to pause playback between tracks.
   */
  var transitionPause by Boolean(false)

  /**
   * Whether to follow or crawl queue position to selected queue item.
   */
  var followQueueSelection by Boolean(false)

  /**
   * The last stored position in the queue.
   */
  var lastQueuePosition by Int(0)

}
