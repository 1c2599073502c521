// Stand-in for Play Core's ReviewInfo (opaque).
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
