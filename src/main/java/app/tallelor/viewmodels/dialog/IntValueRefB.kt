package app.tallelor.viewmodels.dialog

import app.tallelor.kit.model.settings.IntSetting

/**
 * Works on value of whichever IntSetting is passed in. Writes take a non-null value.
 */
internal object IntValueRefB {
  public operator fun `get`(`$this`: IntSetting): Int? = `$this`.`value`

  public operator fun `set`(`$this`: IntSetting, `value`: Int) {
    `$this`.`value` = `value`
  }
}
