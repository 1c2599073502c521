/*
 * Shows a full-screen dialog that inflates the device browser layout and binds it to the device
 * library view model given at construction. onCreate sets the dialog style, and onCreateView then
 * inflates and binds the layout. The companion helpers build the dialog with a view model and show
 * it through either a fragment manager or a transaction, returning the new instance.
 */
package app.tallelor.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import app.tallelor.R
import app.tallelor.databinding.FragmentBrowserDeviceBinding
import app.tallelor.viewmodels.DeviceLibraryViewModel

/**
 * The null default gives the no-argument constructor by which Android makes a shown dialog again
 * when its activity is restored.
 */
@Deprecated("")
class AndroidLibraryDialog(val viewModel: DeviceLibraryViewModel? = null): DialogFragment() {
    private lateinit var binding: FragmentBrowserDeviceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is created, so that it applies to the
        // dialog that is built.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentBrowserDeviceBinding.inflate(inflater, container, false)
        // An instance that Android makes again on restore has a null viewModel, so its layout is
        // bound to null.
        binding.viewModel = viewModel
        return binding.root
    }

    companion object {

        fun show(viewModel: DeviceLibraryViewModel, manager: FragmentManager, tag: String?): AndroidLibraryDialog {
            val d = AndroidLibraryDialog(viewModel)
            d.show(manager, tag)
            return d
        }

        /**
         * This overload hands the caller's transaction to DialogFragment.show, which adds the
         * dialog and commits that transaction itself.
         */
        fun show(viewModel: DeviceLibraryViewModel, transaction: FragmentTransaction, tag: String?): AndroidLibraryDialog {
            val d = AndroidLibraryDialog(viewModel)
            d.show(transaction, tag)
            return d
        }
    }
}
