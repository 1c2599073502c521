/*
 * Extends StreamingServiceBridge with one call to reconnect to Apple Music.
 */
package app.tallelor.kit.web

interface AppleMusicBridge : StreamingServiceBridge {

    fun reconnectToAppleMusic()
}
