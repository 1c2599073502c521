/*
 * Shows one artwork as a cover in a dialog, identified by a URID passed through its arguments.
 * Callers build the arguments with constructArgs, and createView reads them back with parseArgs
 * before inflating the layout. It then binds an ArtworkViewModel configured for the cover
 * representation with Fit scaling.
 */
package app.tallelor.component.artwork

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf

import app.tallelor.databinding.DialogArtworkBinding
import app.tallelor.kit.model.Artwork
import app.tallelor.kit.resources.URID
import app.tallelor.ui.component.artwork.ArtworkViewModel
import app.tallelor.ui.controls.TallelorDialog
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.util.mainComponent

class ArtworkDialog() : TallelorDialog(false, 80) {
    private lateinit var binding: DialogArtworkBinding
    /**
     * It reads binding, so it is valid only after createView has run.
     */
    override val snackViewPlaceholder: ViewGroup get() = binding.root as ViewGroup

    override fun createView(layoutInflater: LayoutInflater): View {
        // Arguments must come from constructArgs; parseArgs throws when the URID entry is missing.
        val urid = parseArgs(requireArguments())

        binding = DialogArtworkBinding.inflate(layoutInflater)

        binding.viewModel =
            ViewModelUtil.ofClass(
                ArtworkViewModel::class.java,
                this,
                this,
                null,
                ArtworkViewModel.builder()
                    .id(urid)
                    .representation(Artwork.Representation.Cover)
                    .provider(mainComponent().artworkService)
                    .scaleType(ArtworkViewModel.ScaleType.Fit),
                true,
                null
            )

        return binding.root
    }

    companion object {
        const val ARG_URID = "urid"

        /**
         * Stores the URID as its string form so parseArgs can rebuild it with URID.parse.
         */
        fun constructArgs(urid: URID): Bundle =
            bundleOf(
                ARG_URID to urid.toString()
            )

        /**
         * The !! turns a missing ARG_URID entry into an exception instead of a null URID.
         */
        fun parseArgs(arguments: Bundle): URID =
            arguments.getString(ARG_URID)!!.let { URID.parse(it) }
    }
}
