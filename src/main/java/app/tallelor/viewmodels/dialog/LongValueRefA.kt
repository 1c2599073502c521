package app.tallelor.viewmodels.dialog

import app.tallelor.kit.model.settings.LongSetting

/**
 * Unbound: the setting is passed on each call. Writes take a non-null value.
 */
internal object LongValueRefA {
  public operator fun `get`(`$this`: LongSetting): Long? = `$this`.`value`

  public operator fun `set`(`$this`: LongSetting, `value`: Long) {
    `$this`.`value` = `value`
  }
}
