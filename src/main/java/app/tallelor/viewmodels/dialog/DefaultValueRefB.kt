package app.tallelor.viewmodels.dialog

import app.tallelor.kit.model.settings.IntSetting

/**
 * Works on defaultValue of the given IntSetting. Writes take a non-null value.
 */
internal object DefaultValueRefB {
  public operator fun `get`(`$this`: IntSetting): Int? = `$this`.defaultValue

  public operator fun `set`(`$this`: IntSetting, `value`: Int) {
    `$this`.defaultValue = `value`
  }
}
