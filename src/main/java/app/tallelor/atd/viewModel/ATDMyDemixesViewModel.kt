/*
 * Drives a screen that lists demix transactions and keeps them fresh by polling the demix service
 * while the screen is resumed. initialize builds the app bar and stores the refresh and help
 * buttons in fields; those fields must be set before onResume runs or visualState is assigned.
 * onResume starts a refresh and collects the connectivity flow: going offline clears the poll job
 * and shows NoInternet, and coming online restarts polling with a visible loading state. Each
 * refresh waits for the previous poll job to finish before it starts a new loop, and onPause
 * clears both jobs.
 */
package app.tallelor.atd.viewModel

import android.app.AlertDialog
import android.view.LayoutInflater
import androidx.databinding.Bindable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.atd.view.ATDTransactionAdapter
import app.tallelor.databinding.LayoutDemixHelpBinding
import app.tallelor.kit.atd.DemixService
import app.tallelor.kit.media.NetworkStateProvider
import app.tallelor.kit.messaging.MessageService
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.storage.FileProvider
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.SafeJob
import app.tallelor.kit.util.WorkerBreakException
import app.tallelor.kit.util.abandon
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.LifecycleViewModel
import app.tallelor.ui.viewmodels.appBar.AppBarItem
import app.tallelor.ui.viewmodels.appBar.AppBarViewModel
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.LabelAppBarItem
import app.tallelor.ui.viewmodels.appBar.itemBuilder
import app.tallelor.util.URLLauncher
import app.tallelor.viewmodels.NoInternetViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ATDMyDemixesViewModel: LifecycleViewModel<ATDMyDemixesViewModel.Config>(BR::class) {
  interface Config: BindableViewModel.Config {
    val launchDemixCreator: (Track) -> Unit
    val fileProvider: FileProvider
    val demixService: DemixService
    val messageService: MessageService
    val networkStateProvider: NetworkStateProvider
    val noInternetLauncher: NoInternetViewModel.NavigationInterface
    val adapter: ATDTransactionAdapter
    val dismissDialog: () -> Unit
  }

  /**
   * The three loading states differ only in what is already on screen. LoadingNoHistory is used
   * while the adapter is empty, LoadingHasHistory on the first fetch that was asked to show
   * loading, and LoadingHasHistoryQuiet on later polls.
   */
  enum class State {
    NoInternet,
    NoHistory,
    HasHistory,
    LoadingNoHistory,
    LoadingHasHistory,
    LoadingHasHistoryQuiet,
  }

  val appBar by lazy {
    create(AppBarViewModel::class, BindableViewModel.Config::class, config, null)
  }

  val noInternetViewModel by lazy {
    create(NoInternetViewModel::class, BindableViewModel.Config::class, config, null).initialize(config.noInternetLauncher)
  }


  @get:Bindable
  var visualState: State
    get() = getValue(::visualState, State.LoadingNoHistory)
    set(value) {
      setValue(::visualState, value)
      // Reads helpButton, so assigning visualState before initialize throws
      // UninitializedPropertyAccessException. Help is hidden only in the NoHistory state.
      helpButton.visualState = if(value == State.NoHistory) AppBarItem.VisualState.Hidden else AppBarItem.VisualState.Normal
    }

  @get:Bindable
  var uploading: Boolean
    get() = getValue(::uploading, false)
    set(value) = setValue(::uploading, value)

  private lateinit var helpButton: ButtonAppBarItem
  private lateinit var refreshButton: ButtonAppBarItem

  override fun initialize(config: Config) {
    super.initialize(config)
    // The builder below adds exactly four items: close, title, refresh and help.
    appBar.maxItems = 4
    appBar.itemBuilder()
      .addItem<ButtonAppBarItem> {
        text = assetProvider.getString(R.string.demix_create_close)
        icon = assetProvider.getDrawable(R.drawable.ic_close)
        action = config.dismissDialog
      }
      .addItem<LabelAppBarItem> {
        text = assetProvider.getString(R.string.demix_history_title)
      }
      .addItem<ButtonAppBarItem> {
        // Kept so the connectivity collector can disable refresh while offline.
        refreshButton = this
        text = assetProvider.getString(R.string.demix_create_refresh)
        icon = assetProvider.getDrawable(R.drawable.ic_refresh)
        action = { refresh() }
      }
      .addItem<ButtonAppBarItem> {
        helpButton = this
        text = assetProvider.getString(R.string.demix_create_help)
        icon = assetProvider.getDrawable(R.drawable.ic_help)
        action = this@ATDMyDemixesViewModel::openHelp
      }.buildAndAssign()

  }

  private var networkStateMonitor by SafeJob()

  override fun onResume(owner: LifecycleOwner) {
    super.onResume(owner)
    // Passing false means an adapter that already has items shows the quiet loading state rather
    // than the full one.
    refresh(false)
    networkStateMonitor = config.networkStateProvider.hasInternetConnectivityFlow.onEach {
      if (it) {
        refresh(true)
        refreshButton.visualState = AppBarItem.VisualState.Normal
      }
      else {
        historyMonitor = null
        visualState = State.NoInternet
        refreshButton.visualState = AppBarItem.VisualState.Disabled
      }
    }.launchIn(viewModelScope)
  }

  override fun onPause(owner: LifecycleOwner) {
    super.onPause(owner)
    historyMonitor = null
    networkStateMonitor = null
  }

  private var historyMonitor by SafeJob()
  private var firstTimeLoad = true
  fun refresh(showLoading: Boolean = true) {
    viewModelScope.launch(Dispatchers.Main) {
      // Awaiting the old loop means only one loop writes adapter items. It also lets the old loop
      // finish before firstTimeLoad is reset.
      historyMonitor?.cancelAndJoin()
      // The flag only takes effect on the loop's first iteration, after which it is cleared.
      firstTimeLoad = showLoading
      if (!config.networkStateProvider.checkIfOnline()) {
        visualState = State.NoInternet
        return@launch
      }
      historyMonitor = launch {
        // A WorkerBreakException ends the loop silently. Ordinary coroutine cancellation leaves
        // through delay or the fetch.
        try {
          while (isActive) {
            // Example: with three items and showLoading true, the first pass shows
            // LoadingHasHistory and later passes show LoadingHasHistoryQuiet. With an empty
            // adapter, every pass shows LoadingNoHistory.
            visualState = if(config.adapter.items.isEmpty()) {
              firstTimeLoad = false
              State.LoadingNoHistory
            }
            else if(firstTimeLoad) {
              firstTimeLoad = false
              State.LoadingHasHistory
            }
            else State.LoadingHasHistoryQuiet

            // a failed fetch is retried once before falling back to an empty list
            config.adapter.items = config.demixService.fetchExpandedTransactions().getOrElse {
              ALog.w<ATDMyDemixesViewModel>(it)
              config.demixService.fetchExpandedTransactions().getOrElse {
                ALog.e<ATDMyDemixesViewModel>(it)
                emptyList()
              }
            }

            // An empty list, including the fallback after two failed fetches, leads to NoHistory,
            // which hides the help button.
            visualState = if (config.adapter.items.isNotEmpty()) State.HasHistory
            else State.NoHistory

            // Waits 10 seconds between fetches, and this is also where cancellation usually lands.
            delay(POLL_DELAY)
          }

        }
        catch (e: WorkerBreakException) { }
      }
    }.abandon()
  }

  /**
   * Builds a help dialog from the demix help layout, using MainComponent.manager.context both for
   * inflation and for the dialog.
   */
  private fun openHelp() {
    viewModelScope.launch {
      val binding = run {
        val inflater = LayoutInflater.from(MainComponent.manager.context)
        LayoutDemixHelpBinding.inflate(inflater, null, false).apply {
          // The learn-more link inside the layout is hidden because the dialog's positive button
          // offers the same action.
          setShowLearnMore(false)
        }
      }
      AlertDialog.Builder(MainComponent.manager.context)
        .setView(binding.root)
        .setCancelable(true).apply {
          setPositiveButton(R.string.button_learn_more_title) { _, _ ->
            launchLearnMore()
          }
          // The empty handler adds nothing; AlertDialog dismisses the dialog itself when either
          // button is pressed.
          setNegativeButton(R.string.dialog_cancel) { _, _ ->

          }
          show()
        }
    }.abandon()
  }

  fun launchLearnMore() {
    URLLauncher.launchLocalizedUrl(MainComponent.manager.context, R.string.url_help_demix)
  }

  companion object {
    /**
     * Poll interval in milliseconds.
     */
    private const val POLL_DELAY = 10_000L

    fun builder() = GeneratedATDMyDemixesViewModelConfigBuilder()
  }
}
