/*
 * Binding for revealHeaderScrollAdapter: at the top of the ScrollView, downward flings reveal the
 * header and upward flings hide it, and once scrolled, a revealed header is hidden on the next
 * touch. isRevealed, kept per listener, avoids repeated hide calls.
 */
package app.tallelor.adapters.animationBindingAdpaters

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ScrollView

import androidx.databinding.BindingAdapter

import app.tallelor.interfaces.RevealHeaderScrollAdapter

@BindingAdapter("revealHeaderScrollAdapter")
fun responsiveScrollerAdapterBinding(scrollView: ScrollView, revealHeaderScrollAdapter: RevealHeaderScrollAdapter) {
    scrollView.setOnTouchListener(object : View.OnTouchListener {
        var isRevealed = false
        val gestureDetector = GestureDetector(
            scrollView.context,
            GestureListener(
                {
                    revealHeaderScrollAdapter.revealHeader()
                    isRevealed = true
                }
            , {
                    revealHeaderScrollAdapter.hideHeader()
                    isRevealed = false
                }
            )
        )

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Gestures are fed only at scrollY 0, so flings mid-content don't toggle the header.
            if (scrollView.scrollY == 0) {
                gestureDetector.onTouchEvent(event)
            } else if (scrollView.scrollY > 0 && isRevealed) {
                revealHeaderScrollAdapter.hideHeader()
                isRevealed = false
            }

            // Returning false leaves the event for the ScrollView to scroll.
            return false
        }
    })
}
