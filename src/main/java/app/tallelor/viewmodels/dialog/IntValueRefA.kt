package app.tallelor.viewmodels.dialog

import app.tallelor.kit.model.settings.IntSetting

/**
 * Works on the current value, not defaultValue. Unbound, and null passes through.
 */
internal object IntValueRefA {
  public operator fun `get`(`$this`: IntSetting): Int? = `$this`.`value`

  public operator fun `set`(`$this`: IntSetting, `value`: Int?) {
    `$this`.`value` = `value`
  }
}
