/*
 * Four named error kinds as plain enum constants carrying no data.
 */
package app.tallelor.kit.web

enum class ErrorStatus {
    UnknownErrorOccurred,
    RequestIDExists,
    RequestIDNotFound,
    TargetUndefined
}
