// Stand-in for Play Core's ReviewException.
package com.google.android.play.core.review;

public class ReviewException extends Exception {
    public ReviewException(String message) {
        super(message);
    }
}
