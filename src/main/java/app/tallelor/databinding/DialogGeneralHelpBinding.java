/*
 * Declares the typed binding for the general help dialog layout. It holds the bindable view model
 * and offers static ways to inflate that layout or bind an existing view, all resolving to
 * R.layout.dialog_general_help. A subclass supplies setViewModel and the view updates.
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

import app.tallelor.R;
import app.tallelor.viewmodels.dialog.GeneralHelpViewModel;

public abstract class DialogGeneralHelpBinding extends ViewDataBinding {
    /**
     * Stored by the subclass's setViewModel and read back unchanged through getViewModel. It is
     * null until a model is set.
     */
    @Bindable
    protected GeneralHelpViewModel mViewModel;

    protected DialogGeneralHelpBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable GeneralHelpViewModel viewModel);

    @Nullable
    public GeneralHelpViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default binding component. attachToRoot decides whether the inflated layout is
     * added to root or only uses it for layout parameters.
     */
    @NonNull
    public static DialogGeneralHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogGeneralHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_general_help, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must place the returned root
     * view.
     */
    @NonNull
    public static DialogGeneralHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogGeneralHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_general_help, null, false, component);
    }

    @NonNull
    public static DialogGeneralHelpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes view is the root of a dialog_general_help layout, since that layout id is
     * what the lookup is keyed on.
     */
    @Deprecated
    public static DialogGeneralHelpBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogGeneralHelpBinding)bind(component, view, R.layout.dialog_general_help);
    }
}
