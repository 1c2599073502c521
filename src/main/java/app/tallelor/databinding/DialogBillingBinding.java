/*
 * Declares the typed binding for dialog_billing: the app bar and content frame the constructor
 * receives, and the BillingViewModel field that subclasses set. Every static inflate and bind
 * method passes R.layout.dialog_billing to ViewDataBinding's inflateInternal or bind. The forms
 * without a component use DataBindingUtil's default component, and the deprecated forms take one
 * explicitly. Inflating without a parent leaves the view detached, for the caller to add getRoot
 * itself.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.billing.viewModel.BillingViewModel;
import app.tallelor.ui.controls.AppBar;

/**
 * Holds the views given fields in dialog_billing, plus the bound BillingViewModel. The dialog puts one fragment per billing state into contentFrame.
 */
public abstract class DialogBillingBinding extends ViewDataBinding {
    @NonNull
    public final AppBar appBar;
    @NonNull
    public final FrameLayout contentFrame;
    @Bindable
    protected BillingViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable objects the subclass tracks; the views arrive
     * already found by it.
     */
    protected DialogBillingBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBar appBar, FrameLayout contentFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.contentFrame = contentFrame;
    }
    /**
     * Returns null until setViewModel is called.
     */
    public @Nullable BillingViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setViewModel(@Nullable BillingViewModel vm);

    @Deprecated
    public static DialogBillingBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object bindingComponent) {
        // inflateInternal is generic, so its result needs no cast here.
        return ViewDataBinding.inflateInternal(
            inflater, R.layout.dialog_billing,
            root,
            attachToRoot,
            bindingComponent
        );
    }

    public static DialogBillingBinding inflate(LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return DialogBillingBinding.inflate(
        inflater,
        root,
        attachToRoot,
        DataBindingUtil.getDefaultComponent()
        );
    }

    @Deprecated
    public static DialogBillingBinding inflate(LayoutInflater inflater,
        Object bindingComponent) {
        // With no parent, the root's layout_ attributes are not applied until the caller adds it
        // to a container.
        return ViewDataBinding.inflateInternal(
        inflater, R.layout.dialog_billing, null, false, bindingComponent);
    }

    public static DialogBillingBinding inflate(LayoutInflater inflater) {
        return DialogBillingBinding.inflate(inflater,
        DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogBillingBinding bind(View view, Object bindingComponent) {
        // The cast needs the view to hold a dialog_billing binding.
        return (DialogBillingBinding)bind(bindingComponent, view, R.layout.dialog_billing);
    }

    public static DialogBillingBinding bind(View view) {
        return DialogBillingBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
