/*
 * Hosts a demo stack of pages in a PushPopNavigator. The fragment pushes a first TestPage when its
 * view is created. Each page shows the navigator's loading indicator for one second, then adds a
 * centered button that pushes another TestPage. A page's title is its depth, found by walking the
 * previousPage chain.
 */
package app.tallelor.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.tallelor.R
import app.tallelor.ui.controls.PushPopNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TestFragment : Fragment() {
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.fragment_test, container, false)
    navigator = view.findViewById(R.id.navigationView)
    // navigator is assigned first because every TestPage reads it when adding its content.
    navigator.gotoNext(TestPage())
    return view
  }

  private lateinit var navigator: PushPopNavigator

  private inner class TestPage : PushPopNavigator.Page() {

    // Number of pages in the stack up to and including this one
    private val pageCounter: Int
      get() {
        var count = 0
        var page: PushPopNavigator.Page? = this
        // The do-while counts this page before stepping back, so the result is at least 1; a page
        // with one page below it gives 2.
        do {
          count++
          page = page!!.previousPage
        } while (page != null)
        return count
      }

    override val title: String get() {
      return "Page ${pageCounter}"
    }

    override fun appendOptions(optionsContainer: LinearLayout) {
    }

    override fun appendContent(contentContainer: FrameLayout) {
      // Runs on the main thread so views can be added after the delay; on page 2 the button reads
      // "Go to Page 3".
      GlobalScope.launch(Dispatchers.Main) {
        navigator?.showLoading(R.string.apple_music_library_loading)
        delay(1000)
        val nextPage = Button(contentContainer.context)
        nextPage.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        nextPage.text = "Go to Page ${pageCounter + 1}"
        nextPage.setOnClickListener { navigator?.gotoNext(TestPage()) }
        contentContainer.addView(nextPage)
        navigator?.hideLoading()
      }
    }
  }
}
