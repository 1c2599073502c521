/*
 * Shows a full-screen dialog that plays the video at a URL in a VideoView and mirrors the player's
 * state into a VideoViewModel bound to the layout. The link comes from initialize or from saved
 * state, and onCreateView loads it. The view model gets this fragment as its VideoInterface, and
 * playVideo, pauseVideo and back drive the player and set the matching state. When playback
 * completes, or back is called, playback stops and the dialog is dismissed.
 */
package app.tallelor.fragments

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.fragment.app.DialogFragment
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.databinding.FragmentVideoBinding
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.viewmodels.VideoViewModel
import java.net.URL

class VideoDialogFragment : DialogFragment(), VideoViewModel.VideoInterface, MediaPlayer.OnErrorListener {
  private lateinit var viewModel: VideoViewModel
  private lateinit var binding: FragmentVideoBinding
  private lateinit var videoView: VideoView
  private lateinit var videoLink: URL

  /**
   * Must be called before the view is created, since setupVideoView reads videoLink, which is
   * lateinit.
   */
  fun initialize(link: URL) {
    this.videoLink = link
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    binding = FragmentVideoBinding.inflate(inflater, container, false)
    viewModel = ViewModelUtil.ofClass(VideoViewModel::class.java, this,
        this, null, BindableViewModel.defaultConfig(), true, null)
    viewModel.initialize(this)
    binding.viewModel = viewModel

    videoView = binding.video
    setupVideoView()
    // PREPARING holds until the prepared listener sets PLAYING.
    viewModel.updatePlayerState(VideoViewModel.PlayerState.PREPARING)
    videoView.start()
    return binding.root
  }

  private fun setupVideoView() {
    videoView.setVideoPath(videoLink.toString())
    videoView.requestFocus()
    videoView.setOnPreparedListener { _ ->
      viewModel.updatePlayerState(VideoViewModel.PlayerState.PLAYING)
      // The tap-to-pause listener is attached only once the video is prepared.
      videoView.setOnClickListener {
        pauseVideo()
      }
    }
    videoView.setOnCompletionListener { _ -> back() }
    videoView.setOnErrorListener(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
    savedInstanceState?.getString(KEY_VIDEO_LINK)?.let { videoLink = URL(it) }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Skipped when initialize was never called, so reading the lateinit field cannot throw.
    if (::videoLink.isInitialized) {
      outState.putString(KEY_VIDEO_LINK, videoLink.toString())
    }
  }

  override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
    viewModel.updatePlayerState(VideoViewModel.PlayerState.ERROR)
    // Returning false leaves the error unhandled, so the player's default error handling still
    // runs.
    return false
  }

  override fun playVideo() {
    videoView.start()
    viewModel.updatePlayerState(VideoViewModel.PlayerState.PLAYING)
  }

  override fun pauseVideo() {
    videoView.pause()
    viewModel.updatePlayerState(VideoViewModel.PlayerState.PAUSED)
  }

  override fun back() {
    videoView.stopPlayback()
    videoView.seekTo(0)
    viewModel.updatePlayerState(VideoViewModel.PlayerState.PAUSED)
    dismiss()
  }

  fun canPlayVideo(): Boolean {
    return MainComponent.component.networkStateProvider.hasInternetConnectivityValue
  }

  private companion object {
    private const val KEY_VIDEO_LINK = "video_link"
  }
}
