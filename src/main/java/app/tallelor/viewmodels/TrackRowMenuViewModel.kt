/*
 * Builds a popup overflow menu with three entries for a track row: play now, play next and add to
 * queue. The buttons get their labels and icons at construction. Their actions are only wired by
 * initialize, which must run before show or dismiss. It measures the content view for positioning,
 * sets the background, stores the highlight-clearing callback and passes the items to
 * processItems. Each button runs its caller-supplied callback and then dismisses the popup, and
 * every dismissal clears the row highlight.
 */
package app.tallelor.viewmodels

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.content.res.AppCompatResources
import app.tallelor.R
import app.tallelor.ui.controls.AppBarOverflow
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem

class TrackRowMenuViewModel(val context: Context) : AppBarOverflow(context) {

  private var playNowButton: ButtonAppBarItem
  private var playNextButton: ButtonAppBarItem
  private var addToQueueButton: ButtonAppBarItem

  init {
    playNowButton = ButtonAppBarItem().apply {
      text = context.getString(R.string.layout_project_info_actions_play_now)
      icon = AppCompatResources.getDrawable(context, R.drawable.ic_play_arrow)
    }

    playNextButton = ButtonAppBarItem().apply {
      text = context.getString(R.string.layout_project_info_actions_queue_next)
      icon = AppCompatResources.getDrawable(context, R.drawable.ic_next_in_queue)
    }

    addToQueueButton = ButtonAppBarItem().apply {
      text = context.getString(R.string.layout_project_info_actions_queue_end)
      icon = AppCompatResources.getDrawable(context, R.drawable.ic_add_to_queue)
    }
  }

  /**
   * Lazy, so the list is first built inside initializeActions, after the init block has assigned
   * all three buttons.
   */
  private val menuItems: List<ButtonAppBarItem> by lazy {
    mutableListOf(playNowButton, playNextButton, addToQueueButton)
  }

  /**
   * Because dismiss reads this, dismissing before initialize throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var clearHighlightedText: () -> Unit

  fun initialize(
    clearHighlightedText: () -> Unit,
    onPlayTrack:() -> Unit,
    onPlayTrackNext:() -> Unit,
    onAddToQueue:() -> Unit
  ) {
    // Measuring with UNSPECIFIED specs gives contentView a measuredWidth, which show needs to
    // right-align the menu.
    contentView.measure(
      View.MeasureSpec.UNSPECIFIED,
      View.MeasureSpec.UNSPECIFIED
    )

    setBackgroundDrawable(AppCompatResources.getDrawable(context, R.drawable.bg_track_row_menu))

    initializeActions(clearHighlightedText, onPlayTrack, onPlayTrackNext, onAddToQueue)
  }

  private fun initializeActions(
    clearHighlightedText: () -> Unit,
    onPlayTrack:() -> Unit,
    onPlayTrackNext:() -> Unit,
    onAddToQueue:() ->Unit
  ) {
    this.clearHighlightedText = clearHighlightedText
    // Each action dismisses after its callback, so the menu closes and, through the overridden
    // dismiss, the row highlight is cleared.
    playNowButton.action = {
      onPlayTrack()
      dismiss()
    }
    playNextButton.action = {
      onPlayTrackNext()
      dismiss()
    }
    addToQueueButton.action = {
      onAddToQueue()
      dismiss()
    }

    // Only the items that have an action are displayed.
    processItems(menuItems.filter { it.action != null })
  }

  /**
   * Overridden so that every way the popup closes, including the button actions, also clears the
   * row highlight.
   */
  override fun dismiss() {
    super.dismiss()
    clearHighlightedText()
  }

  fun show(anchor: View, alignedToEnd:Boolean) {
    if (alignedToEnd) {
      // The x offset is the anchor width minus the menu width minus a 10px margin; for example, a
      // 400-wide anchor with a 150-wide menu gives 240.
      showAsDropDown(anchor, anchor.width - this.contentView.measuredWidth - 10, WindowManager.LayoutParams.WRAP_CONTENT)
    } else {
      // Places the menu 10px in from the anchor's start edge.
      showAsDropDown(anchor, 10, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.START)
    }
  }
}
