package app.tallelor.viewmodels.dialog

import app.tallelor.kit.model.settings.IntSetting

/**
 * Works on value of whichever IntSetting is passed in. Null is allowed.
 */
internal object IntValueRefB {
  public operator fun `get`(`$this`: IntSetting): Int? = `$this`.`value`

  public operator fun `set`(`$this`: IntSetting, `value`: Int?) {
    `$this`.`value` = `value`
  }
}
