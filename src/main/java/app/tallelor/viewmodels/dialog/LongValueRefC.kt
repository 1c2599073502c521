package app.tallelor.viewmodels.dialog

import app.tallelor.kit.model.settings.LongSetting

/**
 * Works on whichever LongSetting is passed in; writes take a non-null value.
 */
internal object LongValueRefC {
  public operator fun `get`(`$this`: LongSetting): Long? = `$this`.`value`

  public operator fun `set`(`$this`: LongSetting, `value`: Long) {
    `$this`.`value` = `value`
  }
}
