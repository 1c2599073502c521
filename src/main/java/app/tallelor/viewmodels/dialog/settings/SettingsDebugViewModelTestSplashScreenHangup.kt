/*
 * Exposes a bound property reference to the view model's testSplashScreenHangup member.
 */
package app.tallelor.viewmodels.dialog.settings

val SettingsDebugViewModel.testSplashScreenHangupProperty
    get() = this::testSplashScreenHangup
