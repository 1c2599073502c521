/*
 * Declares the typed binding for dialog_atd_status: the app bar and mode label views the
 * constructor receives, and the view model field that subclasses set. Every static inflate and
 * bind method ends in ViewDataBinding's inflateInternal or bind with R.layout.dialog_atd_status.
 * The forms without a component pass DataBindingUtil's default component, while the deprecated
 * forms take one explicitly. The parent-less inflate never attaches the view, so the caller adds
 * getRoot itself.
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
import app.tallelor.atd.view.ATDModeLabels;
import app.tallelor.atd.viewModel.ATDStatusViewModel;
import app.tallelor.ui.controls.AppBar;

/**
 * Holds the views given fields in dialog_atd_status, plus the bound ATDStatusViewModel.
 */
public abstract class DialogAtdStatusBinding extends ViewDataBinding {
    @NonNull
    public final AppBar appBar;
    @NonNull
    public final ATDModeLabels typeLabel;
    @Bindable
    protected ATDStatusViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable objects the subclass tracks; the views arrive
     * already found by it.
     */
    protected DialogAtdStatusBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBar appBar, ATDModeLabels typeLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.typeLabel = typeLabel;
    }
    /**
     * Returns null until setViewModel is called.
     */
    public @Nullable ATDStatusViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setViewModel(@Nullable ATDStatusViewModel vm);

    @Deprecated
    public static DialogAtdStatusBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object bindingComponent) {
        // inflateInternal is generic, so its result needs no cast here.
        return ViewDataBinding.inflateInternal(
            inflater, R.layout.dialog_atd_status,
            root,
            attachToRoot,
            bindingComponent
        );
    }

    public static DialogAtdStatusBinding inflate(LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return DialogAtdStatusBinding.inflate(
        inflater,
        root,
        attachToRoot,
        DataBindingUtil.getDefaultComponent()
        );
    }

    @Deprecated
    public static DialogAtdStatusBinding inflate(LayoutInflater inflater,
        Object bindingComponent) {
        return ViewDataBinding.inflateInternal(
        inflater, R.layout.dialog_atd_status, null, false, bindingComponent);
    }

    public static DialogAtdStatusBinding inflate(LayoutInflater inflater) {
        return DialogAtdStatusBinding.inflate(inflater,
        DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogAtdStatusBinding bind(View view, Object bindingComponent) {
        // The cast needs the view to hold a dialog_atd_status binding.
        return (DialogAtdStatusBinding)bind(bindingComponent, view, R.layout.dialog_atd_status);
    }

    public static DialogAtdStatusBinding bind(View view) {
        return DialogAtdStatusBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
