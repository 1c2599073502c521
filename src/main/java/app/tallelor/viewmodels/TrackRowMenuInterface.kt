/*
 * Supplies default track-row actions that any implementing class inherits: play or open, play
 * next, and add to queue. Each action launches a main-thread coroutine and resolves a project id,
 * reusing the first existing project or else creating an inline project from the track. It then
 * hands that id to the browser's projects fragment or to the conductor's queue, and confirms with
 * a toast.
 */
package app.tallelor.viewmodels

import android.widget.Toast
import androidx.fragment.app.Fragment
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.fragments.BrowserFragment
import app.tallelor.kit.libraries.TALLELOR
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.resources.models.createInlineProject
import app.tallelor.kit.resources.toMutable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

interface TrackRowMenuInterface {
  fun onPlayTrack(track: Track, existingProjects:List<URID>, play:Boolean, parentFragment:Fragment?) {
    GlobalScope.launch(Dispatchers.Main) {

      // Because createProject suspends, the id is only available inside the coroutine; with
      // existingProjects [a, b] the id is a and no project is created.
      val id = getExistingSongId(existingProjects) ?: createProject(track).urid

      // The toast appears only when an existing project was reused, not when a new one was just
      // created.
      if (existingProjects.isNotEmpty()) {
        doToast(R.string.browser_library_opened_existing)
      }

      // Opening or playing needs a BrowserFragment parent with a non-null projectsFragment; for
      // any other parent, including null, nothing is opened.
      if (parentFragment is BrowserFragment) {
        with(parentFragment) {


          if (play) {
            projectsFragment?.playNow(id)
          } else {
            projectsFragment?.openProject(id)
          }
        }
      }
    }
  }

  fun playNextTrack(track: Track, existingProjects: List<URID>) {
    GlobalScope.launch(Dispatchers.Main) {
      val id = getExistingSongId(existingProjects) ?: createProject(track).urid
      MainComponent.tallelorKit.conductor.queueSongNext(id)
      doToast(R.string.layout_project_info_actions_queue_next_confirmation)
    }
  }

  fun addTrackToQueue(track: Track, existingProjects: List<URID>) {
    GlobalScope.launch(Dispatchers.Main) {

      val id = getExistingSongId(existingProjects) ?: createProject(track).urid
      MainComponent.tallelorKit.conductor.queueSong(id)
      doToast(R.string.layout_project_info_actions_queue_end_confirmation)
    }
  }

  /**
   * An empty list gives null, which is what makes the callers fall through to createProject.
   */
  private fun getExistingSongId(existingProjects:List<URID>) = if (existingProjects.isNotEmpty()) existingProjects.first() else null
  /**
   * The inline project takes the track's title, artist and album, plus a one-element list holding
   * the track's own urid.
   */
  private suspend fun createProject(track:Track) = MainComponent.resourceManager.get(AppScope.TALLELOR).toMutable().createInlineProject(track.title, track.artist, track.album, null, listOf(track.urid))
  /**
   * Uses the application context, so the toast does not depend on any fragment still being
   * attached.
   */
  private fun doToast(resId:Int) = Toast.makeText(MainComponent.application, resId, Toast.LENGTH_SHORT).show()
}
