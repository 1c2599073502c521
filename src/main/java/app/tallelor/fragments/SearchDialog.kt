/*
 * Shows a search screen by hosting a SearchFragment as a child, with an optional app scope and
 * starting query taken from the arguments. When the child asks to play a track, the dialog
 * forwards it to its own navigationProvider, saves the current query to a preference and dismisses
 * itself. Closing the search also saves the query and dismisses. The saved query becomes the
 * starting query next time no term is passed in.
 */
package app.tallelor.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.tallelor.R
import app.tallelor.databinding.DialogSearchBinding
import app.tallelor.kit.model.settings.PrefConfig
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.util.discard
import app.tallelor.kit.util.weakRef
import app.tallelor.ui.controls.TallelorDialog

class SearchDialog : TallelorDialog(true, Gravity.END) {
    companion object {
        const val ARG_INITIAL_APP_SCOPE = "app_scope"
        const val ARG_INITIAL_SEARCH_TERM = "search_term"

        /**
         * The scope is stored as its toString text and parseArgs rebuilds it with the AppScope
         * constructor, so the two must round-trip; a null scope or term is stored as null and read
         * back as null.
         */
        fun constructArgs(
            initialAppScope: AppScope?,
            initialSearchTerm: String? = null,
        ) = bundleOf(
            ARG_INITIAL_APP_SCOPE to initialAppScope?.toString(),
            ARG_INITIAL_SEARCH_TERM to initialSearchTerm,
        )

        private fun parseArgs(arguments: Bundle?) = Arguments(
            appScope = arguments?.getString(ARG_INITIAL_APP_SCOPE)?.let(::AppScope),
            searchTerm = arguments?.getString(ARG_INITIAL_SEARCH_TERM)
        )
    }

    interface NavigationProvider {
        fun onPlayTrack(
            track: Track,
            existingProjects: List<URID>,
            play: Boolean
        )
    }

    private data class Arguments(
        val appScope: AppScope?,
        val searchTerm: String?,
    )

    private lateinit var binding: DialogSearchBinding
    /**
     * This must be set before the child reports a track, or reading this lateinit field throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navigationProvider: NavigationProvider
    private lateinit var searchFragment: SearchFragment
    private val pref = SearchDialogPrefConfig()

    override val snackViewPlaceholder: ViewGroup get() = binding.root as ViewGroup

    // Holds the dialog only weakly so the child fragment does not keep it alive.
    private fun getAsNavigationProvider() = weakRef.let { weakRef ->
        object : SearchFragment.NavigationProvider {
            override fun onPlayTrack(
                track: Track,
                existingProjects: List<URID>,
                play: Boolean
            ) {
                // If the dialog has already been collected, the event is dropped; otherwise it is
                // forwarded before the query is saved and the dialog dismissed.
                weakRef.get()?.let { dialog ->
                    dialog.navigationProvider.onPlayTrack(track, existingProjects, play)
                    dialog.pref.searchTerm = dialog.searchFragment.searchView.query.toString()
                    dialog.dismiss()
                }.discard()
            }
        }
    }

    override fun createView(layoutInflater: LayoutInflater): View {
        val arguments = parseArgs(requireArguments())

        binding = DialogSearchBinding.inflate(
            layoutInflater, null, false
        )

        // The initial query comes from the passed search term if given, otherwise from the stored
        // preference, which holds the last query saved on close or play.
        val searchFragment = SearchFragment().apply {
            // For example, with no term passed and "jazz" stored, the fragment starts with "jazz";
            // on first use the stored default is an empty string.
            this.arguments = SearchFragment.constructArgs(arguments.appScope, arguments.searchTerm ?: pref.searchTerm)
        }
        childFragmentManager.beginTransaction().apply {
            searchFragment.initialize(
                SearchFragment.builder()
                    .navigationProvider(getAsNavigationProvider())
                    .onCloseSearchDialog { onCloseSearchDialog() }
                    .build()
            )
            add(
                R.id.search_container,
                searchFragment
            )
            commit()
        }
        // Both callbacks read the query through this field.
        this.searchFragment = searchFragment

        return binding.root
    }

    private fun onCloseSearchDialog() {
        pref.searchTerm = searchFragment.searchView.query.toString()
        dismiss()
    }

    private class SearchDialogPrefConfig : PrefConfig("search_dialog") {
        /**
         * This holds an empty string until a query has been saved.
         */
        var searchTerm by NonOptionalString("")
    }
}
