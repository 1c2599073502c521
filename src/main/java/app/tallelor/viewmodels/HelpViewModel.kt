/*
 * Exposes a HelpModel's title, message, image, item list and actions as bindable properties for a
 * help screen. initialize must run before any getter, because each getter reads the lateinit
 * model. initialize also copies the back action into a settable field.
 */
package app.tallelor.viewmodels

import android.graphics.drawable.Drawable
import androidx.databinding.Bindable
import app.tallelor.BR
import app.tallelor.adapters.HelpItemsAdapter
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel

open class HelpViewModel : BRBindableViewModel<BindableViewModel.Config>(
    BR::class
) {

    private lateinit var model: HelpModel

    fun initialize(model: HelpModel) = this.also {
        this.model = model
        backAction = model.backAction
    }

    /**
     * Built once on first access from items, so the adapter keeps the list obtained at that
     * moment.
     */
    val adapter: HelpItemsAdapter by lazy { HelpItemsAdapter(items) }

    @get:Bindable
    var backAction: (() -> Unit)? = null

    @get:Bindable
    val title: String
        get() = model.title


    @get:Bindable
    val message: String
        get() = model.message


    @get:Bindable
    val imageReference: Drawable?
        get() = model.imageReference


    val items: ArrayList<HelpListItems>
        get() = model.helpItemList

    val learnMoreAction: () -> Unit
        get() = model.learnMoreAction
}
