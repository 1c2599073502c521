/*
 * Base type for the loop rack layout's binding: it exposes the more button and the trainer toggle,
 * holds the bindable LoopRackViewModel, and offers the same inflate and bind factories as the
 * other layout bindings, all tied to R.layout.layout_rack_loop. Subclasses must implement
 * setViewModel, while getViewModel returns whatever was last stored in mViewModel.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;

public abstract class LayoutRackLoopBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.ImageButton loopMoreButton;
    @NonNull
    public final app.tallelor.ui.controls.CommandImageButtonToggle loopTrainer;
    // variables
    @Bindable
    protected app.tallelor.viewmodels.racks.racks.LoopRackViewModel mViewModel;

    /**
     * Views arrive already resolved from the inflated tree and are kept as final public fields;
     * the local field count is passed straight to ViewDataBinding.
     */
    protected LayoutRackLoopBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageButton loopMoreButton, app.tallelor.ui.controls.CommandImageButtonToggle loopTrainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loopMoreButton = loopMoreButton;
        this.loopTrainer = loopTrainer;
    }
    /**
     * Returns null until a model has been stored; reading it neither observes nor rebinds.
     */
    @Nullable
    public app.tallelor.viewmodels.racks.racks.LoopRackViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Implementations decide how the new model is stored, observed and pushed to the views.
     */
    public abstract void setViewModel(@Nullable app.tallelor.viewmodels.racks.racks.LoopRackViewModel ViewModel);

    @NonNull
    public static LayoutRackLoopBinding inflate(@NonNull android.view.LayoutInflater inflater,
        @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutRackLoopBinding inflate(@NonNull android.view.LayoutInflater inflater,
        @Nullable android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<LayoutRackLoopBinding>inflateInternal(inflater,
                R.layout.layout_rack_loop, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutRackLoopBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutRackLoopBinding inflate(@NonNull android.view.LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and without attaching, so the root's layout parameters are not
        // resolved against any parent.
        return androidx.databinding.ViewDataBinding.<LayoutRackLoopBinding>inflateInternal(inflater,
                R.layout.layout_rack_loop, null, false, bindingComponent);
    }

    @NonNull
    public static LayoutRackLoopBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutRackLoopBinding bind(@NonNull View view, Object bindingComponent) {
        // Resolves the binding for this view and layout_rack_loop through ViewDataBinding and
        // casts it to this type.
        return (LayoutRackLoopBinding)bind(bindingComponent, view, R.layout.layout_rack_loop);
    }
}
