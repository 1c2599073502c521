/*
 * Holds a property reference to the experimental Apple Music toggle.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.model.settings.ExperimentalSettings

internal val appleMusicEnabledReference = ExperimentalSettings::appleMusicEnabled
