package app.tallelor.fragments.settings

import android.content.res.Resources
import app.tallelor.R
import app.tallelor.kit.audioEngine.Time

private fun getPlural(resources: Resources, id: Int, quantity: Double): String {
    // The quantity is truncated toward zero and used both to pick the plural form and as the shown
    // number.
    return resources.getQuantityString(id, quantity.toInt(), quantity.toInt())
}

/**
 * Tests units from largest to smallest. For example, 5,400,000,000 µs is 1.5 hours, which shows as
 * 1 hour. Anything under one second uses the fixed "less" string.
 */
internal fun convertTimeToAge(resources: Resources, age: Time): String {
    return when {
        age.microseconds/8.64e10 >= 1 -> getPlural(resources, R.plurals.settings_backups_age_days, age.microseconds/8.64e10)
        age.microseconds/3.6e9 >= 1 -> getPlural(resources, R.plurals.settings_backups_age_hours, age.microseconds/3.6e9)
        age.microseconds/6e7 >= 1 -> getPlural(resources, R.plurals.settings_backups_age_minutes, age.microseconds/6e7)
        age.microseconds/1e6 >= 1 -> getPlural(resources, R.plurals.settings_backups_age_seconds, age.microseconds/1e6)
        else -> resources.getString(R.string.settings_backups_age_less)
    }
}
