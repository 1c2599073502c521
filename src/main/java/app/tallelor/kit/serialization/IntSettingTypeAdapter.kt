/*
 * Gson adapter for IntSetting. Missing fields keep the defaults of zero and false.
 */
package app.tallelor.kit.serialization

import app.tallelor.kit.model.settings.IntSetting
import com.google.gson.stream.JsonReader

class IntSettingTypeAdapter : SettingTypeAdapter<Int, IntSetting>() {
  override fun createValue() = IntSetting(0, false)

  override fun getValues() = listOf(ValueProvider<Int, IntSetting>("value") { out, v -> out.value(v.value) })

  override fun readValue(reader: JsonReader) = reader.nextInt()
}
