package app.tallelor.viewmodels.dialog

import app.tallelor.kit.model.settings.IntSetting

/**
 * Works on defaultValue of the given IntSetting. A null value passes straight through.
 */
internal object DefaultValueRefB {
  public operator fun `get`(`$this`: IntSetting): Int? = `$this`.defaultValue

  public operator fun `set`(`$this`: IntSetting, `value`: Int?) {
    `$this`.defaultValue = `value`
  }
}
