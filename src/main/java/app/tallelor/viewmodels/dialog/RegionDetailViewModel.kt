/*
 * Backs a region detail dialog with data binding: each editable bindable property reads from or
 * writes straight into one Region object, and each setter notifies its observers. initialize must
 * run before any region-backed property is read, and it refreshes all four of them at once.
 */
package app.tallelor.viewmodels.dialog

import androidx.databinding.Bindable
import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.kit.resources.models.Region
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel

class RegionDetailViewModel: BRBindableViewModel<BindableViewModel.Config>(BR::class){

    /**
     * Holds the caller's Region itself, so every setter below mutates that object directly.
     */
    private lateinit var region: Region
    private var index: Int = -1

    /**
     * Formats the region's index into a string resource, and before initialize that index is -1.
     */
    @get:Bindable
    val defaultShortName get() = MainComponent.resources.getString(R.string.region_default_short_name, index)

    @get:Bindable
    val defaultLongName get() = MainComponent.resources.getString(R.string.region_default_long_name, index)

    @get:Bindable
    var shortName get() = region.shortName
    set(value){
        region.shortName = value
        notifyPropertyChanged(::shortName)
    }

    @get:Bindable
    var longName get() = region.name
    set(value){
        region.name = value
        notifyPropertyChanged(::longName)
    }

    @get:Bindable
    var notes get() = region.notes
    set(value){
        region.notes = value
        notifyPropertyChanged(::notes)
    }

    @get:Bindable
    var locked get() = region.locked
        set(value){
            region.locked = value
            notifyPropertyChanged(::locked)
        }

    fun initialize(region: Region, index: Int): RegionDetailViewModel{
        this.region = region
        this.index = index
        notifyPropertiesChanged(::shortName, ::longName, ::locked, ::notes)

        return this
    }

}
