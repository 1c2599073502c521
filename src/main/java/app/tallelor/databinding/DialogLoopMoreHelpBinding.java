/*
 * Declares the typed binding for the loop rack's more-help dialog layout. It exposes the
 * moreSubtitle text view and the bindable LoopRackViewModel. Its static inflate and bind methods
 * all resolve to R.layout.dialog_loop_more_help. A subclass supplies the rebinding logic through
 * setViewModel.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.viewmodels.racks.racks.LoopRackViewModel;

public abstract class DialogLoopMoreHelpBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor from the view the subclass passes in, and never reassigned.
     */
    @NonNull
    public final TextView moreSubtitle;

    /**
     * Null until a subclass's setViewModel stores a model. getViewModel returns it as it stands.
     */
    @Bindable
    protected LoopRackViewModel mViewModel;

    /**
     * _localFieldCount is passed through to ViewDataBinding and sets how many observable slots the
     * subclass may register.
     */
    protected DialogLoopMoreHelpBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView moreSubtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.moreSubtitle = moreSubtitle;
    }

    public abstract void setViewModel(@Nullable LoopRackViewModel viewModel);

    @Nullable
    public LoopRackViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Shortcut for the four-argument form, using the default binding component.
     */
    @NonNull
    public static DialogLoopMoreHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogLoopMoreHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_loop_more_help, root, attachToRoot, component);
    }

    @NonNull
    public static DialogLoopMoreHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached, with no parent ViewGroup, so the caller decides where the root goes.
     */
    @NonNull
    @Deprecated
    public static DialogLoopMoreHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_loop_more_help, null, false, component);
    }

    @NonNull
    public static DialogLoopMoreHelpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps the given view and casts the result to this type, keyed on
     * R.layout.dialog_loop_more_help as the expected layout.
     */
    @Deprecated
    public static DialogLoopMoreHelpBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogLoopMoreHelpBinding)bind(component, view, R.layout.dialog_loop_more_help);
    }
}
