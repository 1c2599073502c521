/*
 * Shows timeline resources one per page in a ViewPager2 and keeps the pager position and the
 * MarkupInfoViewModel's currentItem in step in both directions. show() stores the selected
 * resource and a sorted collection of timeline resources. createView passes these to the view
 * model's setup, and onResume uses them to jump to the selected resource's page. The binding is
 * inflated once and reused on later shows. Dismissing or cancelling launches a save of the
 * app-scoped resource set.
 */
package app.tallelor.controls

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import app.tallelor.adapters.player.MarkInfoViewHolder
import app.tallelor.databinding.DialogMarkInfoBinding
import app.tallelor.kit.TimelineResourceCollection
import app.tallelor.kit.libraries.TALLELOR
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.TimelineResource
import app.tallelor.kit.resources.toMutable
import app.tallelor.MainComponent
import app.tallelor.ui.controls.TallelorDialog
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.util.URLLauncher
import app.tallelor.viewmodels.dialog.MarkupInfoViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MarkupInfoDialog : TallelorDialog(true, 5), URLLauncher.LocalizedNavigationProvider {
    private lateinit var binding: DialogMarkInfoBinding
    private lateinit var items: TimelineResourceCollection
    /**
     * Pending selection set by show(); onResume consumes it once and then clears it.
     */
    private var selected: Resource? = null
    /**
     * True when the pager itself changed page, so the view model's echoed currentItem change is
     * skipped rather than pushed back to the pager.
     */
    private var recentPageChange = false

    private val viewModelObserver = object: Observable.OnPropertyChangedCallback(){
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            when(propertyId) {
                // bound property id of the current item
                40 ->
                    if(sender != null) {
                        // adding a special treatment on recent page changes as this
                        // object will then change the view pagers position, which
                        // would of course trigger the next callback a pager
                        // event was triggered necessitating another pager position
                        // change and so on
                        if(recentPageChange) {
                            recentPageChange = false
                            return
                        }

                        // Moves the pager from a posted task rather than directly inside the
                        // property callback.
                        binding.root.post {
                            val model = sender as MarkupInfoViewModel
                            binding.viewPager.setCurrentItem(model.currentItem,true)
                        }
                    }
            }
        }
    }

    override val snackViewPlaceholder: ViewGroup
        get() = binding.root as ViewGroup

    override fun launchLocalizedURL(url: Int) {
        URLLauncher.launchLocalizedUrl(requireContext(), url)
    }

    override fun createView(layoutInflater: LayoutInflater): View {
        // On later shows the existing binding, view model and listeners are kept, and the root is
        // only detached from any previous parent so it can be added again.
        if(!this::binding.isInitialized) {
            binding = DialogMarkInfoBinding.inflate(layoutInflater)
            binding.viewModel = ViewModelUtil.ofClass(MarkupInfoViewModel::class.java, this, this,
                null, BindableViewModel.defaultConfig(), true, null)
            binding.viewModel!!.addOnPropertyChangedCallback(viewModelObserver)

            binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    recentPageChange = true
                    // Sets recentPageChange first, so the currentItem change this write triggers
                    // is swallowed by viewModelObserver.
                    binding.viewModel!!.currentItem = position
                }
            })

            // Only when show() has already stored a selection; otherwise show() calls setup itself
            // once the binding exists.
            selected?.let {
                binding.viewModel!!.setup(it, items, this)
            }

            binding.dismissButton.setOnClickListener {
                dismiss()
            }
        } else if(binding.root.parent != null){
            (binding.root.parent as ViewGroup).removeView(binding.root)
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        selected?.let {
            binding.viewPager.post {
                // Looks up the page by urid in the sorted collection, e.g. a match at index 3
                // jumps to page 3 without animation.
                binding.viewPager.setCurrentItem(items.indexOfFirst {
                                                      resource -> resource.urid == it.urid
                }, false)
            }

            // Cleared so that later resumes, such as returning from another screen, do not jump
            // back to the original selection.
            selected = null
        }
    }

    override fun onBackButtonPressed(): Boolean {
        // Back is consumed only while a popup is open, so the first press closes the popup and not
        // the dialog.
        return if(MarkInfoViewHolder.isShowingPopup) {
            MarkInfoViewHolder.dismissPopup()
            true
        } else false
    }

    override fun onDismiss(dialog: DialogInterface) {
        handleClosing()
        super.onDismiss(dialog)
    }

    override fun onCancel(dialog: DialogInterface) {
        handleClosing()
    }

    /**
     * The save runs in uiScope, and the returned Job is not awaited, so closing does not wait for
     * it.
     */
    private fun handleClosing(): Job
        = uiScope.launch { MainComponent.resourceManager.get(AppScope.TALLELOR).toMutable().save() }

    fun show(manager: FragmentManager, selected: Resource, items: List<Resource>) {
        this.selected = selected
        // Anything that is not a TimelineResource is dropped before sorting, so page indices refer
        // to this filtered, sorted list.
        this.items = TimelineResourceCollection(items.filterIsInstance<TimelineResource>()).sort()

        // createView skips setup for an already built binding, so setup must be called here on
        // repeat shows.
        if(this::binding.isInitialized)
            binding.viewModel!!.setup(selected, this.items, this)
        super.show(manager, this.javaClass.simpleName)
    }
}
