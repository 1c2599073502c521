/*
 * Wraps TransportFeature.pause as a no-argument suspend callback bound to one transport.
 */
package app.tallelor.kit.projectManager

import app.tallelor.kit.projectManager.features.TransportFeature

internal fun transportPauser(transport: TransportFeature): suspend () -> Unit = transport::pause
