package app.tallelor.viewmodels.dialog

import app.tallelor.kit.model.settings.IntSetting

/**
 * Works on the current value, not defaultValue. Unbound; writes take a non-null value.
 */
internal object IntValueRefA {
  public operator fun `get`(`$this`: IntSetting): Int? = `$this`.`value`

  public operator fun `set`(`$this`: IntSetting, `value`: Int) {
    `$this`.`value` = `value`
  }
}
