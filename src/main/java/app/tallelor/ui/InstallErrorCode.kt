/*
 * Gives names to integer install error codes so that a raw code can be read as an enum value.
 * fromCode finds the value whose code matches and falls back to Unknown for any code it does not
 * list.
 */
package app.tallelor.ui

import app.tallelor.kit.util.ALog

enum class InstallErrorCode(val code: Int) {
    NoError(0),
    NoErrorPartiallyAllowed(1),
    Unknown(-2),
    ApiNotAvailable(-3),
    InvalidRequest(-4),
    InstallUnavailable(-5),
    InstallNotAllowed(-6),
    DownloadNotPresent(-7),
    PlayStoreNotFound(-9),
    InternalError(-100),
    ;


    companion object {
        fun fromCode(code: Int) : InstallErrorCode = when (code) {
            NoError.code -> NoError
            NoErrorPartiallyAllowed.code -> NoErrorPartiallyAllowed
            Unknown.code -> Unknown
            ApiNotAvailable.code -> ApiNotAvailable
            InvalidRequest.code -> InvalidRequest
            InstallUnavailable.code -> InstallUnavailable
            InstallNotAllowed.code -> InstallNotAllowed
            DownloadNotPresent.code -> DownloadNotPresent
            PlayStoreNotFound.code -> PlayStoreNotFound
            InternalError.code -> InternalError
            else -> {
                // An unlisted code such as 42 is logged at debug level and returns Unknown (-2),
                // so fromCode never throws, unlike InstallStatus.fromCode.
                ALog.d(this::class.java.canonicalName, "Unknown Install Error: $code")
                InstallErrorCode.Unknown
            }
        }
    }
}
