/*
 * Gson adapter for StringSetting. createValue supplies a disabled setting, readValue reads each
 * incoming value as a JSON string, and only the value property is written out.
 */
package app.tallelor.kit.serialization

import app.tallelor.kit.model.settings.StringSetting
import com.google.gson.stream.JsonReader

internal class StringSettingTypeAdapter: SettingTypeAdapter<String, StringSetting>() {
    override fun createValue(): StringSetting {
        return StringSetting(
            defaultValue = "",
            isEnabled = false,
        )
    }

    override fun readValue(reader: JsonReader): String {
        // Gson's nextString also returns a number token as text, and throws on any other token.
        return reader.nextString()
    }

    /**
     * Only the value property is written.
     */
    override fun getValues(): List<ValueProvider<String, StringSetting>> =
        listOf(
            ValueProvider(
                name = "value",
                write = { out, setting -> out.value(setting.value) }
            ),
        )
}
