/*
 * Lays out two marks on a 1000 by 100 MarkLayout over a ten-second duration. It checks that each
 * MarkView's left edge sits at its time's share of the width inside the padding, then that moving
 * a mark lays it out again without adding views.
 */
package app.tallelor.ui.controls

import android.view.ViewGroup
import androidx.core.view.children
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.resources.models.Mark
import app.tallelor.ui.UiTestActivity
import app.tallelor.ui.UiTestComponent
import app.tallelor.ui.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MarkLayoutTest {
    /** Each mark stands where its time falls on the track; moving one re-lays them out. */
    @Test
    fun marksStandAtTheirTimes() {
        val ui = UiTestComponent()
        val activity = Robolectric.buildActivity(UiTestActivity::class.java).setup().get().also { ui.activity.value = it }
        val layout = MarkLayout(activity)
        activity.setContentView(layout, ViewGroup.LayoutParams(1000, 100))
        val bridge = Mark(Time.seconds(5), "B", "Bridge")
        layout.duration = Time.seconds(10)
        // The marks are given out of time order. starts sorts the views by left edge, so A comes
        // first.
        layout.marks = listOf(bridge, Mark(Time.seconds(2), "A", "Intro"))

        // Each mark view starts where its mark's time falls on the track (inside the padding).
        fun at(seconds: Int) = layout.paddingLeft + (layout.width - layout.paddingLeft - layout.paddingRight) * seconds / 10
        fun starts() = layout.children.filterIsInstance<MarkView>().sortedBy { it.left }
            .map { it.mark?.shortName to it.left }.toList()
        waitUntil { starts() == listOf("A" to at(2), "B" to at(5)) }

        bridge.position = Time.seconds(8)
        waitUntil { starts() == listOf("A" to at(2), "B" to at(8)) }
        // Moving a mark reuses its view instead of adding a new one.
        assertEquals(2, layout.children.count { it is MarkView })
    }
}
