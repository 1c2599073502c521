/*
 * Collects the dependencies and callbacks a search view model needs, then packages them into a
 * SearchViewModel.Config. Callers chain the setter methods and finish with build(). build() copies
 * each stored value into a new anonymous Config object. Every non-null field except drawerControl
 * and locateFileDialog is lateinit, so each of those must be set before build() is called.
 * Otherwise build() throws UninitializedPropertyAccessException.
 */
package app.tallelor.viewmodels

import app.tallelor.adapters.library.AssociatedTrackViewHolder
import app.tallelor.kit.libraries.ProjectValidator
import app.tallelor.kit.media.NetworkStateProvider
import app.tallelor.kit.resources.ResourceManager
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.util.validator.ValidationService
import app.tallelor.ui.controls.BindableDrawerLayout
import app.tallelor.ui.controls.PushPopNavigator
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider
import app.tallelor.ui.module.artwork.service.ArtworkService

/**
 * The builder's own type is passed as the first type argument so that the inherited assetProvider
 * setter can return this concrete builder for chaining.
 */
class GeneratedSearchViewModelConfigBuilder : BindableViewModel.ConfigBuilder<GeneratedSearchViewModelConfigBuilder, SearchViewModel.Config> {
    /**
     * Reading a lateinit field before its setter has run throws, and build() reads every field, so
     * each of these setters is mandatory.
     */
    private lateinit var artworkService : ArtworkService
    private lateinit var networkStateProvider : NetworkStateProvider
    private lateinit var validationService : ValidationService<URID, ProjectValidator.State>
    private lateinit var resourceManager : ResourceManager
    /**
     * This is the only nullable service, and it defaults to null, so the built Config has no
     * drawer controller unless one is supplied.
     */
    private var drawerControl : BindableDrawerLayout.Controller? = null
    private lateinit var pushPage : (PushPopNavigator.Page) -> Unit
    private lateinit var helpViewModel : DeprecatedHelpViewModel
    /**
     * The track list is nullable, so a caller can play a track without supplying a list of URIDs;
     * the Boolean is passed through unchanged.
     */
    private lateinit var onPlayTrack : (Track, List<URID>?, Boolean) -> Unit
    private lateinit var onShowMenu : (AssociatedTrackViewHolder.ShowMenuTouchData) -> Unit
    private lateinit var clearFocus : () -> Unit
    private lateinit var setSubmitButtonEnabled : (Boolean) -> Unit
    private lateinit var enterShowAll : () -> Unit
    private lateinit var onBackClicked : () -> Unit
    private lateinit var helpAction : () -> Unit
    private lateinit var playNow : (Project) -> Unit
    private lateinit var openProjectInfo : (Project) -> Unit
    /**
     * This is the only project callback that returns a value; the Boolean is handed through to the
     * Config as-is.
     */
    private lateinit var onLongPress : (Project) -> Boolean
    private lateinit var onChecked : (Project, Boolean) -> Unit

    /**
     * Every setter follows this pattern: it overwrites the stored value and returns the same
     * builder instance. A repeated call therefore replaces the earlier value, and the last call
     * wins.
     */
    fun artworkService(inVal : ArtworkService) : GeneratedSearchViewModelConfigBuilder {
        artworkService = inVal
        return this
    }

    fun networkStateProvider(inVal : NetworkStateProvider) : GeneratedSearchViewModelConfigBuilder {
        networkStateProvider = inVal
        return this
    }

    fun validationService(inVal : ValidationService<URID, ProjectValidator.State>) : GeneratedSearchViewModelConfigBuilder {
        validationService = inVal
        return this
    }

    fun resourceManager(inVal : ResourceManager) : GeneratedSearchViewModelConfigBuilder {
        resourceManager = inVal
        return this
    }

    /**
     * Passing null here clears a controller set by an earlier call.
     */
    fun drawerControl(inVal : BindableDrawerLayout.Controller?) : GeneratedSearchViewModelConfigBuilder {
        drawerControl = inVal
        return this
    }

    fun pushPage(inVal : (PushPopNavigator.Page) -> Unit) : GeneratedSearchViewModelConfigBuilder {
        pushPage = inVal
        return this
    }

    fun helpViewModel(inVal : DeprecatedHelpViewModel) : GeneratedSearchViewModelConfigBuilder {
        helpViewModel = inVal
        return this
    }

    fun onPlayTrack(inVal : (Track, List<URID>?, Boolean) -> Unit) : GeneratedSearchViewModelConfigBuilder {
        onPlayTrack = inVal
        return this
    }

    fun onShowMenu(inVal : (AssociatedTrackViewHolder.ShowMenuTouchData) -> Unit) : GeneratedSearchViewModelConfigBuilder {
        onShowMenu = inVal
        return this
    }

