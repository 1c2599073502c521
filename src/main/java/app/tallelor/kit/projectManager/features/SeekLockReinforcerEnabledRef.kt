/*
 * Holds an unbound reference to SeekSettings' seekLockReinforcerEnabled property, callable as a
 * getter.
 */
package app.tallelor.kit.projectManager.features

import app.tallelor.kit.model.settings.SeekSettings

internal val seekLockReinforcerEnabledRef = SeekSettings::seekLockReinforcerEnabled
