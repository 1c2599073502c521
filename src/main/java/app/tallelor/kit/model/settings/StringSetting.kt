/*
 * Defines a String setting that passes its default value and enabled flag unchanged to Setting.
 */
package app.tallelor.kit.model.settings

class StringSetting(
    defaultValue: String,
    isEnabled: Boolean)
    : Setting<String>(defaultValue, isEnabled)
