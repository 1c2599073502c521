/*
 * Declares the binding type for the fragment_help_menu layout: it exposes the back button view and
 * holds the HelpMenuViewModel that a concrete binding applies through setViewModel. The static
 * inflate and bind factories all target the fragment_help_menu layout resource, and those without
 * a component argument use DataBindingUtil's default component.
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

public abstract class FragmentHelpMenuBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageButton backButton;

    @Bindable
    protected app.tallelor.viewmodels.dialog.HelpMenuViewModel mViewModel;

    protected FragmentHelpMenuBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton backButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
    }
    /**
     * getViewModel returns the mViewModel field as it stands, which is null until something
     * assigns it.
     */
    public abstract void setViewModel(@Nullable app.tallelor.viewmodels.dialog.HelpMenuViewModel viewModel);
    @Nullable
    public app.tallelor.viewmodels.dialog.HelpMenuViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentHelpMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHelpMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root only supplies layout parameters unless attachToRoot is true, in which case the new
        // views are also added to it.
        return ViewDataBinding.<FragmentHelpMenuBinding>inflateInternal(inflater, app.tallelor.R.layout.fragment_help_menu, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentHelpMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHelpMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the layout is inflated detached and without parent layout
        // parameters.
        return ViewDataBinding.<FragmentHelpMenuBinding>inflateInternal(inflater, app.tallelor.R.layout.fragment_help_menu, null, false, component);
    }
    @NonNull
    public static FragmentHelpMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHelpMenuBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds views that are already inflated; the cast assumes they came from
        // fragment_help_menu.
        return (FragmentHelpMenuBinding)bind(component, view, app.tallelor.R.layout.fragment_help_menu);
    }
}
