/*
 * Dialog that lists short and long backups in two adapters and lets the user restore or delete
 * them through ManageBackupsViewModel. onCreateView builds the binding, the view model and the
 * adapters. onResume loads both backup lists, follows backup manager events and starts a timer
 * that rebinds rows so their age labels stay current; onPause stops the monitor and the timer. The
 * adapters' lists are mutated only on the main thread, and each change is followed by a full
 * notify.
 */
package app.tallelor.fragments.settings

import android.content.res.Resources
import app.tallelor.R
import app.tallelor.kit.audioEngine.Time
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.viewModelScope
import app.tallelor.MainComponent
import app.tallelor.databinding.DialogManageBackupsBinding
import app.tallelor.kit.storage.Backup
import app.tallelor.kit.util.SafeJob
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.viewmodels.dialog.settings.ManageBackupsViewModel
import java.util.Timer
import kotlin.concurrent.timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The quantity is truncated toward zero, so 1.9 days reads as 1 day and selects the singular form.
 */
private fun getPlural(resources: Resources, id: Int, quantity: Double): String {
    return resources.getQuantityString(id, quantity.toInt(), quantity.toInt())
}

/**
 * Picks the largest unit (microseconds per day, hour, minute, then second) into which the age fits
 * at least once. For example, 5,400,000,000 µs is under a day but 1.5 hours, so it gives the hours
 * plural with quantity 1. Ages under one second use the settings_backups_age_less string.
 */
internal fun convertTimeToAge(resources: Resources, age: Time): String {
    return when {
        age.microseconds/8.64e10 >= 1 -> getPlural(resources, R.plurals.settings_backups_age_days, age.microseconds/8.64e10)
        age.microseconds/3.6e9 >= 1 -> getPlural(resources, R.plurals.settings_backups_age_hours, age.microseconds/3.6e9)
        age.microseconds/6e7 >= 1 -> getPlural(resources, R.plurals.settings_backups_age_minutes, age.microseconds/6e7)
        age.microseconds/1e6 >= 1 -> getPlural(resources, R.plurals.settings_backups_age_seconds, age.microseconds/1e6)
        else -> resources.getString(R.string.settings_backups_age_less)
    }
}

class ManageBackupsDialog : DialogFragment() {
    lateinit var viewModel: ManageBackupsViewModel
    lateinit var binding: DialogManageBackupsBinding
    internal lateinit var shortAdapter: ShortBackupAdapter
    internal lateinit var longAdapter: LongBackupAdapter
    private var backupMonitor by SafeJob()
    private lateinit var backupRefreshTimer: Timer
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogManageBackupsBinding.inflate(inflater, container, false)
        viewModel = ViewModelUtil.ofClass(
            ManageBackupsViewModel::class.java, this, this, null,
            BindableViewModel.defaultConfig(), true, null
        )
        // Lets the view model close this dialog.
        viewModel.dismissListener = { dismiss() }
        binding.viewModel = viewModel
        
        shortAdapter = ShortBackupAdapter().apply {
            restoreBackup = viewModel::restoreBackup
            deleteBackup = viewModel::deleteBackup
        }
        binding.shortBackups.adapter = shortAdapter
        longAdapter = LongBackupAdapter().apply {
            restoreBackup = viewModel::restoreBackup
            deleteBackup = viewModel::deleteBackup
        }
        binding.longBackups.adapter = longAdapter
        
        return binding.root
    }
    
    override fun onResume() {
        super.onResume()
        
        // A Created event appends the backup and a Destroyed event removes entries by file URI.
        // Other event types leave the list unchanged but still re-sort and notify. Lists with more
        // than one entry are kept newest first.
        backupMonitor = MainComponent.backupManager.events.onEach { event ->
            withContext(Dispatchers.Main) {
                if (event.isLongBackup) {
                    when(event.type) {
                        Backup.Event.Created -> longAdapter.items.add(event.backup)
                        Backup.Event.Destroyed -> longAdapter.items.removeIf { it.file.uri == event.backup.file.uri }
                        else -> {}
                    }
                    if (longAdapter.items.size > 1) {
                        longAdapter.items.sortByDescending { it.timestamp }
                    }
                    longAdapter.notifyDataSetChanged()
                } else {
                    when(event.type) {
                        Backup.Event.Created -> shortAdapter.items.add(event.backup)
                        Backup.Event.Destroyed -> shortAdapter.items.removeIf { it.file.uri == event.backup.file.uri }
                        else -> {}
                    }
                    if (shortAdapter.items.size > 1) {
                        shortAdapter.items.sortByDescending { it.timestamp }
                    }
                    shortAdapter.notifyDataSetChanged()
                }
            }
        }.launchIn(viewModel.viewModelScope)
        
        // Reads both lists off the main thread and sorts them newest first, then replaces the
        // adapter contents on the main thread.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            val shortBackups = MainComponent.backupManager.getShortBackups().sortedByDescending { it.timestamp }
            val longBackups = MainComponent.backupManager.getLongBackups().sortedByDescending { it.timestamp }
            withContext(Dispatchers.Main) {
                shortAdapter.items.clear()
                shortAdapter.items.addAll(shortBackups)
                longAdapter.items.clear()
                longAdapter.items.addAll(longBackups)
                shortAdapter.notifyDataSetChanged()
                longAdapter.notifyDataSetChanged()
            }
        }
        
        // Refresh five times per short backup period
        val millis = (MainComponent.backupManager.shortBackupDuration.microseconds / 1000.0).toLong() / 5
        backupRefreshTimer = timer(initialDelay = 0, period = millis) {
            // The timer callback runs on the timer's own thread, so the notifies are posted to the
            // main dispatcher.
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                shortAdapter.notifyDataSetChanged()
                longAdapter.notifyDataSetChanged()
            }
        }
    }
    
    override fun onPause() {
        super.onPause()
        // Each onResume starts a fresh monitor and timer, so both are released here in step with
        // it.
        backupMonitor = null
        backupRefreshTimer.cancel()
    }
    
    fun show() {
        // Shows nothing when there is no current activity. The fragment tag is the class's simple
        // name.
        MainComponent.manager.currentActivity.value?.supportFragmentManager?.let {
            show(it, this::class.java.simpleName)
        }
    }
}
