/*
 * Shows the status of an ATD transaction through ATDStatusViewModel inside a full-width dialog
 * with no title and a transparent background. Callers must go through showDialog or showDialogNow,
 * which build the view model config before the fragment is shown; the inherited show methods throw
 * instead. onCreateView then creates the view model from that config and binds it to the inflated
 * layout. The config's closeDialog callback records whether a project was launched and dismisses,
 * and onDismiss hands that flag to onDismissed.
 */
package app.tallelor.atd.view

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.atd.viewModel.ATDStatusViewModel
import app.tallelor.databinding.DialogAtdStatusBinding
import app.tallelor.kit.atd.ATDTransactionBase
import app.tallelor.kit.atd.DemixService
import app.tallelor.ui.ApplicationManager
import app.tallelor.ui.controls.SnackableDialogFragment
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.util.mainComponent

import kotlin.ReplaceWith

class ATDStatusDialog: SnackableDialogFragment() {
    private lateinit var binding: DialogAtdStatusBinding
    private lateinit var viewModel: ATDStatusViewModel
    /**
     * Set only by initialize, and read by onCreateView and the long-press listener, so initialize
     * must run before the fragment creates its view.
     */
    private lateinit var config: ATDStatusViewModel.Config

    /**
     * Written only by the closeDialog callback; a dismissal by any other route reports false.
     */
    private var launchedProject = false
    /**
     * Called on each dismissal with the flag above, after the base class has handled the
     * dismissal.
     */
    var onDismissed : ((launchedProject: Boolean) -> Unit)? = null

    /**
     * Snackbars attach to the binding root, so this getter needs the binding from onCreateView.
     */
    override val snackViewPlaceholder: ViewGroup get() {
        return binding.root as ViewGroup
    }


    private fun initialize(demixService: DemixService,
                           transaction: ATDTransactionBase,
                           openedFromExistingProject: Boolean) {
        // Collects the services, transaction and flag that ATDStatusViewModel receives;
        // assetProvider takes a lambda, so mainComponent() is not called in this method.
        this.config = ATDStatusViewModel.builder()
                .assetProvider { mainComponent() }
                .messageService(MainComponent.messageService)
                .fileProvider(MainComponent.fileProvider)
                .demixService(demixService)
                .transaction(transaction)
                .downloadsManager(MainComponent.downloadsManager)
                .zendeskService(MainComponent.zendeskService)
                .appManager(MainComponent.manager as ApplicationManager)
                .resourceManager(MainComponent.resourceManager)
                .conductor(MainComponent.tallelorKit.conductor)
                .closeDialog { launchedProject ->
                    this.launchedProject = launchedProject
                    // The flag is stored before dismiss so that onDismiss reads the new value.
                    dismiss()
                }
                .openedFromExistingProject(openedFromExistingProject)
                .build()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view model is made before inflation so it can be assigned to the binding before the
        // root is returned.
        viewModel = ViewModelUtil.ofClass(
                ATDStatusViewModel::class.java,
                this,
                this,
                null,
                config,
                true,
                null)
        binding = DialogAtdStatusBinding.inflate(layoutInflater, container, false)

        binding.typeLabel.isLongClickable = true
        binding.typeLabel.setOnLongClickListener {
            // The key dialog goes into childFragmentManager under a tag built from the transaction
            // id; for example, id 42 gives the tag "info.42".
            var dialog = KeyDisplayDialog(config.transaction)
            dialog.isCancelable = true
            dialog.show(childFragmentManager, "info." + config.transaction.id)
            // Returning true consumes the long press.
            return@setOnLongClickListener true
        }
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dlg = super.onCreateDialog(savedInstanceState)

        // A window feature has to be requested before content is set, which is why this happens
        // while the dialog is being created.
        dlg.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        // The transparent window background lets only the layout's own background show, with no
        // default dialog frame.
        dlg.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dlg
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        // The size is set in onStart, once the window exists, and it is set again on each start:
        // full width, with the height following the content.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    @Deprecated(message="Please call showDialog", replaceWith=ReplaceWith("showDialog(manager, tag, demixService, transaction)"))
    override fun show(manager: FragmentManager, tag: String?) {
        // Throwing stops the dialog from being shown without initialize, which would leave config
        // unset.
        throw IllegalAccessError("Please call showDialog")
    }

    @Deprecated(message="Please call showDialog", replaceWith=ReplaceWith("showDialog(manager, tag, demixService, transaction)"))
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        throw IllegalAccessError("Please call showDialog")
    }

    @Deprecated(message="Please call showDialogNow", replaceWith=ReplaceWith("showDialogNow(manager, tag, demixService, transaction)"))
    override fun showNow(manager: FragmentManager, tag: String?) {
        throw IllegalAccessError("Please call showDialogNow")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        this.onDismissed?.invoke(this.launchedProject)
    }

    /**
     * openedFromExistingProject defaults to false when the caller leaves it out.
     */
    fun showDialog(manager: FragmentManager,
             tag: String?,
             demixService: DemixService,
             transaction: ATDTransactionBase,
             openedFromExistingProject: Boolean = false) {

        initialize(demixService, transaction, openedFromExistingProject)
        // This calls super.show because the override in this class throws.
        super.show(manager, tag)
    }

    fun showDialog(fragmentTransaction: FragmentTransaction,
                   tag: String?,
                   demixService: DemixService,
                   transaction: ATDTransactionBase,
                   openedFromExistingProject: Boolean = false) {

        initialize(demixService, transaction, openedFromExistingProject)
        super.show(fragmentTransaction, tag)
    }

    fun showDialogNow(manager: FragmentManager,
                      tag: String?,
                      demixService: DemixService,
                      transaction: ATDTransactionBase,
                      openedFromExistingProject: Boolean = false) {

        initialize(demixService, transaction, openedFromExistingProject)
        // showNow commits the fragment synchronously, so the dialog is added before this call
        // returns.
        super.showNow(manager, tag)
    }

    /**
     * Shows transaction.key centered in a FrameLayout with a transparent window. The null default
     * gives the no-argument constructor by which Android makes it again, with its status dialog,
     * when MainActivity is restored; MainActivity then restarts from the splash before any view is
     * made, so such an instance is never shown.
     */
    class KeyDisplayDialog(private val transaction: ATDTransactionBase? = null): SnackableDialogFragment() {
        override val snackViewPlaceholder: ViewGroup get() {
           // The snackbar parent is the FrameLayout made in onCreateView; view is null before
           // then.
           return view as ViewGroup
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            val res = requireContext().resources
            val textView = TextView(requireContext())
            textView.layoutParams = android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
            textView.setTextColor(requireContext().getColor(R.color.text_color_active))
            textView.setBackgroundResource(R.color.controlBackground);
            // Selectable text with select-all on focus lets the user copy the whole key in one
            // step.
            textView.setSelectAllOnFocus(true)
            textView.setTextIsSelectable(true)
            textView.textAlignment = TextView.TEXT_ALIGNMENT_CENTER

            val pad = res.getDimensionPixelSize(R.dimen.activity_horizontal_margin)
            textView.setPadding(pad, pad, pad, pad);

            // A null transaction leaves the text empty.
            textView.text = transaction?.key

            val root = FrameLayout(requireContext())
            root.layoutParams = android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT)

            root.addView(textView)
            return root
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val dlg = super.onCreateDialog(savedInstanceState)
            // Uses the same window setup as the status dialog: no title and a transparent
            // background.
            dlg.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            dlg.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            return dlg
        }

        override fun onStart() {
            super.onStart()
            val dialog = dialog ?: return
            // Matches the outer dialog's sizing, so the key text spans the screen width.
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
