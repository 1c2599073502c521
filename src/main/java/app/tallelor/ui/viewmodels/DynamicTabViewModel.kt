/*
 * Base for a tab whose label, icon and content are null, and whose canBeActivated is true, unless
 * a subclass overrides them; supported is stored under BR.supported and falls back to true.
 */
package app.tallelor.ui.viewmodels

import android.graphics.drawable.Drawable
import androidx.databinding.Bindable
import app.tallelor.ui.BR
import app.tallelor.ui.databinding.BindableViewModel

abstract class DynamicTabViewModel : BindableViewModel<BindableViewModel.Config>() {
    @get:Bindable
    open val label: String?
        get() = null

    @get:Bindable
    open val icon: Drawable?
        get() = null

    @get:Bindable
    open val content: String?
        get() = null

    open fun canBeActivated(): Boolean {
        return true
    }

    @get:Bindable
    var supported: Boolean
        get() = getValue(BR.supported, true)
        set(value) = setValue(BR.supported, value)
}
