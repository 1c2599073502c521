/*
 * Walks the Apple Music tab end to end in one launched app. StreamingPage, installed as a
 * Robolectric shadow, supplies the page side through ready, answer, report and open. Each step
 * performs a UI action, supplies the page's reply, then waits with waitFor or awaitValue for the
 * visible result before going on, because later steps need the earlier state: the signed-in
 * library, the loaded project, the browser page. runPage runs the real bundled page script in
 * Rhino to check its playback-time report.
 */
package app.tallelor.libraries

import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.fragments.BrowserFragment.Companion.activePages
import app.tallelor.fragments.BrowserFragment.Page
import app.tallelor.fragments.PlayerFragment
import app.tallelor.fragments.SearchDialog
import app.tallelor.installedJustNow
import app.tallelor.kit.audioEngine.interfaces.AudioEngine
import app.tallelor.kit.libraries.APPLE_MUSIC
import app.tallelor.kit.libraries.AppleMusicLibrary
import app.tallelor.kit.libraries.Library
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.libraries.registration.AppleMusicLoginManager
import app.tallelor.screens.Screens
import app.tallelor.screens.Screens.waitFor
import app.tallelor.screens.answerAlert
import app.tallelor.screens.find
import app.tallelor.screens.tapInOverflow
import app.tallelor.screens.touch
import app.tallelor.screens.withText
import app.tallelor.ui.controls.AppBar
import app.tallelor.ui.controls.BrowserTab
import app.tallelor.ui.controls.StreamingServiceAuthenticationDialog
import app.tallelor.ui.jobs.awaitValue
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mozilla.javascript.Context
import org.mozilla.javascript.ScriptableObject
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Apple Music tab from one start: sign in through the bundled MusicKit page, the library's songs and playlists, a song opened as a project, the search, sign out. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StreamingPage::class])
class AppleMusicJobsTest {
    @After fun close() = Screens.close()

    /** Runs the bundled page's script (as a device's WebView would, in Rhino) with a mock of MusicKit JS at [time] seconds, its delegate the app's own on [webView], and fires MusicKit's [event]. */
    private fun runPage(webView: WebView, event: String, time: Double) {
        // Reads the bundled page; only its first script block is run below.
        val html = RuntimeEnvironment.getApplication().assets.open("appleMusic/tallelor_apple_music.html").reader().readText()
        val cx = Context.enter()
        try {
            // Level -1 makes Rhino interpret scripts instead of generating Java classes for them.
            cx.optimizationLevel = -1
            // ES6 mode gives the script Promise, which both the mock and the page use.
            cx.languageVersion = Context.VERSION_ES6
            // Java strings and numbers returned through the interface reach the script as
            // JavaScript primitives, not as wrapped Java objects.
            cx.wrapFactory.isJavaPrimitiveWrap = false
            val scope = cx.initStandardObjects()
            // window names the global scope, so the page's window properties resolve there.
            ScriptableObject.putProperty(scope, "window", scope)
            // Tallelor is the app's own JavaScript interface registered on the WebView, so the
            // page script calls into the app.
            ScriptableObject.putProperty(scope, "Tallelor", Context.javaToJS(shadowOf(webView).getJavascriptInterface("Tallelor"), scope))
            // The mock keeps every handler registered on document or kit in listeners, answers
            // fetch with a developer token, and resolves MusicKit.configure to a signed-out,
            // playing kit at the given time.
            cx.evaluateString(scope, """
                var listeners = {};
                var document = { addEventListener: function (name, fn) { listeners[name] = fn; } };
                function fetch() { return Promise.resolve({ json: function () { return { token: "developer-token" }; } }); }
                var kit = { isAuthorized: false, isPlaying: true, currentPlaybackTime: $time,
                            addEventListener: function (name, fn) { listeners[name] = fn; }, seekToTime: function () {} };
                var MusicKit = { configure: function () { return Promise.resolve(kit); } };
            """, "musickit", 1, null)
            cx.evaluateString(scope, html.substringAfter("<script>").substringBefore("</script>"), "page", 1, null)
            // Fires the load event that the page registered on document.
            cx.evaluateString(scope, "listeners.musickitloaded()", "musickitloaded", 1, null)
            // Runs pending Promise callbacks, such as the one for configure's result, before the
            // event is fired.
            cx.processMicrotasks()
            cx.evaluateString(scope, "listeners.$event()", event, 1, null)
        } finally {
            Context.exit()
        }
    }

