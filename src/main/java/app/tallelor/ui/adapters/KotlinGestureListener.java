/*
 * Routes GestureDetector fling callbacks to the abstract onFlingKt, so subclasses implement only
 * that method; other gestures keep the SimpleOnGestureListener defaults.
 */
package app.tallelor.ui.adapters;

import android.view.GestureDetector;
import android.view.MotionEvent;

public abstract class KotlinGestureListener extends GestureDetector.SimpleOnGestureListener {

    protected abstract boolean onFlingKt(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return onFlingKt(e1, e2, velocityX, velocityY);
    }

}
