/*
 * Three-valued connectivity, in which Unknown is distinct from Offline.
 */
package app.tallelor.kit.media

/**
 * Connectivity as a state; Unknown stands for "not looked at", e.g. when no service needs it.
 */
enum class NetworkState {
    Unknown,
    Online,
    Offline
}
