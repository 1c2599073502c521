package app.tallelor.viewmodels.dialog

import app.tallelor.kit.model.settings.LongSetting

/**
 * Takes the setting on each call. Reads and writes value; writes take a non-null value.
 */
internal object LongValueRefB {
  public operator fun `get`(`$this`: LongSetting): Long? = `$this`.`value`

  public operator fun `set`(`$this`: LongSetting, `value`: Long) {
    `$this`.`value` = `value`
  }
}
