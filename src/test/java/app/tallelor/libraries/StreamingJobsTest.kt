package app.tallelor.libraries

import android.content.DialogInterface
import android.net.Uri
import android.webkit.WebView
import app.tallelor.R
import app.tallelor.MainComponent
import app.tallelor.installedJustNow
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.libraries.SpotifyLibrary
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.models.Track
import app.tallelor.fragments.BrowserFragment.Companion.activePages
import app.tallelor.fragments.BrowserFragment.Page
import app.tallelor.kit.libraries.Library
import app.tallelor.screens.Screens
import app.tallelor.screens.Screens.waitFor
import app.tallelor.screens.answerAlert
import app.tallelor.screens.find
import app.tallelor.screens.tapInOverflow
import app.tallelor.screens.touch
import app.tallelor.ui.controls.AppBar
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.tallelor.fragments.PlayerFragment
import app.tallelor.fragments.SearchDialog
import app.tallelor.fragments.SearchFragment
import app.tallelor.kit.audioEngine.interfaces.AudioEngine
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem
import app.tallelor.screens.withText
import app.tallelor.ui.controls.BrowserTab
import app.tallelor.ui.controls.StreamingServiceAuthenticationDialog
import app.tallelor.ui.controls.redirect
import app.tallelor.ui.jobs.awaitValue
import java.net.URI
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.runBlocking
import android.webkit.ValueCallback
import app.tallelor.kit.web.JavaScriptEvaluator
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.SpotifyWebApiStandIn

/**
 * The streaming service's hybrid page in the app's WebView, as far as the bridge sees it: the
 * loaded page reports ready, and each call the bridge evaluates waits in [calls] for the test to
 * answer it as the service would.
 */
@Implements(WebView::class)
class StreamingPage : ShadowWebView() {
    @RealObject private lateinit var webView: WebView
    class Call(val webView: WebView, val id: String, val target: String)

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        super.evaluateJavascript(script, callback)
        val call = Regex("""executeTarget\("(.*?)","(.*?)"""").find(script) ?: return
        calls += Call(webView, call.groupValues[1], call.groupValues[2])
        callback?.onReceiveValue("null")
    }

    companion object {
        val calls = ConcurrentLinkedQueue<Call>()
        private fun page(webView: WebView) = shadowOf(webView).getJavascriptInterface("app_tallelor_kit_web_WebInterface")!!

        /** Answers the next call to [target] with [json]. */
        fun answer(target: String, json: String) {
            val call = awaitValue { calls.firstOrNull { it.target == target } }
            calls.remove(call)
            (page(call.webView) as JavaScriptEvaluator).handleResult(call.id, json, true)
        }

        /** Answers the calls to [target] waiting now (the player is told the tempo again as its state changes). */
        fun answerWaiting(target: String, json: String) = calls.filter { it.target == target }
            .forEach { calls.remove(it); (page(it.webView) as JavaScriptEvaluator).handleResult(it.id, json, true) }

        /** The page at [url] (the newest one still open) has loaded its scripts. */
        fun ready(url: String) = open(url).let { page(it) }.let { it.javaClass.getMethod("pageLoadedAndReady").invoke(it) }
        fun open(url: String) = awaitValue { webViews.lastOrNull { shadowOf(it).lastLoadedUrl == url && shadowOf(it).getJavascriptInterface("app_tallelor_kit_web_WebInterface") != null } }

        /** The page's script calls the app's delegate ("Tallelor") as the service's script would. */
        fun report(webView: WebView, method: String, arg: String) = shadowOf(webView).getJavascriptInterface("Tallelor")!!
            .let { it.javaClass.getMethod(method, String::class.java).invoke(it, arg) }
        val webViews = mutableListOf<WebView>()
    }

    @Implementation
    override fun loadUrl(url: String) {
        super.loadUrl(url)
        webViews += webView
    }
}