    fun clearFocus(inVal : () -> Unit) : GeneratedSearchViewModelConfigBuilder {
        clearFocus = inVal
        return this
    }

    fun setSubmitButtonEnabled(inVal : (Boolean) -> Unit) : GeneratedSearchViewModelConfigBuilder {
        setSubmitButtonEnabled = inVal
        return this
    }

    fun enterShowAll(inVal : () -> Unit) : GeneratedSearchViewModelConfigBuilder {
        enterShowAll = inVal
        return this
    }

    fun onBackClicked(inVal : () -> Unit) : GeneratedSearchViewModelConfigBuilder {
        onBackClicked = inVal
        return this
    }

    fun helpAction(inVal : () -> Unit) : GeneratedSearchViewModelConfigBuilder {
        helpAction = inVal
        return this
    }

    fun playNow(inVal : (Project) -> Unit) : GeneratedSearchViewModelConfigBuilder {
        playNow = inVal
        return this
    }

    fun openProjectInfo(inVal : (Project) -> Unit) : GeneratedSearchViewModelConfigBuilder {
        openProjectInfo = inVal
        return this
    }

    fun onLongPress(inVal : (Project) -> Boolean) : GeneratedSearchViewModelConfigBuilder {
        onLongPress = inVal
        return this
    }

    fun onChecked(inVal : (Project, Boolean) -> Unit) : GeneratedSearchViewModelConfigBuilder {
        onChecked = inVal
        return this
    }

    /**
     * Unlike the lateinit fields, this one has a default, so skipping its setter yields false in
     * the Config rather than an exception.
     */
    private var locateFileDialog = false

    fun locateFileDialog(inVal: Boolean) : GeneratedSearchViewModelConfigBuilder {
        locateFileDialog = inVal
        return this
    }

    /**
     * The builder stores the supplier function itself; build() passes it on without calling it, so
     * no AssetProvider is obtained at build time.
     */
    private lateinit var assetProvider: () -> AssetProvider

    /**
     * This overrides the ConfigBuilder interface method. Because of the self type argument, it
     * still returns GeneratedSearchViewModelConfigBuilder and can sit anywhere in a chain.
     */
    override fun assetProvider(inVal: () -> AssetProvider) : GeneratedSearchViewModelConfigBuilder {
        assetProvider = inVal
        return this
    }

    /**
     * Each property initializer reads the builder field once, in the listed order, while the
     * object is constructed. Setter calls made after build() therefore do not affect a Config that
     * was already returned. Each call to build() yields a separate object. If, for example, only
     * helpViewModel was never set, construction throws when it reaches that line.
     */
    override fun build() : SearchViewModel.Config {
        return object : SearchViewModel.Config {
            override val artworkService = this@GeneratedSearchViewModelConfigBuilder.artworkService
            override val networkStateProvider = this@GeneratedSearchViewModelConfigBuilder.networkStateProvider
            override val validationService = this@GeneratedSearchViewModelConfigBuilder.validationService
            override val resourceManager = this@GeneratedSearchViewModelConfigBuilder.resourceManager
            override val drawerControl = this@GeneratedSearchViewModelConfigBuilder.drawerControl
            override val pushPage = this@GeneratedSearchViewModelConfigBuilder.pushPage
            override val helpViewModel = this@GeneratedSearchViewModelConfigBuilder.helpViewModel
            override val onPlayTrack = this@GeneratedSearchViewModelConfigBuilder.onPlayTrack
            override val onShowMenu = this@GeneratedSearchViewModelConfigBuilder.onShowMenu
            override val clearFocus = this@GeneratedSearchViewModelConfigBuilder.clearFocus
            override val setSubmitButtonEnabled = this@GeneratedSearchViewModelConfigBuilder.setSubmitButtonEnabled
            override val enterShowAll = this@GeneratedSearchViewModelConfigBuilder.enterShowAll
            override val onBackClicked = this@GeneratedSearchViewModelConfigBuilder.onBackClicked
            override val helpAction = this@GeneratedSearchViewModelConfigBuilder.helpAction
            override val playNow = this@GeneratedSearchViewModelConfigBuilder.playNow
            override val openProjectInfo = this@GeneratedSearchViewModelConfigBuilder.openProjectInfo
            override val onLongPress = this@GeneratedSearchViewModelConfigBuilder.onLongPress
            override val onChecked = this@GeneratedSearchViewModelConfigBuilder.onChecked
            /**
             * The explicit Boolean type matches the builder field, which defaults to false.
             */
            override val locateFileDialog : Boolean = this@GeneratedSearchViewModelConfigBuilder.locateFileDialog

            override val assetProvider = this@GeneratedSearchViewModelConfigBuilder.assetProvider
        }
    }
}
