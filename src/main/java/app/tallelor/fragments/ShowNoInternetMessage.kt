/*
 * Suspends while the shared message service shows its no-internet message.
 */
package app.tallelor.fragments

import app.tallelor.MainComponent
import app.tallelor.ui.utils.noInternetMessage

internal suspend fun showNoInternetMessage() { MainComponent.messageService.noInternetMessage() }
