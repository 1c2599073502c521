package app.tallelor.ui

/**
 * Both `when` blocks on this type in TallelorUpdateTester list every value. A new value needs a
 * branch in each.
 */
enum class UpdateStatus {
    Uninitialized,
    Checking,
    UserQuery,
    Downloading,
    Downloaded,
    Installing,
    Installed,
    Failed,
    Cancelled,
    Latest,
}
