package app.tallelor.viewmodels.dialog

import app.tallelor.kit.model.settings.LongSetting

/**
 * Works on whichever LongSetting is passed in and stores a null value unchanged.
 */
internal object LongValueRefC {
  public operator fun `get`(`$this`: LongSetting): Long? = `$this`.`value`

  public operator fun `set`(`$this`: LongSetting, `value`: Long?) {
    `$this`.`value` = `value`
  }
}
