/*
 * Sets all three HTTP timeouts of a ktor timeout configuration from one duration given in
 * microseconds.
 */
package app.tallelor.kit.atd

import app.tallelor.kit.audioEngine.Time

import io.ktor.client.features.HttpTimeout

public class RequestTimeout(
  private val duration: Time
) : (HttpTimeout.HttpTimeoutCapabilityConfiguration) -> Unit {
  // Connect, socket and request timeouts all use the same duration.
  override operator fun invoke(config: HttpTimeout.HttpTimeoutCapabilityConfiguration): Unit {
    // Microseconds divided by 1000 give milliseconds, with the fraction dropped by toLong:
    // 10,000,000 µs becomes 10000 ms, and 1500 µs becomes 1 ms.
    config.connectTimeoutMillis = (this.duration.microseconds / 1000.0).toLong()
    // Socket and request timeouts reuse the connect value, so it has to be set first.
    config.socketTimeoutMillis = config.connectTimeoutMillis
    config.requestTimeoutMillis = config.connectTimeoutMillis
  }
}
