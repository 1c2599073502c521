/*
 * Maps a native open-failure code to its string resource; fromInt gives null for a code that no
 * entry has, such as 0.
 */
package com.zallatix

import app.tallelor.kit.R

/**
 * Why the native player could not open a file, by the code it reports.
 */
enum class OpenError(val code: Int, val stringId: Int) {
    FileNotFound(1, R.string.zallatix_error_file_not_found),
    EmptyFile(2, R.string.zallatix_error_empty_file);

    companion object {
        fun fromInt(code: Int) = values().firstOrNull { it.code == code }
    }
}
