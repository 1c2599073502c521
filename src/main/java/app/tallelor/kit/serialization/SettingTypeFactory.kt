/*
 * Supplies Gson with adapters for Setting values whose single type argument is Integer, Long,
 * Float, Double, String or Boolean, creating a new adapter on each call. Any other type, including
 * a raw Setting with no type argument, gets null so Gson tries its other factories.
 */
package app.tallelor.kit.serialization

import app.tallelor.kit.model.settings.IncrementalSetting
import app.tallelor.kit.model.settings.Setting
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType

internal class SettingTypeFactory: TypeAdapterFactory {
    override fun <T : Any> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        if (type.rawType != Setting::class.java) {
            return null
        }

        // A raw Setting reference carries no type argument, so it cannot be matched and gets no
        // adapter.
        val parameterizedType = type.type as? ParameterizedType ?: return null
        if (parameterizedType.actualTypeArguments.size != 1) {
            return null
        }

        @Suppress("UNCHECKED_CAST")
        if (parameterizedType.rawType == Setting::class.java) {
            return when (parameterizedType.actualTypeArguments[0]) {
                // A Kotlin Setting<Int> reaches this point with java.lang.Integer as its type
                // argument, so the boxed Java classes are matched here.
                java.lang.Integer::class.java -> IntSettingTypeAdapter() as? TypeAdapter<T>
                java.lang.Long::class.java -> LongSettingTypeAdapter() as? TypeAdapter<T>
                java.lang.Float::class.java -> FloatSettingTypeAdapter() as? TypeAdapter<T>
                java.lang.Double::class.java -> DoubleSettingTypeAdapter() as? TypeAdapter<T>
                String::class.java -> StringSettingTypeAdapter() as? TypeAdapter<T>
                java.lang.Boolean::class.java -> BooleanSettingTypeAdapter() as? TypeAdapter<T>
                else -> null
            }
        }

        if (parameterizedType.rawType == IncrementalSetting::class.java) {
            // No adapters are registered for incremental settings
            return when (parameterizedType.actualTypeArguments[0]) {
                else -> null
            }
        }

        return null
    }
}
