/*
 * Drives a data-bound artwork view: bindable properties start from config values or resource
 * defaults, and a job added in createJobs collects the service's artwork flow and updates them.
 * Thumbnails take each emitted drawable directly and get a fixed border. Covers show the first
 * image at once, blurring and fading it in when it is low resolution, then swap in the
 * best-quality image through a dissolve transition. The view reports finished animations through
 * onAnimationEnded and onFadeInTransitionEnded. When autoInvalidate is set, each resume asks the
 * service to invalidate the artwork.
 */
package app.tallelor.ui.component.artwork

import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.databinding.Bindable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.tallelor.kit.model.Artwork.Representation
import app.tallelor.kit.resources.URID
import app.tallelor.ui.BR
import app.tallelor.ui.R
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.getColorAsColor
import app.tallelor.ui.module.artwork.model.ArtworkData
import app.tallelor.ui.module.artwork.model.ArtworkId
import app.tallelor.ui.module.artwork.model.Quality
import app.tallelor.ui.module.artwork.service.ArtworkService
import app.tallelor.ui.viewmodels.LifecycleViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ArtworkViewModel :
    LifecycleViewModel<ArtworkViewModel.Config>(br = BR::class) {
    interface Config : BindableViewModel.Config {
        val provider: ArtworkService
        val id: URID
        val representation: Representation
        val blur: Float?
        val cornerRadius: Int?
        val borderColor: Color?
        val borderThickness: Float?
        val scaleType: ScaleType
        val autoInvalidate: Boolean
    }

    enum class ScaleType {
        Fill,
        Fit
    }

    companion object {
        fun builder() = GeneratedArtworkViewModelConfigBuilder()

        /**
         * Presets the Thumbnail representation, Fill scaling, the service and the id, leaving the
         * other config fields to the caller.
         */
        fun thumbnailBuilder(
            urid: URID,
            service: ArtworkService
        ) =
            builder().representation(Representation.Thumbnail).scaleType(ScaleType.Fill)
                .provider(service).id(urid)
    }

    private val artworkId
        get() = ArtworkId(urid = itemId, representation = representation)

    /**
     * The blur the view rests at once transitions end; a missing config blur means 0.
     */
    val targetBlur: Float
        get() = config.blur ?: 0.0f
    /**
     * Only thumbnails get a default border, the text color at 27% alpha; other representations get
     * null unless the config supplies a color.
     */
    val defaultBorderColor: Color?
        get() = if (representation == Representation.Thumbnail) {
            this.assetProvider.getColorAsColor(
                id = R.color.textColor,
                overrideAlpha = 0.27f
            )
        } else {
            null
        }

    /**
     * Exposed as function values so the bound view can call back when its animations finish.
     */
    val onAnimationEnded: () -> Unit = this::endTransition
    val onFadeInTransitionEnded: () -> Unit = this::fadeInTransitionEnded

    /**
     * The fallback given to getValue is the provider's cached drawable for the configured id and
     * representation, so a cached image can show before the flow emits.
     */
    @get:Bindable
    var drawable: Drawable?
        get() = getValue(::drawable, config.provider.cachedItem(
            id = ArtworkId(
                urid = config.id,
                representation = config.representation
            )
        ).drawable)
        internal set(value) {
            setValue(::drawable, value)
        }
    @get:Bindable
    var scaleType: ScaleType
        get() = getValue(::scaleType, config.scaleType)
        set(value) {
            setValue(::scaleType, value)
        }
    @get:Bindable
    var blur: Float
        get() = getValue(::blur, config.blur ?: 0.0f)
        internal set(value) {
            setValue(::blur, value)
        }
    @get:Bindable
    var cornerRadius: Int
        get() = getValue(::cornerRadius, when (representation) {
            Representation.Thumbnail -> assetProvider.getDimension(R.dimen.artwork_corner_radius)
                ?.toInt() ?: 0
            else -> 0
        })
        internal set(value) {
            setValue(::cornerRadius, value)
        }
    @get:Bindable
    var borderColor: Color?
        get() = getValue(::borderColor, config.borderColor ?: this.defaultBorderColor)
        internal set(value) {
            setValue(::borderColor, value)
        }
    @get:Bindable
    var borderThickness: Float
        get() = getValue(::borderThickness, when (this.representation) {
            Representation.Thumbnail -> this.assetProvider.getDimension(R.dimen.artwork_border_width)
                ?: 0.0f
            else -> 0.0f
        })
        internal set(value) {
            setValue(::borderThickness, value)
        }
    /**
     * Holds the best-quality artwork waiting to replace the current drawable; endTransition
     * applies and clears it.
     */
    @get:Bindable
    var transition: Transition?
        get() = getValue(::transition, null)
        internal set(value) {
            setValue(::transition, value)
        }
    @get:Bindable
    var fadeLowResInTransition: Transition?
        get() = getValue(::fadeLowResInTransition, null)
        internal set(value) {
            setValue(::fadeLowResInTransition, value)
        }

    private val provider get() = this.config.provider
    private val itemId get() = this.config.id
    private val representation get() = this.config.representation
    private val autoInvalidate get() = this.config.autoInvalidate

    data class Transition(
        val data: ArtworkData,
        val style: Style = Style.DISSOLVE
    ) {
        enum class Style {
            DISSOLVE
        }
    }

    /**
     * Removes the extra blur added for a low-res first image: with config blur 1.0, the image is
     * shown at 3.0 and returns to 1.0 here.
     */
    internal fun endTransition() {
        val transition = this.transition
        if (transition != null) {
            this.drawable = transition.data.drawable
        }
        this.transition = null
        blur = targetBlur
    }

    /**
     * Only clears the fade; the blur stays raised until endTransition runs.
     */
    internal fun fadeInTransitionEnded() {
        this.fadeLowResInTransition = null
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (this.autoInvalidate) {
            // Invalidation runs on Dispatchers.Default in viewModelScope, so it is cancelled with
            // the view model.
            viewModelScope.launch(Dispatchers.Default) {
                this@ArtworkViewModel.provider.invalidate(id = this@ArtworkViewModel.artworkId)
            }
        }
    }

    /**
     * The flow is produced in computeScope but collected in viewModelScope, and its job joins the
     * jobs from the superclass.
     */
    override fun createJobs() =
        super.createJobs() + this.provider.artworkFlow(id = this.artworkId, coroutineScope = computeScope)
            .onEach {
                when (this.representation) {
                    Representation.Thumbnail -> {
                        // Every thumbnail emission resets the border and replaces the drawable,
                        // whatever its quality.
                        this.borderColor = this.defaultBorderColor
                        this.borderThickness = 2.0f
                        this.drawable = it.drawable
                    }

                    Representation.Cover -> {
                        // The first image shown may be a low-resolution one; it is blurred and faded in
                        if (this.drawable == null) {
                            this.drawable = it.drawable
                            if (it.quality == Quality.LOW_RES) {
                                // With no config blur, a low-res first image is shown at blur 2.0.
                                this.blur = this.targetBlur + 2.0f
                                this.fadeLowResInTransition = Transition(data = it)
                            }
                        } else if (it.quality == Quality.BEST) {
                            this.transition = Transition(data = it)
                        }
                    }

                    else -> Unit
                }
            }
            .launchIn(scope = viewModelScope)
}
