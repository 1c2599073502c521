/*
 * Shows a dialog that lists candidate files with their path labels and lets the user pick one row,
 * browse for another file, or back out. One nullable index, selected, links the list rows to the
 * continue button: a row click sets or clears it and enables or disables continue, and continue
 * reads it to choose the pair. Every exit passes exactly one result to receiver and then
 * dismisses. Window styling is set in onCreateDialog and width sizing in onStart, once the window
 * exists.
 */
package app.tallelor.atd.view

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView

import androidx.core.view.get
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope

import app.tallelor.R
import app.tallelor.kit.audioEngine.ZallatixAudioEngine
import app.tallelor.kit.util.abandon
import app.tallelor.util.assetProvider
import app.tallelor.util.mainComponent

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Returns the chosen pair from the list, or a browsed file paired with an empty string; closing or
 * cancelling returns a CancellationException failure. The empty default gives the no-argument
 * constructor by which Android makes a shown dialog again when MainActivity is restored.
 */
class ATDFileSelectDialog(val files: List<Pair<DocumentFile, String>> = emptyList()) :
    DialogForResultFragment<Pair<DocumentFile, String>>(R.layout.dialog_atd_file_select) {

    /**
     * Kept as a field so a row's click handler can reach the other visible rows and clear the old
     * highlight.
     */
    private lateinit var content: ListView
    private lateinit var continueButton: Button

    /**
     * Index into files of the highlighted row, or null when none is; continue is enabled only
     * after a row click sets it and is disabled again when it goes back to null.
     */
    private var selected: Int? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Close and cancel report the same CancellationException failure, so the caller cannot
        // tell them apart.
        view.findViewById<ImageButton>(R.id.close_button).setOnClickListener {
            receiver(Result.failure(CancellationException()))
            dismiss()
        }

        view.findViewById<Button>(R.id.cancel_button).setOnClickListener {
            receiver(Result.failure(CancellationException()))
            dismiss()
        }

        continueButton = view.findViewById(R.id.continue_button)
        // Starts disabled because no row is selected when the view is first built.
        continueButton.isEnabled = false
        continueButton.setOnClickListener {
            // With three files and the second row highlighted, selected is 1 and files[1] is
            // returned.
            receiver(Result.success(files[selected!!]))
            dismiss()
        }

        view.findViewById<Button>(R.id.browse_button).setOnClickListener {
            launchSAF()
        }

        content = view.findViewById<ListView>(R.id.content).apply {
            adapter = object : BaseAdapter() {
                override fun getCount(): Int = files.size

                override fun getItem(position: Int): Pair<DocumentFile, String> = files[position]

                override fun getItemId(position: Int): Long = position.toLong()

                override fun getView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    // Rows are recycled, so the labels, the highlight and the click listener are
                    // all rebound for this position each time, whether the view is new or reused.
                    return (convertView ?: LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_item_atd_song_file, parent, false)
                            ).apply {
                            findViewById<TextView>(R.id.fileNameLabel).text = files[position].first.name
                            findViewById<TextView>(R.id.filePathLabel).text = files[position].second
                            // Restores the highlight from selected so a reused view that was
                            // highlighted for another position does not keep it.
                            isSelected = position == selected

                            findViewById<View>(R.id.clickRegion).setOnClickListener {
                                // Clicking the highlighted row again clears the selection and
                                // disables continue.
                                if (isSelected) {
                                    selected = null
                                    isSelected = false
                                    continueButton.isEnabled = false
                                } else {
                                    // Turns off the highlight on the visible child view for the old
                                    // position, so only one row shows as selected.
                                    selected?.let { content.getChildAt(it - content.firstVisiblePosition)?.isSelected = false }
                                    // With firstVisiblePosition 5 and an old selection of 7, child
                                    // 2 is cleared; if the old row is scrolled off, getChildAt
                                    // returns null and getView clears it when that row is bound
                                    // again.
                                    selected = position
                                    isSelected = true
                                    continueButton.isEnabled = selected != null
                                }
                            }
                        }
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Removes the title bar and the window's own background so only the inflated layout is
            // drawn; requestFeature must run before the dialog gets its content, which is why it
            // is done here.
            window!!.requestFeature(Window.FEATURE_NO_TITLE)
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onStart() {
        super.onStart()

        // dialog is null when the fragment is not shown as a dialog, and then no sizing is
        // applied; otherwise the window spans the full width and wraps its content height.
        val dialog = dialog ?: return
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun launchSAF() {
        // Tied to the fragment's lifecycle scope on the main thread, so the picker result is
        // handled on the UI thread and the work ends with the fragment.
        lifecycleScope.launch(Dispatchers.Main) {
            mainComponent().fileProvider.openDocumentAsync(
                assetProvider().getString(R.string.demix_status_select_track_button),
                *ZallatixAudioEngine.supportedTypes.toTypedArray()
            )?.let {
                receiver(Result.success(it to ""))
                dismiss()
            }
        }.abandon()
    }
}
