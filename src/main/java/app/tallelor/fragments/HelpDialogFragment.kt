package app.tallelor.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import app.tallelor.R
import app.tallelor.databinding.FragmentHelpBinding
import app.tallelor.viewmodels.DeprecatedHelpViewModel

/**
 * The null default gives the no-argument constructor by which Android makes a shown dialog again
 * when its activity is restored; MainActivity then restarts from the splash before any view is
 * made, so such an instance is never shown.
 */
class HelpDialogFragment constructor(
    private val viewModel: DeprecatedHelpViewModel? = null) : DialogFragment() {
    private lateinit var binding: FragmentHelpBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHelpBinding.inflate(inflater, container, false)
        // The view model's back action dismisses this dialog, so back from the help content closes
        // it.
        viewModel?.backAction = { dismiss() }
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog creates the dialog.
        setStyle(STYLE_NORMAL, R.style.HelpDialogStyle)
    }
}
