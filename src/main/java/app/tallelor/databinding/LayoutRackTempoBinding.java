/*
 * Declares the typed binding for the layout_rack_tempo layout, holding a bindable
 * TempoRackViewModel and offering static factories that inflate or bind that layout. Each overload
 * without a component fills in DataBindingUtil's default component. Each one ends in
 * ViewDataBinding.inflateInternal or bind with the same layout id, so callers receive a subclass
 * instance that implements setViewModel.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.viewmodels.racks.racks.TempoRackViewModel;

public abstract class LayoutRackTempoBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected TempoRackViewModel mViewModel;

    protected LayoutRackTempoBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Implementations store the model, observe it and schedule a rebind, while getViewModel just
     * returns the stored field and may give null.
     */
    public abstract void setViewModel(@Nullable TempoRackViewModel ViewModel);
    @Nullable
    public TempoRackViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static LayoutRackTempoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutRackTempoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot,
                              @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the caller adds the
        // returned root view itself.
        return ViewDataBinding.<LayoutRackTempoBinding>inflateInternal(inflater, app.tallelor.R.layout.layout_rack_tempo, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutRackTempoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutRackTempoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given: root is null and attachToRoot is false, so the view is created
        // detached.
        return ViewDataBinding.<LayoutRackTempoBinding>inflateInternal(inflater, app.tallelor.R.layout.layout_rack_tempo, null, false, component);
    }

    @NonNull
    public static LayoutRackTempoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutRackTempoBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view already inflated from layout_rack_tempo; the cast narrows the library's
        // general return type.
        return (LayoutRackTempoBinding)bind(component, view, app.tallelor.R.layout.layout_rack_tempo);
    }
}
