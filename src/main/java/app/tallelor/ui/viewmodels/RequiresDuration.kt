/*
 * Contract for a view model that holds a nullable duration settable from outside.
 */
package app.tallelor.ui.viewmodels

import app.tallelor.kit.audioEngine.Time

interface RequiresDuration {
    var duration: Time?
}
