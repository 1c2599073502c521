/*
 * Walks through the main screen's help features in one test: a context help link, the news and
 * what's-new entries in the drawer, and the help menu's online help, introduction, video and
 * feedback items. Each click is checked by what it opens: an intent taken from the shadow's
 * started activities, an alert dialog, or a fragment found in the fragment manager. awaitValue
 * keeps retrying each lookup until it yields a value, and close shuts the app down after the test.
 */
package app.tallelor.ui.jobs

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.billing.service.hasProLabel
import app.tallelor.fragments.HelpMenuFragment
import app.tallelor.fragments.ProjectsFragment
import app.tallelor.fragments.VideoDialogFragment
import app.tallelor.fragments.onboarding.OnBoardingDialogFragment
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.request.RequestActivity

/** The help menu, news and what's new, the feedback request and the context help pages. */
@RunWith(RobolectricTestRunner::class)
class HelpJobsTest {
    @Test
    fun helpNewsFeedbackAndHelpPagesOpenWhatTheUserAsksFor() {
        val main = startMain()
        val drawer = main.window.decorView
        // Each call takes the next intent the main activity started, in order.
        fun started() = awaitValue { shadowOf(main).nextStartedActivity }
        // The help center intents carry the sections to show as a long array extra.
        fun sections(intent: Intent) = intent.getLongArrayExtra("zendesk.support.guide.SECTION_IDS")!!.toList()

        // a context help page: the empty projects page's "Learn More" opens the localised URL
        val projects = main.supportFragmentManager.all().filterIsInstance<ProjectsFragment>().single()
        projects.requireView().withText("Learn More").performClick()
        assertEquals(main.getString(R.string.url_help_projects), started().apply { assertEquals(Intent.ACTION_VIEW, action) }.dataString)

        // news opens the news section; what's new shows the article page for the light theme
        drawer.withText("News").performClick()
        val news = started()
        assertEquals(HelpCenterActivity::class.java.name, news.component!!.className)
        // The section id is stored as a string resource and parsed to Long so it matches the
        // extra.
        assertEquals(listOf(main.getString(R.string.zendesk_section_news).toLong()), sections(news))
        drawer.withText("What's New").performClick()
        val whatsNew = awaitValue { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
        val page = views(whatsNew.window!!.decorView).filterIsInstance<WebView>().single()
        // The light theme's viewer page is loaded from the app's assets with the article id as its
        // query. The next line checks that this asset exists.
        assertEquals("file:///android_asset/zendesk_article_viewer_light.html?id=" + main.getString(R.string.zendesk_article_whats_new),
            shadowOf(page).lastLoadedUrl)
        assertTrue(main.assets.list("")!!.contains("zendesk_article_viewer_light.html"))
        whatsNew.dismiss()

        // the help menu: online help, the on-boarding again (not as a first launch), the video
        drawer.withText("Help").performClick()
        val menu = awaitValue { main.supportFragmentManager.fragments.filterIsInstance<HelpMenuFragment>().firstOrNull()?.dialog?.window?.decorView }
        menu.withText("Online Help").performClick()
        assertEquals(listOf(main.getString(R.string.zendesk_section_help).toLong()), sections(started()))
        menu.withText("Introduction").performClick()
        val onBoarding = awaitValue { main.supportFragmentManager.fragments.filterIsInstance<OnBoardingDialogFragment>().firstOrNull() }
        // The on-boarding's only argument is a boolean, and it is false when the on-boarding is
        // opened from the menu.
        assertFalse(onBoarding.requireArguments().getBoolean(onBoarding.requireArguments().keySet().single()))
        onBoarding.dismiss()
        menu.withText("Quick Start Video").performClick()
        val video = awaitValue { main.supportFragmentManager.fragments.filterIsInstance<VideoDialogFragment>().firstOrNull() }
        // while it loads, the spinner shows and the error does not
        assertTrue(views(video.requireView()).any { it is ProgressBar && it.isShown } && !video.requireView().findViewById<View>(R.id.error_text).isShown)
        video.dismiss()

        // feedback: with the project data attached, the request carries the dump, device info and log, and the tags
        menu.withText("Send Feedback").performClick()
        // whatsNew was the latest alert dialog before this step, so it is excluded to reach the
        // new feedback prompt. Its positive button attaches the project data.
        awaitValue { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing && it !== whatsNew } }
            .getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val request = started()
        assertEquals(RequestActivity::class.java.name, request.component!!.className)
        val files = request.getStringArrayExtra("zendesk.support.request.FILES")!!.map { File(it) }
        // The attachments come in this order: the project dump, the device info, then the log.
        assertEquals(listOf(".tune", ".info", ".log"), files.map { "." + it.extension })
        // The device info file names the device by its unique id.
        assertTrue(files[1].readText().contains(MainComponent.manager.uniqueDeviceId))
        assertTrue(request.getStringArrayExtra("zendesk.support.request.TAGS")!!.toList()
            .containsAll(listOf("pn:android", "di:${MainComponent.manager.uniqueDeviceId}", "up:${MainComponent.billingService.hasProLabel}")))
    }

    /**
     * Collects every fragment depth-first, each one followed by its child fragments, at any depth.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    @After
    fun close() = closeApp()
}
