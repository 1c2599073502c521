/*
 * Shows the collapsed player bar inside a pager and, when the bar is tapped, calls back to the
 * host to expand the full player. The host builds a Config with Config.Builder, passes it to
 * initialize and sets viewPager before the bar is tapped. onCreateView inflates the binding, turns
 * on haptic feedback for the play button and attaches a MiniPlayerViewModel built with the artwork
 * service.
 */
package app.tallelor.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import app.tallelor.controls.PlayerMenuDialog
import app.tallelor.databinding.FragmentMiniPlayerBinding
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.util.artworkService
import app.tallelor.viewmodels.MiniPlayerViewModel

class MiniPlayerFragment : Fragment() {
    companion object {
        fun builder() = Config.Builder()
    }

    /**
     * Holds the host's callbacks; build reads the builder's lateinit field, so revealPlayer must
     * be set before build or it throws UninitializedPropertyAccessException.
     */
    interface Config {
        val revealPlayer: () -> Unit

        class Builder {
            private lateinit var revealPlayer: () -> Unit
            fun revealPlayer(value: () -> Unit) = this.apply { revealPlayer = value }

            fun build() = object : Config {
                override val revealPlayer = this@Builder.revealPlayer
            }
        }
    }
    lateinit var binding: FragmentMiniPlayerBinding
    /**
     * Assigned by the host; the click handler reads its adapter's item count, so it must be set
     * before the mini player is tapped.
     */
    lateinit var viewPager: ViewPager2

    private lateinit var config: Config
    /**
     * Read through config on every tap, so initialize must have run before the first click.
     */
    private val revealPlayer get() = config.revealPlayer
    private val disposeBag = SafeCompositeDisposable()
    private val playerMenu by lazy { PlayerMenuDialog() }

    fun initialize(config: Config) {
        this.config = config
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMiniPlayerBinding.inflate(inflater, container, false).apply {
            playButton.isHapticFeedbackEnabled = true
            // A pager with no adapter counts as zero pages, so the tap does nothing.
            miniPlayer.setOnClickListener {
                // Only reveal the full player when there is more than one page
                if ((this@MiniPlayerFragment.viewPager.adapter?.itemCount ?: 0) > 1) revealPlayer.invoke()
            }

            viewModel = ViewModelUtil.ofClass<MiniPlayerViewModel, MiniPlayerFragment>(
                this@MiniPlayerFragment,
                MiniPlayerViewModel.builder()
                    .artworkService(artworkService())
            )
        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        disposeBag.clear()
    }
}