    // Apple Music tab
    @Test
    fun appleMusicTab() {
        installedJustNow()
        val main = Screens.launch()
        // Taps the browser tab labelled with the Apple Music string.
        main.browserFragment.binding.browserTabs.find<BrowserTab>().first { it.label == main.getString(R.string.browser_tabs_apple_music) }.performClick()
        // The pager must reach the AppleMusic page's index in activePages.
        waitFor(what = "apple music page") { main.browserFragment.binding.browserViewPager.currentItem == activePages.indexOf(Page.AppleMusic) }
        val appleMusic = main.browserFragment.appleMusicFragment
        val library = MainComponent.resourceManager.getProvider(AppleMusicLibrary::class, AppScope.APPLE_MUSIC)
        waitFor(what = "sign in shown") { appleMusic.view?.withText("Sign In") != null }
        appleMusic.requireView().withText("Sign In")!!.performClick()
        // Accepts the alert titled with the reduced-capabilities string.
        answerAlert(main.getString(R.string.reduced_capabilities_apple_music_title_limited), DialogInterface.BUTTON_POSITIVE)
        val dialog = awaitValue { appleMusic.childFragmentManager.fragments.filterIsInstance<StreamingServiceAuthenticationDialog>().firstOrNull()?.dialog }
        val signIn = dialog.findViewById<WebView>(R.id.webView)
        // the sign-in page asks MusicKit to authorize; the user's token comes back through the page's script
        StreamingPage.ready(AppleMusicLoginManager.MAIN_URL)
        // The sign-in WebView's last evaluated script must be the authorize call before the token
        // is reported.
        waitFor(what = "authorize") { shadowOf(signIn).lastEvaluatedJavascript == "engine.auth.authorize()" }
        StreamingPage.report(signIn, "authenticationChanged", "music-user-token")
        // the library's own page then finds the stored token and reports it
        StreamingPage.ready(AppleMusicLoginManager.MAIN_URL)
        StreamingPage.report(StreamingPage.open(AppleMusicLoginManager.MAIN_URL), "authenticationChanged", "music-user-token")
        // Signed in only when the library is CONNECTED, the dialog is gone and the Sign In button
        // no longer shows.
        waitFor(what = "signed in") { library.status.value == Library.State.CONNECTED && !dialog.isShowing && appleMusic.view?.withText("Sign In") == null }

        // the library's songs and the playlists, as the Apple Music page reports them
        val track = { n: Int, title: String -> """{"title":"$title","artist":"Miles Davis","album":"Kind of Blue","identifier":"i.$n","duration":"300000"}""" }
        StreamingPage.answer("api.getLibraryTracks", """{"tracks":[${track(1, "So What")}],"totalNumTracksOrOffset":"1","nextUrl":""}""")
        waitFor(what = "library song") { appleMusic.appleMusicLibraryFragment.view?.withText("So What") != null }
        val tabs = appleMusic.requireView().find<com.google.android.material.tabs.TabLayout>().first()
        // Tab 1 holds the playlists; tab 0 is selected again so the song row can be found.
        tabs.getTabAt(1)!!.select()
        StreamingPage.answer("api.getPlaylists", """{"playlists":[{"id":"p.1","name":"Practice"}],"nextUrl":null}""")
        waitFor(what = "playlist") { appleMusic.appleMusicPlaylistsFragment.view?.withText("Practice") != null }
        tabs.getTabAt(0)!!.select()

        // Play Now in the song's row menu opens it as a project, loaded through the MusicKit page
        var row: View = appleMusic.appleMusicLibraryFragment.requireView().withText("So What")!!
        // Climbs from the title view to the row that is a direct child of the RecyclerView.
        while (row.parent !is RecyclerView) row = row.parent as View
        touch(row)
        // Taps Play Now in the popup that the touch opened.
        awaitValue { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing } }.contentView.withText("Play Now")!!.performClick()
        // Answers the page's track load with the duration and the tempo change with null, so the
        // engine load can finish.
        StreamingPage.answer("engine.loadTrack", "300000")
        StreamingPage.answer("engine.setTempo", "null")
        val kit = MainComponent.tallelorKit
        val player = main.supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().single()
        // Page 1 of the main pager is the player.
        waitFor(what = "loaded") { kit.projectManager?.audioEngine?.engineState == AudioEngine.EngineState.LoadSuccess && main.binding.viewPager.currentItem == 1 && player.view?.withText("So What") != null && player.view?.withText("05:00.000") != null }
        // The project holds exactly one track: the Apple Music one whose identifier is i.1.
        assertEquals(listOf(URID(AppScope.APPLE_MUSIC, "track", Track.encodeIdentifier("i.1"))), kit.projectManager!!.project.tracks)
        assertTrue("So What" in Screens.projectNames())
        // the page reports MusicKit's playback time (12.5 s) in the unit the bridge reads; the player shows it
        runPage(StreamingPage.open(AppleMusicLoginManager.MAIN_URL), "playbackTimeDidChange", 12.5)
        // MusicKit's 12.5 s appears in the player as 00:12.500.
        waitFor(what = "playhead") { player.view?.withText("00:12.500") != null }

