/*
 * Declares the binding type for the fragment_help layout: it exposes the back button view and
 * holds the DeprecatedHelpViewModel that a concrete binding applies through setViewModel. Callers
 * get an instance through the static inflate and bind factories, which all resolve to the
 * fragment_help layout resource.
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

public abstract class FragmentHelpBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageButton backButton;

    @Bindable
    protected app.tallelor.viewmodels.DeprecatedHelpViewModel mViewModel;

    protected FragmentHelpBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton backButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
    }
    /**
     * Left to the concrete binding, which stores the model in mViewModel and requests a rebind;
     * getViewModel just reads that field.
     */
    public abstract void setViewModel(@Nullable app.tallelor.viewmodels.DeprecatedHelpViewModel viewModel);
    @Nullable
    public app.tallelor.viewmodels.DeprecatedHelpViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component argument fall back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_help and returns the binding for the new views; root supplies layout
        // parameters, and the views are added to it only when attachToRoot is true.
        return ViewDataBinding.<FragmentHelpBinding>inflateInternal(inflater, app.tallelor.R.layout.fragment_help, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the layout is inflated detached.
        return ViewDataBinding.<FragmentHelpBinding>inflateInternal(inflater, app.tallelor.R.layout.fragment_help, null, false, component);
    }
    @NonNull
    public static FragmentHelpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHelpBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds views that are already inflated; the cast assumes they came from fragment_help.
        return (FragmentHelpBinding)bind(component, view, app.tallelor.R.layout.fragment_help);
    }
}
