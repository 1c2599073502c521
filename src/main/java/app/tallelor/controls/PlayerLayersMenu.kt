/*
 * A popup menu for the player that sets the layer mode (artwork or generated waveform), switches
 * the active track of a multi-track project, and opens or starts a demix. On construction it sizes
 * itself from the window width, wires its buttons and starts collecting the project manager flow.
 * Each non-null manager triggers refresh and a further collection of the project's tracks that
 * calls refresh again. refresh loads the tracks in parallel, fills the radio group with labels and
 * stem icons, and restarts a selection monitor that switches the conductor's track. dismiss
 * records the time so recentlyDismissed can report a close within the last 250 ms.
 */
package app.tallelor.controls

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.widget.TextViewCompat
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.atd.view.ATDStatusDialog
import app.tallelor.databinding.LayoutPlayerLayersBinding
import app.tallelor.kit.atd.ATDTransaction
import app.tallelor.kit.atd.ATDTransactionBase
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.libraries.DemixResourceProvider
import app.tallelor.kit.libraries.DemixStemType
import app.tallelor.kit.model.settings.PlayerViewSettings
import app.tallelor.kit.resources.get
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.SafeJob
import app.tallelor.ui.adapters.RadioGroupAdapter
import app.tallelor.ui.adapters.RadioGroupItem
import app.tallelor.ui.utils.convertToDip
import app.tallelor.viewmodels.dialog.ProjectInfoViewModel
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PlayerLayersMenu(context: Context) : PopupWindow(context) {

  private val viewSettings: PlayerViewSettings
    get() = MainComponent.component.tallelorKit.settings.applicationSettings.playerView

  private var projectManagerMonitor: Job? by SafeJob()
  private var selectionMonitor: Job? by SafeJob()

  internal val binding = LayoutPlayerLayersBinding.inflate(LayoutInflater.from(context))
  private val buttonManager = RadioGroupAdapter<Track?>(binding.trackList)
  /**
   * Time of the last dismiss in microseconds; starting at zero keeps recentlyDismissed false until
   * the first dismiss.
   */
  private var lastDismissed = Time(0L)

  init {
    contentView = binding.root
    // On API 30 and above the width comes from currentWindowMetrics; below it comes from the
    // deprecated display metrics. If the context is not an Activity, the width is 0 on newer APIs,
    // and on older ones it stays at the default value of an untouched DisplayMetrics.
    val windowWidth: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      (context as? Activity)?.windowManager?.currentWindowMetrics?.bounds?.width() ?: 0
    } else {
      val displayMetrics = DisplayMetrics()
      @Suppress("DEPRECATION")
      (context as? Activity)?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
      displayMetrics.widthPixels
    }

    // The width is 65% of the window with a floor of convertToDip(200): a 1080 px window gives 702
    // px, while a width of 0 falls back to the floor.
    width = max((windowWidth * 0.65).toInt(), context.resources.convertToDip(200.0f).toInt())
    height = WindowManager.LayoutParams.WRAP_CONTENT
    // Touches outside the popup dismiss it, and since it is not focusable they also reach the
    // views beneath.
    isOutsideTouchable = true
    isFocusable = false
    setBackgroundDrawable(null)

    binding.closeButton.setOnClickListener {
      dismiss()
    }

    projectManagerMonitor = MainComponent.tallelorKit.projectManagerFlow.onEach { manager ->
      if (manager == null) return@onEach

      manager.project.flowFor(Project::tracks).onEach {
        refresh()
      }.launchIn(MainScope())

      refresh()
    }.launchIn(MainScope())

    // Choosing either layer writes it to the shared player view settings and closes the menu.
    binding.views.setOnCheckedChangeListener { _, i ->
      when (i) {
        R.id.artwork_view ->
          viewSettings.layerMode = PlayerViewSettings.Layer.Artwork
        R.id.waveform_view ->
          viewSettings.layerMode = PlayerViewSettings.Layer.GeneratedWaveform
      }

      dismiss()
    }
    // The listener is already attached, so this initial check also runs it, writing the same mode
    // back and calling dismiss.
    binding.views.check(
      when (viewSettings.layerMode) {
        PlayerViewSettings.Layer.Artwork -> R.id.artwork_view
        PlayerViewSettings.Layer.GeneratedWaveform -> R.id.waveform_view
      }
    )

    binding.demixButton.setOnClickListener {
      // Without a current project or an AppCompatActivity to host a dialog, the tap does nothing.
      val project = MainComponent.tallelorKit.projectManager?.project ?: return@setOnClickListener
      val fragmentManager =
        (MainComponent.manager.currentActivity.value as AppCompatActivity?)?.supportFragmentManager
          ?: return@setOnClickListener

      // With no demix ID yet, a demix is created and hasDemix updated from the result. Otherwise
      // the status dialog for the existing transaction is shown.
      when (val id = project.associatedDemixID) {
        null -> MainScope().launch(Dispatchers.Main) {
          val demix = ProjectInfoViewModel.createDemix(project, fragmentManager).first
          binding.hasDemix = demix != null
        }
        else -> {
          ATDStatusDialog().showDialog(
            fragmentManager,
            javaClass.simpleName,
            MainComponent.demixService,
            ATDTransaction.fromID(id) as ATDTransactionBase,
            true
          )
        }
      }

      // This runs right away, so the menu closes before the createDemix coroutine finishes.
      dismiss()
    }
  }

  // region Implementation

  internal suspend fun refresh() = withContext(Dispatchers.Main) {
    // With no project manager, the list is emptied and nothing else is updated.
    val manager = MainComponent.tallelorKit.projectManager ?: run {
      buttonManager.clear()
      return@withContext
    }

    val hasMultiTrack = manager.project.tracks.size > 1
    binding.hasMultiTrack = hasMultiTrack
    binding.hasDemix = manager.project.associatedDemixID != null
    // With zero or one track, the list is not rebuilt.
    if (!hasMultiTrack) return@withContext

    // Tracks load concurrently, and awaitAll keeps project order. A RuntimeException yields null,
    // which becomes a disabled item.
    val items = manager.project.tracks.map { urid ->
      async {
        try {
          MainComponent.resourceManager.get<Track>(urid = urid)
        } catch (ex: RuntimeException) {
          null
        }
      }
    }.awaitAll().map {
      val enabled = it != null
      RadioGroupItem(enabled = enabled, value = it)
    }

    // The item at primaryTrackIndex starts selected, and the lambda binds each item to its button.
    buttonManager.setItems(items, manager.project.primaryTrackIndex) { item, button ->
      ALog.println(
        Log.DEBUG,
        PlayerLayersMenu::class.java.canonicalName ?: PlayerLayersMenu::class.java.simpleName,
        item.value?.path ?: ""
      )

      button.text = item.value?.title ?: "---"
      // When the URID is recognised as a stem, the stem label and icon replace the track title.
      // Invalid keeps the title and shows no icon.
      val stemIDs = item.value?.urid?.let { DemixResourceProvider.detectType(it) }
      val drawable = when (stemIDs?.first) {
        DemixStemType.Vocals -> {
          button.setText(R.string.player_layers_stem_vocals)
          AppCompatResources.getDrawable(contentView.context, R.drawable.ic_vocals)
        }
        DemixStemType.Drums -> {
          button.setText(R.string.player_layers_stem_drums)
          AppCompatResources.getDrawable(contentView.context, R.drawable.ic_drums)
        }
        DemixStemType.Other -> {
          button.setText(R.string.player_layers_stem_other)
          AppCompatResources.getDrawable(contentView.context, R.drawable.ic_other)
        }
        DemixStemType.Bass -> {
          button.setText(R.string.player_layers_stem_bass)
          AppCompatResources.getDrawable(contentView.context, R.drawable.ic_bass)
        }
        DemixStemType.NoVocals -> {
          button.setText(R.string.player_layers_stem_no_vocals)
          AppCompatResources.getDrawable(contentView.context, R.drawable.ic_no_vocals)
        }
        DemixStemType.NoDrums -> {
          button.setText(R.string.player_layers_stem_no_drums)
          AppCompatResources.getDrawable(contentView.context, R.drawable.ic_no_drums)
        }
        DemixStemType.NoOther -> {
          button.setText(R.string.player_layers_stem_no_other)
          AppCompatResources.getDrawable(contentView.context, R.drawable.ic_no_other)
        }
        DemixStemType.NoBass -> {
          button.setText(R.string.player_layers_stem_no_bass)
          AppCompatResources.getDrawable(contentView.context, R.drawable.ic_no_bass)
        }
        DemixStemType.Invalid -> {
          button.text = item.value?.title ?: "---"
          null
        }
        else -> {
          // stems is null
          null
        }
      }
      // The icon sits at the left of the text and is tinted with the active text color.
      button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
      TextViewCompat.setCompoundDrawableTintList(
        button,
        contentView.context.getColorStateList(R.color.text_color_active)
      )

      button.postInvalidate()
    }

    // drop(1) skips the value emitted for the initial selection, so filling the list does not
    // switch tracks. Each refresh assigns a new monitor.
    selectionMonitor = buttonManager.selectionChange.drop(1).onEach { item ->
      val conductor = MainComponent.tallelorKit.conductor
      // Disabled items with no loaded track are ignored.
      val urid = item?.value?.urid ?: return@onEach
      conductor.switchProjectTrack(urid)
      dismiss()
    }.launchIn(MainScope())
  }

  /**
   * True within 250 ms (250000 µs) of the last dismiss. For example, a dismiss at t and a check at
   * t + 100 ms gives a difference of 100000 µs, so the result is true.
   */
  val recentlyDismissed: Boolean
    get() {
      val diff =
        Time(microseconds = Time(System.currentTimeMillis() * 1000L).microseconds - lastDismissed.microseconds)
      return (diff < Time(250000L))
    }

  override fun dismiss() {
    super.dismiss()

    // remembered for recentlyDismissed
    lastDismissed = Time(System.currentTimeMillis() * 1000L)
  }
  // endregion
}