/** The Spotify tab from one start: sign in, the library's songs and playlists, refresh, a song opened as a project, the search, help, sign out. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StreamingPage::class])
class StreamingJobsTest {
    @After fun close() = Screens.close()


    @Test
    fun spotifyTab() {
        installedJustNow()
        val main = Screens.launch()
        main.browserFragment.binding.browserTabs.find<BrowserTab>().first { it.label == "Spotify" }.performClick()
        waitFor(what = "spotify page") { main.browserFragment.binding.browserViewPager.currentItem == activePages.indexOf(Page.Spotify) }
        val spotify = main.browserFragment.spotifyFragment
        val library = MainComponent.resourceManager.getProvider(SpotifyLibrary::class, AppScope.SPOTIFY)
        waitFor(what = "sign in shown") { spotify.view?.withText("Sign In") != null }
        spotify.requireView().withText("Sign In")!!.performClick()
        answerAlert(main.getString(R.string.reduced_capabilities_spotify_title_limited), DialogInterface.BUTTON_POSITIVE)
        answerAlert(main.getString(R.string.reduced_capabilities_spotify_premium_warning_title), DialogInterface.BUTTON_POSITIVE)
        val dialog = awaitValue { spotify.childFragmentManager.fragments.filterIsInstance<StreamingServiceAuthenticationDialog>().firstOrNull()?.dialog }
        val webView = dialog.findViewById<WebView>(R.id.webView)
        val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
        // Spotify's accounts service is up only while the code is exchanged (its port is shared with other tests)
        val tokenUrl = URI(main.getString(R.string.spotify_api_token_exchange))
        SpotifyWebApiStandIn(tokenUrl.port, tokenUrl.path).use { accounts ->
            redirect(webView, "${page.getQueryParameter("redirect_uri")}?code=${accounts.authorize(page.getQueryParameter("code_challenge")!!)}")
            waitFor(what = "signed in") { library.status.value == Library.State.CONNECTED }
        }

        // the liked songs and the playlists, as the Spotify page reports them
        StreamingPage.ready(main.getString(R.string.spotify_api_main_url))
        val track = { n: Int, title: String -> """{"title":"$title","artist":"Miles Davis","album":"Kind of Blue","identifier":"spotify:track:$n","duration":"562000"}""" }
        StreamingPage.answer("api.getLibraryTracks", """{"tracks":[${track(1, "So What")}],"totalNumTracksOrOffset":"1","nextUrl":""}""")
        waitFor(what = "liked song") { spotify.spotifyLikedSongsFragment.view?.withText("So What") != null }
        spotify.requireView().find<com.google.android.material.tabs.TabLayout>().first().getTabAt(1)!!.select()
        StreamingPage.answer("api.getPlaylists", """{"playlists":[{"id":"p1","name":"Practice"}],"nextUrl":null}""")
        waitFor(what = "playlist") { spotify.spotifyPlaylistsFragment.view?.withText("Practice") != null }

        // refresh reloads the shown list; a page with more behind it is followed by the next one, the list
        // told of each row the adapter adds (the loading row between them too)
        spotify.requireView().find<com.google.android.material.tabs.TabLayout>().first().getTabAt(0)!!.select()
        val bar = spotify.requireView().find<AppBar>().first()
        fun button(text: String) = bar.getChildAt(bar.viewModel!!.items!!.indexOfFirst { (it as? ButtonAppBarItem)?.text == text })
        val liked = spotify.spotifyLikedSongsFragment.requireView().find<RecyclerView>().first().adapter!!
        var told = liked.itemCount
        liked.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { told = liked.itemCount }
            override fun onItemRangeInserted(start: Int, count: Int) { told += count }
            override fun onItemRangeRemoved(start: Int, count: Int) { told -= count }
        })
        touch(button(main.getString(R.string.browser_appbar_refresh)))
        StreamingPage.answer("api.getLibraryTracks", """{"tracks":[${track(1, "So What")},${track(2, "Blue in Green")}],"totalNumTracksOrOffset":"3","nextUrl":"next"}""")
        waitFor(what = "refreshed") { spotify.spotifyLikedSongsFragment.view?.withText("Blue in Green") != null }
        StreamingPage.answer("api.getLibraryTracks", """{"tracks":[${track(4, "All Blues")}],"totalNumTracksOrOffset":"3","nextUrl":""}""")
        waitFor(what = "next page") { spotify.spotifyLikedSongsFragment.view?.withText("All Blues") != null }
        assertEquals(liked.itemCount, told)
        // asked for one cached song by its urid, the libraries give that song only
        val soWhat = library.resources.values.filterIsInstance<Track>().first { it.title == "So What" }
        assertEquals(listOf(soWhat), runBlocking { MainComponent.resourceManager.getAll(Track::class, listOf(soWhat.urid)) }.toList())

        // a liked song's play button opens it as a project, loaded by the Spotify engine through the web player page
        val songs = spotify.spotifyLikedSongsFragment.requireView().find<RecyclerView>().first()
        songs.children.first { it.withText("So What") != null }.findViewById<View>(R.id.playButton).performClick()
        StreamingPage.answer("engine.loadTrack", "562000")
        val player = main.supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().single().binding
        waitFor(what = "song loaded") {
            StreamingPage.answerWaiting("engine.setTempo", "null")
            MainComponent.tallelorKit.projectManager?.audioEngine?.engineState == AudioEngine.EngineState.LoadSuccess && player.songTitle.withText("So What") != null
        }
        assertEquals(setOf("So What"), Screens.projectNames())

        // back in the browser, the app bar's search looks songs up in Spotify
        main.onBackPressed()
        waitFor(what = "browser shown") { main.binding.viewPager.currentItem == 0 }
        touch(button(main.getString(R.string.browser_appbar_search)))
        val search = awaitValue { (spotify.childFragmentManager.findFragmentByTag("search_dialog") as? SearchDialog)?.childFragmentManager?.fragments?.filterIsInstance<SearchFragment>()?.firstOrNull()?.view }
        search.findViewById<SearchView>(R.id.searchView).setQuery("Freddie", false)
        StreamingPage.answer("api.searchTop3SongsArtistsAlbums", """{"songs":[${track(3, "Freddie Freeloader")}],"artists":[],"albums":[]}""")
        waitFor(what = "search result") { search.withText("Freddie Freeloader") != null }

        // help opens Spotify's help page; sign out asks first, then logs out
        bar.tapInOverflow(main.getString(R.string.browser_appbar_help))
        assertEquals(main.getString(R.string.url_help_spotify), shadowOf(main).nextStartedActivity.dataString)
        bar.tapInOverflow(main.getString(R.string.browser_appbar_logout))
        answerAlert("", DialogInterface.BUTTON_POSITIVE)
        waitFor(what = "signed out") { library.status.value != Library.State.CONNECTED && spotify.view?.withText("Sign In") != null }
    }
}
