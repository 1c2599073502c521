package app.tallelor.libraries

import android.content.DialogInterface
import android.webkit.WebView
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.fragments.BrowserFragment.Companion.activePages
import app.tallelor.fragments.BrowserFragment.Page
import app.tallelor.installedJustNow
import app.tallelor.kit.libraries.APPLE_MUSIC
import app.tallelor.kit.libraries.AppleMusicLibrary
import app.tallelor.kit.libraries.Library
import app.tallelor.kit.resources.AppScope
import app.tallelor.libraries.registration.AppleMusicLoginManager
import app.tallelor.screens.Screens
import app.tallelor.screens.Screens.waitFor
import app.tallelor.screens.answerAlert
import app.tallelor.screens.find
import app.tallelor.screens.withText
import app.tallelor.ui.controls.BrowserTab
import app.tallelor.ui.controls.StreamingServiceAuthenticationDialog
import app.tallelor.ui.jobs.awaitValue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Apple Music tab from one start: sign in through the bundled MusicKit page, the library's songs and playlists. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StreamingPage::class])
class AppleMusicJobsTest {
    @After fun close() = Screens.close()

    // #20 Apple Music tab
    @Test
    fun appleMusicTab() {
        installedJustNow()
        val main = Screens.launch()
        main.browserFragment.binding.browserTabs.find<BrowserTab>().first { it.label == main.getString(R.string.browser_tabs_apple_music) }.performClick()
        waitFor(what = "apple music page") { main.browserFragment.binding.browserViewPager.currentItem == activePages.indexOf(Page.AppleMusic) }
        val appleMusic = main.browserFragment.appleMusicFragment
        val library = MainComponent.resourceManager.getProvider(AppleMusicLibrary::class, AppScope.APPLE_MUSIC)
        waitFor(what = "sign in shown") { appleMusic.view?.withText("Sign In") != null }
        appleMusic.requireView().withText("Sign In")!!.performClick()
        answerAlert(main.getString(R.string.reduced_capabilities_apple_music_title_limited), DialogInterface.BUTTON_POSITIVE)
        val dialog = awaitValue { appleMusic.childFragmentManager.fragments.filterIsInstance<StreamingServiceAuthenticationDialog>().firstOrNull()?.dialog }
        val signIn = dialog.findViewById<WebView>(R.id.webView)
        // the sign-in page asks MusicKit to authorize; the user's token comes back through the page's script
        StreamingPage.ready(AppleMusicLoginManager.MAIN_URL)
        waitFor(what = "authorize") { shadowOf(signIn).lastEvaluatedJavascript == "engine.auth.authorize()" }
        StreamingPage.report(signIn, "authenticationChanged", "music-user-token")
        // the library's own page then finds the stored token and reports it
        StreamingPage.ready(AppleMusicLoginManager.MAIN_URL)
        StreamingPage.report(StreamingPage.open(AppleMusicLoginManager.MAIN_URL), "authenticationChanged", "music-user-token")
        waitFor(what = "signed in") { library.status.value == Library.State.CONNECTED && !dialog.isShowing && appleMusic.view?.withText("Sign In") == null }

        // the library's songs and the playlists, as the Apple Music page reports them
        val track = { n: Int, title: String -> """{"title":"$title","artist":"Miles Davis","album":"Kind of Blue","identifier":"i.$n"}""" }
        StreamingPage.answer("api.getLibraryTracks", """{"tracks":[${track(1, "So What")}],"totalNumTracksOrOffset":"1","nextUrl":""}""")
        waitFor(what = "library song") { appleMusic.appleMusicLibraryFragment.view?.withText("So What") != null }
        appleMusic.requireView().find<com.google.android.material.tabs.TabLayout>().first().getTabAt(1)!!.select()
        StreamingPage.answer("api.getPlaylists", """{"playlists":[{"id":"p.1","name":"Practice"}],"nextUrl":null}""")
        waitFor(what = "playlist") { appleMusic.appleMusicPlaylistsFragment.view?.withText("Practice") != null }
    }
}
