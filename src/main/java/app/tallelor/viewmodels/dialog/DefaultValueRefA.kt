package app.tallelor.viewmodels.dialog

import app.tallelor.kit.model.settings.IntSetting

/**
 * Works on defaultValue, not value. Reads may give null; writes take a value.
 */
internal object DefaultValueRefA {
  public operator fun `get`(`$this`: IntSetting): Int? = `$this`.defaultValue

  public operator fun `set`(`$this`: IntSetting, `value`: Int) {
    `$this`.defaultValue = `value`
  }
}