        // back in the browser, the app bar's search looks the song up through the page, within Apple Music
        main.onBackPressed()
        waitFor(what = "browser shown") { main.binding.viewPager.currentItem == 0 }
        val bar = appleMusic.requireView().find<AppBar>().first()
        // Touches the bar child at the index of the search button in the view model's items, which
        // relies on the children and the items sharing one order.
        touch(bar.getChildAt(bar.viewModel!!.items!!.indexOfFirst { (it as? ButtonAppBarItem)?.text == main.getString(R.string.browser_appbar_search) }))
        val search = awaitValue { Screens.dialogs(appleMusic.childFragmentManager).filterIsInstance<SearchDialog>().firstOrNull()?.dialog?.window?.decorView }
        search.find<SearchView>().first().setQuery("So", true)
        StreamingPage.answer("api.searchTop3SongsArtistsAlbums", """{"songs":[${track(2, "So What (Live)")}],"artists":[],"albums":[]}""")
        // Waits for the answered song in one of the search dialog's lists.
        waitFor(what = "found") { search.find<RecyclerView>().any { it.withText("So What (Live)") != null } }

        // sign out: asked first, the page logs out, the streamed project is unloaded and the library disconnects
        bar.tapInOverflow(main.getString(R.string.browser_appbar_logout))
        // Confirms the sign-out question.
        answerAlert("", DialogInterface.BUTTON_POSITIVE)
        StreamingPage.answer("engine.logout", "null")
        // Signing out disconnects the library and leaves no open project.
        waitFor(what = "signed out") { library.status.value == Library.State.DISCONNECTED && kit.projectManager?.project == null }
        // the page then reports the lost authorization (an empty token); the tab asks to sign in
        StreamingPage.report(StreamingPage.open(AppleMusicLoginManager.MAIN_URL), "authenticationChanged", "")
        Screens.idle()
        waitFor(what = "sign in shown") { library.status.value == Library.State.DISCONNECTED && appleMusic.view?.withText("Sign In") != null }
        // the next start connects the libraries saved as connected (TallelorApplicationManager.connectServices)
        assertEquals(Library.State.DISCONNECTED, library.persistedState())
    }
}
