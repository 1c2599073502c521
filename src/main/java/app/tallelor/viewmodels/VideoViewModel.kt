/*
 * Holds the UI state of a video player screen: visibility values for the spinner, play button,
 * error view, no-internet banner and video are derived from playerState and hasInternet. The
 * player reports changes through updatePlayerState, and connectivity arrives from the network
 * state provider. The play, pause and back actions forward to the VideoInterface given to
 * initialize. The connectivity subscription lives from onResume to onPause.
 */
package app.tallelor.viewmodels

import android.view.View
import androidx.databinding.Bindable
import androidx.lifecycle.LifecycleOwner
import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.rxUtil.subscribeUsing
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel

class VideoViewModel : BRBindableViewModel<BindableViewModel.Config>(BR::class) {

    enum class PlayerState {
        PREPARING, PAUSED, PLAYING, ERROR
    }
    interface VideoInterface {
        fun playVideo()
        fun pauseVideo()
        fun back()
    }

    /**
     * initialize must run before any action is invoked, otherwise reading this lateinit property
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var videoInterface: VideoInterface

    fun initialize(videoInterface: VideoInterface) {
        this.videoInterface = videoInterface
    }

    //MARK: Properties
    private val disposeBag = SafeCompositeDisposable()
    private var playerState = PlayerState.PREPARING
    private var hasInternet = true

    @get:Bindable
    val spinnerVisibility: Int
        get() = if (playerState == PlayerState.PREPARING) View.VISIBLE else View.GONE

    @get:Bindable
    val playButtonVisibility: Int
        get() = if (playerState == PlayerState.PAUSED) View.VISIBLE else View.GONE

    @get:Bindable
    val errorVisibility: Int
        get() = if (playerState == PlayerState.ERROR) View.VISIBLE else View.GONE

    /**
     * Example: in ERROR with hasInternet false, both the error view and this banner are VISIBLE,
     * while in PLAYING or PAUSED the banner stays GONE whatever the connectivity.
     */
    @get:Bindable
    val noInternetVisibility: Int
        get() = if (!hasInternet && playerState != PlayerState.PLAYING && playerState != PlayerState.PAUSED) View.VISIBLE else View.GONE

    /**
     * Uses INVISIBLE rather than GONE while preparing, so the video keeps its layout space.
     */
    @get:Bindable
    val videoVisibility: Int
        get() = if(playerState != PlayerState.PREPARING) View.VISIBLE else View.INVISIBLE

    //MARK: Actions
    val playAction: () -> Unit = {
        videoInterface.playVideo()
    }

    val pauseAction: () -> Unit = {
        videoInterface.pauseVideo()
    }

    val backAction: () -> Unit = {
        videoInterface.back()
    }

    //MARK: Public Methods
    fun updatePlayerState(state: PlayerState) {
        this.playerState = state
        // All five getters read playerState, so each one must be notified.
        notifyPropertyChanged(this::noInternetVisibility)
        notifyPropertyChanged(this::errorVisibility)
        notifyPropertyChanged(this::videoVisibility)
        notifyPropertyChanged(this::spinnerVisibility)
        notifyPropertyChanged(this::playButtonVisibility)
    }

    //MARK: BindableViewModel overrides
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        // Subscribes again on every resume because onPause clears disposeBag.
        setupNoInternetBinding()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        disposeBag.clear()
    }

    //MARK: Private Methods
    private fun setupNoInternetBinding() {
        MainComponent.component.networkStateProvider.hasInternetConnectivity.subscribeUsing(disposeBag) { hasInternet ->
            this.hasInternet = hasInternet
            notifyPropertiesChanged(this::noInternetVisibility)
        }
    }
}
