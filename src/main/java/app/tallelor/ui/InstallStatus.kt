/*
 * Maps the integer codes returned by InstallState.installStatus() to named values; fromCode throws
 * IndexOutOfBoundsException for any unlisted code, such as 7, so callers get no fallback value.
 */
package app.tallelor.ui

enum class InstallStatus(val code: Int) {
    Unknown(0),
    Pending(1),
    Downloading(2),
    Installing(3),
    Installed(4),
    Failed(5),
    Canceled(6),
    Downloaded(11),
    ;

    companion object {
        fun fromCode(code: Int) : InstallStatus = when (code) {
            Unknown.code -> Unknown
            Pending.code -> Pending
            Downloading.code -> Downloading
            Installing.code -> Installing
            Installed.code -> Installed
            Failed.code -> Failed
            Canceled.code -> Canceled
            Downloaded.code -> Downloaded
            else -> throw IndexOutOfBoundsException()
        }
    }
}
