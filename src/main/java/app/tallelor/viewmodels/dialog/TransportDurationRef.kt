/*
 * Unbound accessor: the Transport is passed on each call, and its duration is read or replaced as
 * a Time.
 */
package app.tallelor.viewmodels.dialog

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.model.Transport

internal object TransportDurationRef {
  public operator fun `get`(`$this`: Transport): Time = `$this`.duration

  public operator fun `set`(`$this`: Transport, `value`: Time) {
    `$this`.duration = `value`
  }
}
